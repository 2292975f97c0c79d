// Stands in for the plugin registrar.
package plugin

interface Registrar
