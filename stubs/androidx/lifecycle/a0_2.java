// Stands in for the lifecycle library's observer interface.
package androidx.lifecycle;

public interface a0_2 {
    void q(Object value);
}
