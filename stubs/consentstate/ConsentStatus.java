// Stands in for the measurement library's consent sources, each written as one character.
package consentstate;

public enum ConsentStatus {
    UNSET('-'),
    API('a'),
    MANIFEST('m'),
    INITIALIZATION('i'),
    TCF('t');

    public final char code;

    ConsentStatus(char code) {
        this.code = code;
    }
}
