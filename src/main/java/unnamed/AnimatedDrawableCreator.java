/*
 * Turns an animated image into a drawable. create accepts only AnimatedResource and takes its
 * frame cache. The backend then decodes the whole source area, renderBuilder builds a renderer,
 * and an overlay is picked; all of it is wrapped in an AnimatedFrameDrawable. The executor and the
 * uptime clock are shared by every drawable this instance builds. Because create always passes
 * AnimationOptions.DEFAULTS, that constant's flag decides whether the debug overlay appears.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Creates animated drawables for animated image resources.
 */
public class AnimatedDrawableCreator implements DrawableCreator {

  private final ScheduledExecutorService executor;
  private final RegionDecoder backend;
  private final ElapsedClock clock;

  private final RendererFactory rendererFactory;
  private final RendererProvider renderBuilder;

  private final Resources resources;

  public AnimatedDrawableCreator(
      RegionDecoder backend,
      RendererProvider renderBuilder,
      RendererFactory rendererFactory,
      ScheduledExecutorService executor,
      Resources resources) {
    this.backend = backend;
    this.renderBuilder = renderBuilder;
    this.rendererFactory = rendererFactory;
    this.executor = executor;

    // Uptime milliseconds stop during deep sleep and are not moved by wall-clock changes, so frame
    // timing stays steady when the user sets the clock.
    this.clock =
        new ElapsedClock() {
          @Override
          public long now() {
            return SystemClock.uptimeMillis();
          }
        };
    this.resources = resources;
  }

  @Override
  public Drawable create(CloseableResource image) {
    // Any other resource type fails fast with UnsupportedOperationException, and the message
    // carries the image's string form.
    if (!(image instanceof AnimatedResource)) {
      throw new UnsupportedOperationException("Unrecognized image class: " + image);
    }

    return createDrawable(((AnimatedResource) image).getFrameCache(), AnimationOptions.DEFAULTS);
  }

  private AnimatedFrameDrawable createDrawable(FrameCache image, AnimationOptions platformOptions) {
    AnimationSource decoded = image.getSource();
    // Bounds span the full source, e.g. a 200×100 source gives Rect(0, 0, 200, 100), so the
    // complete frame area is decoded.
    Rect bounds = new Rect(0, 0, decoded.getWidth(), decoded.getHeight());
    return createRenderer(platformOptions, backend.decodeRegion(image, bounds));
  }

  private AnimatedFrameDrawable createRenderer(AnimationOptions platformOptions, AnimatedImage2 decoded) {
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    com.facebook.imagepipeline.animated.impl.a renderer = renderBuilder.build(decoded, platformOptions);

    FrameOverlay overlay =
        platformOptions.debugOverlay
            ? new DebugFrameOverlay(rendererFactory, displayMetrics)
            : NoOpFrameOverlay.getInstance();

    return new AnimatedFrameDrawable(executor, renderer, overlay, clock);
  }
}
