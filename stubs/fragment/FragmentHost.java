// Stands in for the fragment library's host that an observer refreshes.
package fragment;

import android.util.Log;

public class FragmentHost {
    public boolean ready;

    public void refresh() {
        Log.d("FragmentHost", "refresh");
    }
}
