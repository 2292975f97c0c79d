// Stands in for the ads SDK's flag: a setting with a default value.
package com.google.android.gms.internal.ads;

public final class fi {
    public volatile Object value;

    public fi(Object value) {
        this.value = value;
    }

    public Object l() {
        return value;
    }
}
