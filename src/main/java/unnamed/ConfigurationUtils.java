package unnamed;

import android.content.res.Configuration;

/**
 * Helper class for configuration utils
 */
public final class ConfigurationUtils {
  /**
   * This writes the field directly and without validation, so it changes the caller's
   * Configuration in place.
   */
  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }
}
