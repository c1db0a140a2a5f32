/*
 * Checked exception that carries an ErrorInfo together with either a wrapped failure cause or a
 * plain message.
 */
package unnamed;

public final class ErrorWrapper extends Exception {

    public final ErrorInfo details;

    public ErrorWrapper(WrappedFailure cause, ErrorInfo errorInfo) {
        super(cause);
        details = errorInfo;
    }

    public ErrorWrapper(String str, ErrorInfo errorInfo) {
        super(str);
        details = errorInfo;
    }
}
