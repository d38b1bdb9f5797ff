/*
 * Keeps one background-music state for the whole process: the current track, the playlist as
 * LiveData, and the play state, mode and volume, each saved in PrefsCache and restored in init.
 * Callers pick a track with playMedia, which also adds it to the list, and then call play. play
 * hands a URL or local resource to BgmPlayer and registers this manager for completion. When a
 * track ends, onCompletion picks the next one by play mode.
 */
package com.drarelin.business.music.manager

import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import com.drarelin.business.music.bean.MusicMedia
import unnamed.AppGlobals
import unnamed.BgmPlayer
import unnamed.JsonParser
import unnamed.PrefsCache
import unnamed.ScreenStateHub
import unnamed.isInactive

internal class MusicManager : MediaPlayer.OnCompletionListener {
    companion object {

        /**
         * Created under a lock on the first getInstance call, so all callers share one instance.
         */
        private val holder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MusicManager() }
        @JvmStatic fun getInstance() = holder
    }

    var currentMedia: MusicMedia? = null
        private set

    // 1: playing, 2: paused, 3: stopped
    private var _playState = 3
    /**
     * Play mode 1 repeats the track, 2 picks a random other track, and 3 goes to the next in
     * order; any other value stops after a track ends.
     */
    private var _playMode = 3
    private var _volume = 0.5f

    val playList = MutableLiveData<MutableList<MusicMedia>?>()
    val playingState = MutableLiveData<Boolean>()

    var playState: Int
        get() = _playState
        set(value) {
            // Every assignment posts true to playingState, even when the value is unchanged, and
            // saves the value.
            playingState.postValue(true)
            _playState = value
            PrefsCache.putInt("key_muyu_bgm_play_state", _playState)
        }

    var playMode: Int
        get() = _playMode
        set(value) {
            _playMode = value
            PrefsCache.putInt("key_muyu_current_bgm_play_model", _playMode)
        }

    var volume: Float
        get() = _volume
        set(value) {
            _volume = value
            PrefsCache.putFloat("key_muyu_bgm_volume", _volume)
            BgmPlayer.instance.setVolume(_volume)
        }

    init {
        _playState = PrefsCache.getInt("key_muyu_bgm_play_state", 3)
        _playMode = PrefsCache.getInt("key_muyu_current_bgm_play_model", 3)
        _volume = PrefsCache.getFloat("key_muyu_bgm_volume", 0.5f)
        BgmPlayer.instance.setVolume(_volume)

        val songs = JsonParser.parseList(
            PrefsCache.getString("key_muyu_bgm_play_list", ""),
            MusicMedia::class.java
        )
        // While scripture is not allowed, type 1 tracks are dropped from the restored list.
        if (!isScriptureAllowed()) {
            // Matches are collected first and removed afterwards, since removing inside forEach
            // would break the iteration.
            val list = ArrayList<MusicMedia>()
            songs.forEach { music ->
                if (music.type == 1) {
                    list.add(music)
                }
            }
            songs.removeAll(list)
        }
        playList.value = songs

        val key = PrefsCache.getString("key_muyu_current_play_bgm_id", "")
        songs.forEach {
            if (it.id == key)
                currentMedia = it
        }

        val media = currentMedia
        // A saved paused state, a missing current track, or a type 1 track while scripture is off
        // all restore as stopped (3); a saved playing state is kept for resumeIfPlaying.
        if (_playState == 2 || media == null) {
            playState = 3
        } else if (!isScriptureAllowed() && media.type == 1) {
            playState = 3
        }
    }

    fun reset() {
        playState = 3
        BgmPlayer.instance.stopPlayback()
        ScreenStateHub.instance.hideSubtitle()
    }

    fun clear() {
        reset()
        currentMedia = null
        playList.postValue(null)
        playingState.postValue(true)
        PrefsCache.putString("key_muyu_current_play_bgm_id", "")
        PrefsCache.putString("key_muyu_bgm_play_list", "")
    }

    private fun onPlaybackStarted() {
        playState = 1
        // Registering for each started track is what lets onCompletion advance the playlist.
        BgmPlayer.instance.setCompletionListener(false, this@MusicManager)
        if (ScreenStateHub.instance.screenOnState.value == true) {
            showSubtitle()
        }
    }

    fun isScriptureAllowed():Boolean{
        return PrefsCache.getBoolean("polling_scripture_onoff", false) && !isInactive()
    }
    fun resumeIfPlaying(){
        if(playState == 1)
            play()
    }

    fun pause() {
        playState = 2
        BgmPlayer.instance.pause()
        ScreenStateHub.instance.hideSubtitle()
    }

    fun play() {
        currentMedia?.let {
            if (!it.play_url.isNullOrEmpty())
                BgmPlayer.instance.playUrl(AppGlobals.getContext(), it.play_url)
            else
                BgmPlayer.instance.playRes(it.localRes)

            onPlaybackStarted()
        }
    }

    fun stop() {
        reset()
    }

    fun playMedia(media: MusicMedia?) {
        // A null media returns at once; an id equal to the current track's clears newMedia and
        // returns too, so reselecting the current track changes nothing.
        var newMedia: MusicMedia? = media ?: return
        if (media.id == currentMedia?.id)
            newMedia = null
        currentMedia = newMedia ?: return
        playingState.postValue(true)
        PrefsCache.putString("key_muyu_current_play_bgm_id", newMedia.id)
        // currentMedia is already set here, so the playMedia call inside addToPlaylist for an
        // empty current track does not run again.
        addToPlaylist(newMedia)
    }

    fun removeFromPlaylist(media: MusicMedia?) {
        media ?: return
        val songs = playList.value ?: return
        var found = false
        for (song in songs) {
            if (media.id == song.id) {
                found = true
                songs.remove(song)
                break
            }
        }
        if (found) {
            if (songs.size > 0) {
                if (media.id == currentMedia?.id) {
                    // Deleting the current track stops it and starts the first remaining one.
                    reset()
                    playMedia(songs[0])
                    play()
                }
                playList.postValue(songs)
                PrefsCache.putString("key_muyu_bgm_play_list", JsonParser.toJson(songs))
            } else {
                clear()
            }
        }
    }

    fun addToPlaylist(media: MusicMedia?) {
        media ?: return
        val songs = playList.value ?: mutableListOf()
        var found = false
        songs.forEach {
            if (media.id == it.id)
                found = true
            // This return only skips to the next element, so the whole list is still scanned.
            return@forEach
        }
        if (!found) {
            songs.add(media)
            playList.postValue(songs)
            PrefsCache.putString("key_muyu_bgm_play_list", JsonParser.toJson(songs))
            if (currentMedia == null)
                playMedia(media)
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        val list = playList.value ?: return
        // A one-track list never advances, whatever the mode: its track plays again.
        if (list.size == 1) {
            play()
            return
        }
        when (playMode) {
            1 -> {
                play()
            }
            2 -> {
                var index = 0
                for (song in list) {
                    if (song.id == currentMedia?.id) {
                        break
                    }
                    index += 1
                }

                // Removing by value works because each element equals its position. If the current
                // track is missing, index equals size and nothing is removed. The one-track check
                // above keeps this list from being empty for random().
                val indexes = (0 until list.size).toMutableList()
                indexes.remove(index)
                playMedia(list[indexes.random()])
                play()
            }
            3 -> {
                var index = 0
                for (song in list) {
                    // Index ends one past the current track: with 3 tracks and the current track
                    // at position 2, it becomes 3 and wraps to 0. A missing current track also
                    // wraps to 0.
                    index += 1
                    if (song.id == currentMedia?.id) {
                        break
                    }
                }
                if (index >= list.size)
                    index = 0
                playMedia(list[index])
                play()
            }
            else -> {
                // do nothing
            }
        }
    }

    fun showSubtitle() {
        currentMedia?.let {
            // A non-empty srt string is passed on; otherwise srtRes is used.
            if (!it.srt.isNullOrEmpty()){
                ScreenStateHub.instance.showSubtitle(AppGlobals.getContext(), it.title, it.srt)
            }else{
                ScreenStateHub.instance.showSubtitleRes(AppGlobals.getContext(), it.title, it.srtRes)
            }

        }
    }

}
