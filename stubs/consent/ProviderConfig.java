// Stands in for the consent library's provider configuration.
package consent;

public final class ProviderConfig {
    public final Object inner;

    public ProviderConfig(Object inner) {
        this.inner = inner;
    }
}
