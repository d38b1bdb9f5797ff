/*
 * Binds MusicMedia rows for a music list, marking the item that MusicManager is playing and
 * showing download progress for each row's play_url. Each holder keeps the media from its last
 * bind, and its download listener and click handler read that field, so events and taps apply to
 * whatever item the row now shows. Holders join DownloadManager's listeners while their view is
 * attached to a window and leave when it detaches. Taps either toggle an item's selection or, when
 * the adapter is not selectable, hand a different item to the listener and redraw.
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

class MusicAdapter(
    private val mContext: Context,
    private var list: List<MusicMedia>?,
    val isSelectable: Boolean
) : RecyclerView.Adapter<MusicAdapter.SoundHolder>() {
    /**
     * getItemCount returns 0 for a null list, so this is only called when list is set.
     */
    override fun onBindViewHolder(soundHolder: SoundHolder, position: Int) {
        soundHolder.bind(list!![position], position)
    }

    private var listener: MusicMediaListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SoundHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.item_bgm, viewGroup, false)
        return SoundHolder(itemView)
    }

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

    fun setMediaListener(listener: MusicMediaListener?) {
        this.listener = listener
    }

    inner class SoundHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout: RelativeLayout =
            itemView.findViewById(R.id.rl_item)
        private val selectIcon: ImageView = itemView.findViewById(R.id.img_select)
        private val nameView: TextView = itemView.findViewById(R.id.txt_name)
        private val progressView: TextView = itemView.findViewById(R.id.txt_progress)

        /**
         * Set on every bind and read by the download listener and click handler, so a recycled row
         * reacts for its current item.
         */
        private var media: MusicMedia? = null

        /**
         * Download events carry a url, and a row only changes when it matches its bound media's
         * play_url; for example, progress 42 for that url shows 42% on this row alone.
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
                    // A finished download hides the percentage again.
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
                // Hidden on each bind so a recycled row does not keep a percentage from its
                // previous item until a new event arrives.
                progressView.visibility = View.GONE
                val currentPlayingMedia = MusicManager.getInstance().currentMedia
                // A row counts as current when its id matches the id of MusicManager's current
                // media; that flag picks the text colors and progress background below.
                val isCur = TextUtils.equals(currentPlayingMedia?.id, it.id)
                nameView.text = it.title
                selectIcon.visibility = if (it.isSelected) View.VISIBLE else View.GONE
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
                rootLayout.setOnClickListener {
                    // Reads the field at tap time rather than the captured item, so the tap uses
                    // the row's latest bound media.
                    val current = this@SoundHolder.media
                    if (current != null) {

                        // In selectable mode only this row's icon is updated, and the listener
                        // hears about both selecting and unselecting.
                        if (isSelectable) {
                            current.isSelected = !current.isSelected
                            selectIcon.visibility =
                                if (current.isSelected) View.VISIBLE else View.GONE
                            listener?.onMusicMediaReady(current)
                        } else {
                            // Tapping the current item does nothing; any other item goes to the
                            // listener, then all rows rebind so each recomputes its current flag
                            // from MusicManager.
                            if (!isCur) {
                                listener?.onMusicMediaReady(current)
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
}
