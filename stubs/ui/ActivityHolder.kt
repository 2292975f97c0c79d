// Stands in for Play services' holder of the current activity, if any.
package ui

import android.app.Activity

interface ActivityHolder {
    fun getActivity(): Activity?
}
