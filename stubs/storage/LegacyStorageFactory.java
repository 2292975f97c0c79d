// Stands in for the storage library's factory for legacy storage.
package storage;

public class LegacyStorageFactory {
}
