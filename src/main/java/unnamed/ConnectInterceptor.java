/*
 * Interceptor that takes the request and the stream allocation from a RealInterceptorChain, calls
 * the allocation's h with the client and a health-check flag, and passes the request, the
 * allocation, that result and the allocation's c result to the chain's b.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;


    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast requires the chain to be a RealInterceptorChain; any other Chain implementation
        // throws ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        StreamAllocation streamAllocation = realChain.d();

        // Every method except GET asks for extensive checks, so POST gives true and GET gives
        // false.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");

        return realChain.b(request, streamAllocation, streamAllocation.h(client, doExtensiveHealthChecks), streamAllocation.c());
    }
}
