// Stands in for the consent library's controller that can be switched off.
package consent;

public final class ConsentController {
    public boolean active = true;

    public void setActive(boolean active) {
        this.active = active;
    }
}
