/*
 * Collects one line's bytes and decodes them with the owner's charset, dropping a single trailing
 * carriage return. For example, the bytes O, K, \r decode to OK.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class ResponseTextStream extends ByteArrayOutputStream {
	public final LineReader owner;

	public ResponseTextStream(LineReader loader, int initialSize) {
		super(initialSize);
		this.owner = loader;
	}

	@Override
	public final String toString() {
		int length = this.count;
		if (length > 0 && buf[length - 1] == '\r')
			length--;
		try {
			return new String(this.buf, 0, length, owner.charset.name());
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}
}
