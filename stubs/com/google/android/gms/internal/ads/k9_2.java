// Stands in for the ads SDK's message receiver.
package com.google.android.gms.internal.ads;

public interface k9_2 {
    void i(m9_2 message);
}
