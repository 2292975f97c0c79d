// Stands in for the measurement library's consent types.
package consentstate;

public enum ConsentKey {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
