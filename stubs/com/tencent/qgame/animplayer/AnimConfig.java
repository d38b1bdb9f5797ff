// Stand-in for the Tencent VAP video player (io.github.tencent:vap is not served here): the
// configuration read from a video before it plays.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    public int width;
    public int height;
    public int fps = 30;
    public int totalFrames;
}
