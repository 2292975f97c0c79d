// Stands in for the ads SDK's MobileAds component.
package adsclient;

public final class MobileAdsService {
}
