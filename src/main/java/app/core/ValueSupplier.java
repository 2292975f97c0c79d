package app.core;

/**
 * Supplies a value built on demand.
 */
public interface ValueSupplier {
    /**
     * Declared to return Object, so each caller casts to the type it expects.
     */
    Object create();
}
