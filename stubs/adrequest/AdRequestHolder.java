// Stands in for the ads SDK's ad request.
package adrequest;

public final class AdRequestHolder {
    public final String adUnitId;

    public AdRequestHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
