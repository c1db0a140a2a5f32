/*
 * Adapts TLS socket handling to Android's SSLSockets API. Before the handshake, configureTls
 * enables session tickets and sets the application protocol list. After it, selectedProtocol reads
 * the negotiated protocol. Support and availability checks are delegated to SSLSockets and
 * PlatformSupport.
 */
package unnamed;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketPlatform implements SocketPlatform {
    @Override
    public final String selectedProtocol(SSLSocket sslSocket) {
        String str = sslSocket.getApplicationProtocol();
        // An empty string is turned into null, so callers only need to test for null when no
        // protocol was agreed.
        return (str == null || str.equals("")) ? null : str;
    }

    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final boolean isAvailable() {
        PlatformHolder holder = PlatformHolder.INSTANCE;
        return PlatformSupport.isAvailable();
    }

    @Override
    public final void configureTls(SSLSocket sslSocket, String str, List list) throws IOException {
        // SSLSockets or setSSLParameters can throw IllegalArgumentException. That is rewrapped as
        // an IOException so it fits the method's throws clause.
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true);
            SSLParameters sSLParameters = sslSocket.getSSLParameters();
            PlatformHolder holder = PlatformHolder.INSTANCE;
            // The parameters are changed on a copy from getSSLParameters and only take effect once
            // written back on the next line.
            sSLParameters.setApplicationProtocols((String[]) PlatformSupport.protocolNames(list).toArray(new String[0]));
            sslSocket.setSSLParameters(sSLParameters);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }
}
