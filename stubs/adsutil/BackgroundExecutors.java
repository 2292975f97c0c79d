// Stands in for the ads SDK's shared executors.
package adsutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final Executor background = Executors.newCachedThreadPool();
}
