// Stand-in for the Tencent VAP video player (io.github.tencent:vap is not served here).
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
