// Stands in for the consent library's service module that builds services once it is ready.
package services;

import android.util.Pair;

import java.util.function.Supplier;

import forms.FormState;

public final class ServiceModule {
    public final Object source;
    public final Supplier formProvider;
    public int state;

    public ServiceModule(Object source, Supplier formProvider) {
        this.source = source;
        this.formProvider = formProvider;
    }

    public void requireState(int required) {
        if (state < required) {
            throw new IllegalStateException("Service module state " + state + " is below " + required);
        }
    }

    public static Object create(Object source, FormState form) {
        return new Pair<>(source, form);
    }
}
