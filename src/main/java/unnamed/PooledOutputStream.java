/*
 * Collects bytes in a buffer taken from a BufferPool at construction, 64 KiB by default, and
 * writes them to the downstream stream whenever it fills, on flush and on close. Writes at least
 * as large as the buffer bypass it only when nothing is buffered, so byte order is kept. close
 * flushes, always closes the downstream stream, and hands the buffer back to the pool only if both
 * steps succeeded.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 一个缓冲的 OutputStream，使用了一个池化的缓冲区来写入。当该流刷新或关闭时，已缓冲的
 * 数据将写入到下游 OutputStream；关闭时还会把缓冲区归还到内存池。
 */
public final class PooledOutputStream extends OutputStream {


    @NonNull
    private final OutputStream downstream;

    private BufferPool pool;

    private byte[] buffer;

    /**
     * Number of pending bytes at the start of buffer; stays between 0 and buffer.length - 1
     * between calls because a full buffer is flushed at once.
     */
    private int bufferedCount;

    public PooledOutputStream(@NonNull OutputStream downstream, @NonNull BufferPool pool) {
        this(downstream, pool, 64 * 1024);
    }

    @VisibleForTesting
    PooledOutputStream(@NonNull OutputStream downstream, BufferPool pool, int bufferSize) {
        this.downstream = downstream;
        this.pool = pool;
        this.buffer = pool.obtain(bufferSize, byte[].class);
    }

    @Override
    public void write(int b) throws IOException {
        buffer[bufferedCount++] = (byte) b;

        flushIfFull();
    }

    @Override
    public void write(@NonNull byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    /**
     * Example with an 8-byte buffer holding 5 bytes and count 10: 3 bytes fill it and it is
     * flushed, then the remaining 7 are copied since 7 is under 8.
     */
    @Override
    public void write(@NonNull byte[] bytes, int offset, int count) throws IOException {
        int inputOffset = 0;

        do {
            int remaining = count - inputOffset;
            int downstreamOffset = offset + inputOffset;

            if (bufferedCount == 0 && remaining >= buffer.length) {
                // Just write directly.
                downstream.write(bytes, downstreamOffset, remaining);
                return;
            }

            int writeLength = Math.min(remaining, buffer.length - bufferedCount);

            System.arraycopy(bytes, downstreamOffset, buffer, bufferedCount, writeLength);
            bufferedCount += writeLength;
            inputOffset += writeLength;

            flushIfFull();
        }
        while (inputOffset < count);
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            downstream.close();
        }

        releaseBuffer();
    }

    @Override
    public void flush() throws IOException {
        // Flush any buffered writes to the original stream.
        flushBuffer();
        downstream.flush();
    }

    private void flushBuffer() throws IOException {
        if (bufferedCount > 0) {
            downstream.write(buffer, 0, bufferedCount);
            bufferedCount = 0;
        }
    }

    private void flushIfFull() throws IOException {
        if (bufferedCount == buffer.length) {
            flushBuffer();
        }
    }

    private void releaseBuffer() {
        // Clearing the field keeps a second close from returning the same array to the pool twice.
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }
}
