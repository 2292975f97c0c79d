// Stands in for the storage library's factory used on Android 11 and up.
package storage;

public class AndroidStorageFactory {
}
