// Stands in for the shared contract marker.
package shared

interface Contract
