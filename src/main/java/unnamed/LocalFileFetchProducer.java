/*
 * Fetch producer that reads an image from a local file. It opens the path taken from the request's
 * m() and passes the stream, with the reported length, to the base-class decoder. The executor,
 * buffer pool and timing flag are handled by BaseFetchProducer.
 */
package unnamed;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class LocalFileFetchProducer extends BaseFetchProducer {
    public LocalFileFetchProducer(Executor executor, BufferPool bufferPool, boolean enableNetworkTimeLog) {
        super(executor, bufferPool, enableNetworkTimeLog);
    }

    @Override
    protected String getProducerName() {
        return "LocalFileFetchProducer";
    }

    @Override
    protected CloseableReference fetchImage(ImageRequest imageRequest) throws IOException {
        // The same m() value supplies both the path, through toString, and the byte length, cast
        // to int.
        FileInputStream fileInputStream = new FileInputStream(imageRequest.m().toString());
        return decodeStream(fileInputStream, (int) imageRequest.m().length());
    }
}
