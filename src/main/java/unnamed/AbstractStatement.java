/*
 * Base for statements that track only a closed flag. close and reset both call checkOpen first, so
 * calling either one after close raises SQL error 21.
 */
package unnamed;

public abstract class AbstractStatement implements Statement {
	public final DatabaseConnection connection;
	public final String sql;
	public boolean closed;

	public AbstractStatement(DatabaseConnection connection, String sql) {
		this.connection = connection;
		this.sql = sql;
	}

	@Override
	public void close() {
		checkOpen();
		closed = true;
	}

	public final void checkOpen() {
		if (closed) {
			SqlErrors.raise(21, "statement is closed");
			throw null;
		}
	}

	@Override
	public void reset() {
		checkOpen();
	}

}
