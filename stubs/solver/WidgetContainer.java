// Stands in for the constraint layout solver's root widget container.
package solver;

import java.util.ArrayList;

public class WidgetContainer extends Widget {
    public final ArrayList<Widget> children = new ArrayList<>();
    public int pass;
    public final DependencyGraph dependencyGraph = new DependencyGraph();

    public static class DependencyGraph {
        public boolean needBuildGraph;
    }

    // Plain stand-in for the solver: a match-constraint axis takes the container's size.
    public void layout() {
        for (Widget child : this.children) {
            if (child.listDimensionBehaviors[0] == 3) {
                child.setWidth(getWidth());
            }
            if (child.listDimensionBehaviors[1] == 3) {
                child.setHeight(getHeight());
            }
        }
    }
}
