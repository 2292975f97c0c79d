// Stands in for the consent library's listener told to disable consent.
package consent;

public interface ProviderListener {
    void disable();
}
