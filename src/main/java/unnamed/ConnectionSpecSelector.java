package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/**
 * Chooses the appropriate {@link ConnectionSpec} to use for a Socket connection.
 *
 * <p>This strategy is also used to determine whether a connection attempt should be retried for
 * connection problems.
 */
public final class ConnectionSpecSelector {
    /**
     * Specs are tried in list order. nextModeIndex points just past the last spec used, so each
     * retry only considers later specs.
     */
    private final List<ConnectionSpec> connectionSpecs;
    private int nextModeIndex = 0;
    /**
     * Set by the first shouldRetry call and never cleared, so every later attempt with this
     * selector is treated as a fallback.
     */
    private boolean isFallback;
    private boolean hasCompatibleSpecs;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /** Returns true if there's another connection spec to attempt. */
    private boolean hasCompatibleSpecFrom(SSLSocket socket) {
        for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(socket)) return true;
        }

        return false;
    }

    /**
     * Configures the supplied {@link SSLSocket} to connect to the specified host. May modify the
     * socket configuration, such as the SSL protocols and cipher suites, based on the {@link
     * ConnectionSpec}s enabled for this socket and the socket's supported protocols and cipher
     * suites.
     *
     * <p>Returns the TLS mode to use for this connection.
     */
    public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
        ConnectionSpec tlsConfiguration = null;
        // Example: specs [A, B, C] with a socket compatible with A and C. The first call picks A
        // and sets nextModeIndex to 1. After a retry it picks C and sets nextModeIndex to 3.
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                nextModeIndex = i + 1;
                break;
            }
        }

        if (tlsConfiguration == null) {
            // This may be the first time a connection has been attempted and the socket does not support
            // any the required protocols, or it may be a retry (but this socket supports fewer
            // protocols than was suggested by a prior socket).
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                            + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // Must run after nextModeIndex has advanced so that only specs after the chosen one count.
        // In the example this is true after A (C remains) and false after C.
        hasCompatibleSpecs = hasCompatibleSpecFrom(sslSocket);

        OkHttpInternal.instance.apply(tlsConfiguration, sslSocket, isFallback);

        return tlsConfiguration;
    }

    /**
     * Returns true if {@code e} indicates that another attempt should be made with a different TLS
     * configuration, and that this use of {@code ConnectionSpecSelector} will be able to select a
     * {@link ConnectionSpec} for that attempt.
     */
    public boolean shouldRetry(IOException e) {
        // Set before the early return, so even a refused retry marks later attempts as fallbacks.
        isFallback = true;

        // If there was no prior compatible spec available, a fallback would be pointless
        if (!hasCompatibleSpecs) return false;

        // Retries only on handshake or SSL protocol errors. It does not retry on protocol errors,
        // interrupts or timeouts, handshakes failed by a certificate, or an unverified peer.
        return !(e instanceof ProtocolException)
                && !(e instanceof InterruptedIOException)
                && !((e instanceof SSLHandshakeException)
                && (e.getCause() instanceof CertificateException))
                && !(e instanceof SSLPeerUnverifiedException)
                && ((e instanceof SSLHandshakeException) || (e instanceof SSLProtocolException));
    }
}
