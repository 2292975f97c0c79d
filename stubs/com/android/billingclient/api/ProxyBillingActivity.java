// Stands in for the billing library's activity that shows billing dialogs and reports their result.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    public ResultReceiver U;
}
