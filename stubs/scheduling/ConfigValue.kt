// Stands in for the data transport scheduler's per-priority config value.
package scheduling

class ConfigValue(val delta: Long, val maxAllowedDelay: Long, val flags: Set<*>)
