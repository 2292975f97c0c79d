// Stands in for the config source.
package config

interface ConfigSource
