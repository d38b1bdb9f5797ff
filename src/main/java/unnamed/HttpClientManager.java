/*
 * Lazily builds one shared Apache DefaultHttpClient and runs requests through it. getInstance is
 * synchronized, so the first caller sets the protocol, pool and timeout parameters and registers
 * http on port 80 and https on port 443, with strict hostname checking, behind a thread-safe
 * connection manager; later callers get the same object. If that scheme setup throws, the client
 * is built from the parameters alone and keeps the library's default connection handling. execute
 * forwards each request to the shared client.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientManager {

    /**
     * Created once in a constructor and shared by every caller of execute.
     */
    final DefaultHttpClient client;

    /**
     * Assigned only inside the synchronized getInstance, which runs the full setup just once.
     */
    static HttpClientManager instance;

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpConnectionParams.setStaleCheckingEnabled(params, true);
            params.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
            // The pool allows 50 connections in total and 30 per route, so one host can take at
            // most 30 of the 50.
            ConnManagerParams.setMaxTotalConnections(params, 50);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
            // This 1000 ms limits the wait for a free pooled connection; connecting then times out
            // after 20 s and reading after 30 s.
            ConnManagerParams.setTimeout(params, 1000);
            HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);
            // 8 * 2048 gives a socket buffer of 16384 bytes.
            HttpConnectionParams.setSocketBufferSize(params, 8 * 2048);
            HttpProtocolParams.setUseExpectContinue(params, false);
            HttpClientParams.setRedirecting(params, true);
            HttpClientParams.setAuthenticating(params, false);
            HttpProtocolParams.setUserAgent(params, "msp");
            try {
                SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                socketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                Scheme httpsScheme = new Scheme("https", socketFactory, 443);
                Scheme httpScheme = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(httpsScheme);
                schemeRegistry.register(httpScheme);
                ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
                instance = new HttpClientManager(manager, params);
            } catch (Exception e) {
                instance = new HttpClientManager(params);
            }
        }
        return instance;
    }

    private HttpClientManager(ClientConnectionManager manager, HttpParams params) {
        client = new DefaultHttpClient(manager, params);
    }

    private HttpClientManager(HttpParams params) {
        client = new DefaultHttpClient(params);
    }

    /**
     * Failures reach the caller unchanged; nothing is retried or wrapped.
     */
    public final HttpResponse execute(HttpUriRequest request) throws Exception {
        try {
            return client.execute(request);
        } catch (Exception e) {
            throw e;
        }
    }

}
