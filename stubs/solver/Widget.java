// Stands in for the constraint layout solver's widget.
package solver;

public class Widget {
    // 3 = match constraint.
    public int[] listDimensionBehaviors = new int[2];
    public int[] resolvedMatchConstraintDefault = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int baselineDistance;
    public int minWidth, minHeight;
    private int width, height;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = Math.max(width, this.minWidth);
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = Math.max(height, this.minHeight);
    }
}
