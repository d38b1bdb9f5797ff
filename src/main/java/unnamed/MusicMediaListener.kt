/*
 * Callback told when a MusicMedia, which may be null, is ready.
 */
package unnamed

import com.drarelin.business.music.bean.MusicMedia

interface MusicMediaListener {
    fun onMusicMediaReady(musicMedia: MusicMedia?)
}
