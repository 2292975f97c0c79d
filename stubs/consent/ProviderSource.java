// Stands in for the consent library's holder of a provider reference.
package consent;

public interface ProviderSource {
    void setReference(ProviderValue value);
}
