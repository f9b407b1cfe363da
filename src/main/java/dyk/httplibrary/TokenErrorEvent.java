/*
 * Carries one integer code, set at construction with no setter.
 */
package dyk.httplibrary;

public class TokenErrorEvent {

    private int code;

    public TokenErrorEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
