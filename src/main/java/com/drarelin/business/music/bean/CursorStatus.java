/*
 * Four constants with no fields or methods; their ordinals run 0 to 3.
 */
package com.drarelin.business.music.bean;

/**
 * 用于srt标记各种状态
 */
public enum CursorStatus {
    NONE,CUE_ID,CUE_TIMECODE,CUE_TEXT
}
