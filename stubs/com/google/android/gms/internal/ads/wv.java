// Stands in for the ads SDK's message target.
package com.google.android.gms.internal.ads;

public interface wv {
    void c(m9_2 message);
}
