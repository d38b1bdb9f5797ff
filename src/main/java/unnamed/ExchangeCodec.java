/*
 * Contract for a single HTTP exchange using OkHttp types: writing request headers, a Sink for the
 * request body, finishing the request, reading response headers into a builder, opening the
 * response body, and cancelling.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Sink;

public interface ExchangeCodec {
    void cancel();

    void finishRequest() throws IOException;

    Sink createRequestBody(Request request, long contentLength);

    void writeRequestHeaders(Request request) throws IOException;

    Response.Builder readResponseHeaders() throws IOException;

    ResponseBody openResponseBody(Response response) throws IOException;
}
