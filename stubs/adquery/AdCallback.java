// Stands in for the ads SDK's query callback.
package adquery;

public interface AdCallback {
    void onSuccess(String query);
}
