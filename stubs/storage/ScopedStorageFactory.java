// Stands in for the storage library's factory for scoped storage.
package storage;

public class ScopedStorageFactory {
}
