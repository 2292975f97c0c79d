// Stands in for Play services' event source.
package events

import callbacks.Callback

class EventSource {
    val listeners = ArrayList<Callback>()

    fun addListener(callback: Callback) {
        listeners.add(callback)
    }
}
