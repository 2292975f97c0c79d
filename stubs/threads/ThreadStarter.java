// Stands in for the ads SDK's named worker thread.
package threads;

import android.util.Log;

public final class ThreadStarter extends Thread {
    public final int kind;

    public ThreadStarter(int kind, String name) {
        super(name);
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.i("ThreadStarter", Thread.currentThread().getName());
    }
}
