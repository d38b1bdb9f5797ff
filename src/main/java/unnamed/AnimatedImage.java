/*
 * Describes an animated image through its pixel size, frame count, per-frame and total durations,
 * loop count, per-frame info and frame objects. Frames are addressed by index.
 */
package unnamed;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;

/**
 * 封装的动图类
 */
public interface AnimatedImage {
   /**
    * @return 宽度
    */
   int getWidth();

   /**
    * @return 高度
    */
   int getHeight();

   /**
    * @return 帧数
    */
   int getFrameCount();

   /**
    * @return 每一帧的时长
    */
   int[] getFrameDurations();

   /**
    * @return 总时长
    */
   int getDurationMs();

   /**
    * @param index 帧序号
    * @return 该帧的信息
    */
   public AnimatedDrawableFrameInfo getFrameInfo(int index);

   /**
    * @return 循环次数
    */
   int getLoopCount();

   boolean isAnimated();

   /**
    * @param frameNumber 帧序号
    * @return 该帧
    */
   AnimatedFrame getFrame(int frameNumber);
}
