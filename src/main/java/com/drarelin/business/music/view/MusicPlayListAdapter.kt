/*
 * Binds the play list's MusicMedia rows, highlighting the item that MusicManager is playing and
 * showing download progress for each row's play_url. The list starts null, which shows no rows,
 * until setMediaList supplies one. Each holder keeps the media from its last bind, and its
 * download listener, delete button and row tap all read that field at the moment they fire.
 * Deleting removes the item from MusicManager's play list and from this adapter's own list;
 * tapping another item hands it to the listener and redraws.
 */
package com.drarelin.business.music.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.business.music.bean.MusicMedia
import com.drarelin.business.music.manager.MusicManager
import com.drarelin.muyu.R
import java.io.File
import unnamed.DownloadListener
import unnamed.DownloadManager
import unnamed.MusicMediaListener

class MusicPlayListAdapter(
    private val mContext: Context
) : RecyclerView.Adapter<MusicPlayListAdapter.SoundHolder>() {

    private var listener: MusicMediaListener? = null
    private var list: List<MusicMedia>? = null

    /**
     * Replaces the list reference and redraws all rows; passing null empties the view.
     */
    fun setMediaList(list: List<MusicMedia>?) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setMediaListener(listener: MusicMediaListener?) {
        this.listener = listener
    }

    /**
     * getItemCount returns 0 for a null list, so this is only called once setMediaList has given
     * one.
     */
    override fun onBindViewHolder(soundHolder: SoundHolder, position: Int) {
        soundHolder.bind(list!![position], position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SoundHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.item_music_play_list, viewGroup, false)
        return SoundHolder(itemView)
    }

    /**
     * Joins DownloadManager's listeners while the row is attached to a window, and the detach
     * below removes it, so a detached row gets no progress updates.
     */
    override fun onViewAttachedToWindow(holder: SoundHolder) {
        super.onViewAttachedToWindow(holder)
        holder.register()
    }

    override fun onViewDetachedFromWindow(holder: SoundHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.unregister()
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class SoundHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout: RelativeLayout =
            itemView.findViewById(R.id.rl_item)
        private val deleteIcon: ImageView = itemView.findViewById(R.id.img_delete)
        private val nameView: TextView = itemView.findViewById(R.id.txt_name)
        private val progressView: TextView = itemView.findViewById(R.id.txt_progress)

        private var media: MusicMedia? = null

        /**
         * Only the row whose bound media's play_url equals the event's url changes: a start shows
         * 0%, progress 75 shows 75%, and completion hides the text.
         */
        private val downloadListener = object : DownloadListener {
            override fun onProgress(url: String?, progress: Int) {
                if (TextUtils.equals(url, media?.play_url)) {
                    progressView.visibility = View.VISIBLE
                    progressView.text = "${progress}%"
                }
            }

            override fun onStart(url: String?) {
                if (TextUtils.equals(url, media!!.play_url)) {
                    progressView.visibility = View.VISIBLE
                    progressView.text = "0%"
                }
            }

            override fun onComplete(url: String?, file: File?) {
                if (TextUtils.equals(url, media?.play_url)) {
                    progressView.visibility = View.GONE
                }
            }
        }

        init {
            // The adapter hears no detach when the whole screen goes, so the row's own window
            // attachment registers and unregisters it as well.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = register()
                override fun onViewDetachedFromWindow(v: View) = unregister()
            })
        }

        fun register() {
            DownloadManager.getInstance().addListener(downloadListener)
        }

        fun unregister() {
            DownloadManager.getInstance().removeListener(downloadListener)
        }

        fun bind(media: MusicMedia?, position: Int) {
            this@SoundHolder.media = media
            media?.let {
                // Hidden on each bind so a recycled row does not keep its previous item's
                // percentage.
                progressView.visibility = View.GONE
                val currentPlayingMedia = MusicManager.getInstance().currentMedia
                // Matches by id against MusicManager's current media; the flag picks the colors
                // and progress background below.
                val isCur = TextUtils.equals(currentPlayingMedia?.id, it.id)
                nameView.text = it.title
                nameView.setTextColor(
                    if (isCur) ContextCompat.getColor(
                        mContext,
                        R.color.theme_import_color
                    ) else ContextCompat.getColor(
                        mContext,
                        R.color.white
                    )
                )
                progressView.setTextColor(
                    if (isCur) ContextCompat.getColor(
                        mContext,
                        R.color.theme_import_color
                    ) else ContextCompat.getColor(
                        mContext,
                        R.color.white
                    )
                )
                progressView.setBackgroundResource(
                    if (isCur) R.drawable.txt_progress_bg else R.drawable.txt_progress_unselect_bg
                )

                deleteIcon.setOnClickListener {
                    // The manager's play list and this adapter's list are changed separately, and
                    // the filter drops every entry equal to the deleted media, not only this row.
                    MusicManager.getInstance().removeFromPlaylist(this@SoundHolder.media)
                    // The list is typed read-only, so a copy without the item replaces it, and the
                    // rows redraw.
                    list = list?.filter { item -> item != this@SoundHolder.media }
                    notifyDataSetChanged()
                }

                rootLayout.setOnClickListener {
                    // isCur is the value from the last bind; tapping the current item does
                    // nothing, and any other goes to the listener before all rows rebind and
                    // recompute their highlight.
                    if (!isCur) {
                        listener?.onMusicMediaReady(this@SoundHolder.media)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
