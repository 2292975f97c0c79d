// Stands in for the data transport's event priority.
package transport

enum class Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
