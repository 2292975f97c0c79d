// Stands in for the activity-result library's callback for a finished activity.
package activityresult;

public interface ActivityResultListener {
    void onBillingResult(Object result);
}
