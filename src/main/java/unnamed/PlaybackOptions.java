/*
 * Holds the values PlaybackSettings is built from; build passes this object to its constructor.
 * The class declares only getters, so each instance reports the initial values: frame limit 100,
 * start index -1 and every flag false.
 */
package unnamed;

/**
 * Option values from which {@link PlaybackSettings} is built.
 */
public class PlaybackOptions {

  private boolean loopEnabled;
  private int frameLimit = 100;
  private int startIndex = -1;
  private boolean muted;
  private boolean paused;
  private boolean pauseOnEnd;
  private boolean reverse;

  public PlaybackSettings build() {
    return new PlaybackSettings(this);
  }

  public int getStartIndex() {
    return startIndex;
  }

  public boolean isMuted() {
    return muted;
  }

  public boolean isReverse() {
    return reverse;
  }

  public boolean isLoopEnabled() {
    return loopEnabled;
  }

  public boolean isPaused() {
    return paused;
  }

  public int getFrameLimit() {
    return frameLimit;
  }

  public boolean isPauseOnEnd() {
    return pauseOnEnd;
  }
}
