/*
 * Base for closeable resources that report their byte size and closed state; by default they give
 * the DEFAULT image quality and are not stateful.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableResource implements Closeable, ImageAttributes {

    @Override
    public abstract void close();

    public abstract boolean isClosed();

    public abstract int getSizeInBytes();

    public ImageQuality getDefaultInfo() {
        return ImmutableImageQuality.DEFAULT;
    }

    public boolean isStateful() {
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        // Only a resource still open when finalized is logged and closed; super.finalize runs even
        // if close throws.
        if (isClosed()) {
            return;
        }
        Logger2.v("CloseableImage",
                "finalize: %s %x still open.",
                getClass().getSimpleName(),
                System.identityHashCode(this));
        try {
            close();
        } finally {
            super.finalize();
        }
    }
}
