// Stands in for the billing library's logging settings and its one-time logging set-up flag.
package shared

object LoggingConfig {
    var level = 0
}

object LoggingState {
    var initialized = false
}
