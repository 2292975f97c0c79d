// Stands in for the core library's style state (a code and an enabled flag).
package fonts;

public final class StateSnapshot {
    public final int code;
    public final boolean enabled;

    public StateSnapshot(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
