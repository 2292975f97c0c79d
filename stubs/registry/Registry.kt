// Stands in for the plugin registry.
package registry

class Registry
