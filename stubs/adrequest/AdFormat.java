// Stands in for the ads SDK's ad format.
package adrequest;

public enum AdFormat {
    BANNER
}
