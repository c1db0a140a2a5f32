/*
 * Matches an SSL socket only when Conscrypt support is flagged and Conscrypt owns that socket.
 * createAdapter ignores its argument and returns a new adapter each time.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        return ConscryptSupport.isSupported && Conscrypt.isConscrypt(sSLSocket);
    }

    @Override
    public final SocketPlatform createAdapter(SSLSocket sSLSocket) {
        return new ConscryptSocketAdapter();
    }
}
