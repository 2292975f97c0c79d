// Stands in for the ads SDK's WebView initialization result.
package signals;

public final class WebViewResult {
}
