/*
 * IllegalStateException type that adds nothing; both constructors delegate to the superclass.
 */
package unnamed;

public final class StateException extends IllegalStateException {
    public StateException() { super(); }
    public StateException(String message)
    {
        super(message);
    }
}
