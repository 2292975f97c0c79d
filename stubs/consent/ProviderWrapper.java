// Stands in for the consent library's provider built over a configuration.
package consent;

public final class ProviderWrapper {
    public final ProviderConfig config;

    public ProviderWrapper(ProviderConfig config) {
        this.config = config;
    }
}
