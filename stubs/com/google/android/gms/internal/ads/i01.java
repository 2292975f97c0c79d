// Stands in for the ads SDK's future callback.
package com.google.android.gms.internal.ads;

public interface i01 {
    void f(Object result);

    void l(Throwable throwable);
}
