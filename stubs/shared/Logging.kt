// Stands in for the billing library's one-time logging set-up flag.
package shared

object LoggingState {
    var initialized = false
}
