// Stands in for the data transport's backend context.
package backend

import com.google.android.datatransport.Priority

class TransportContext(val backendName: String, val extras: ByteArray?, val priority: Priority)
