/*
 * Subclasses FileProvider without changes, giving it its own class name.
 */
package com.dorvevex.sdk;

import androidx.core.content.FileProvider;

public class HZFileProvider extends FileProvider {
}
