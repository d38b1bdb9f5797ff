/*
 * Lists sound beans in a RecyclerView and highlights the one whose id matches SoundManager's
 * current background music. Each holder registers with DownloadManager as a download listener
 * while attached to the window and unregisters when detached. It shows a percentage only for
 * downloads whose URL equals its own sound's play URL. Clicking a row that is not selected passes
 * that sound to the SoundSelectListener, then rebinds every row so the highlight is read again
 * from SoundManager.
 */
package com.drarelin.business.setting.bgm.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.main.manager.sound.SoundManager;
import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.muyu.R;

import java.io.File;
import java.util.List;

import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.SoundSelectListener;

/**
 * description : 背景音乐列表
 */
public class BgmAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<MuYuSoundBean> sounds;
    private Context context;
    /**
     * Optional; when unset, clicks only trigger a redraw.
     */
    private SoundSelectListener listener;

    public BgmAdapter(Context context, List<MuYuSoundBean> sounds) {
        this.context = context;
        this.sounds = sounds;
    }

    public void setListener(SoundSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSoundHolder(parent, viewType);
    }

    /**
     * Every view type gets the same holder and layout.
     */
    public SoundHolder createSoundHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoundHolder(LayoutInflater.from(context).inflate(R.layout.ce, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createSoundHolder.
        bindSound((SoundHolder) holder, position);
    }

    public void bindSound(@NonNull SoundHolder holder, int position) {
        // The position indexes the list directly, so the list must not change without a notify
        // call.
        holder.bind(sounds.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachHolder((SoundHolder) holder);
    }

    public void attachHolder(@NonNull SoundHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Registration is tied to attachment, so only holders currently in the window receive
        // download callbacks.
        holder.register();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((SoundHolder) holder);
    }

    public void detachHolder(@NonNull SoundHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pairs with register so that detached or recycled holders stop receiving callbacks.
        holder.unregister();
    }

    @Override
    public int getItemCount() {
        if (sounds == null) return 0;
        return sounds.size();
    }

    public class SoundHolder extends RecyclerView.ViewHolder implements DownloadListener {

        private RelativeLayout container;
        private ImageView icon;
        private TextView nameView;
        private TextView statusView;
        /**
         * Set in bind; the download callbacks compare incoming URLs against this bean's play URL.
         */
        private MuYuSoundBean sound;

        public SoundHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.mz);
            icon = itemView.findViewById(R.id.h1);
            nameView = itemView.findViewById(R.id.u6);
            statusView = itemView.findViewById(R.id.u9);
        }

        public void bind(MuYuSoundBean sound, int pos) {
            this.sound = sound;
            // Hidden on every bind so a recycled row does not keep an earlier sound's percentage.
            statusView.setVisibility(View.GONE);
            MuYuSoundBean selected = SoundManager.getInstance().getCurrentBgm();
            // TextUtils.equals accepts null ids, and two null ids count as a match.
            boolean check = TextUtils.equals(selected.getSoundId(), sound.getSoundId());

            nameView.setText(sound.getSoundName());
            icon.setVisibility(check ? View.VISIBLE : View.GONE);
            // The selected row uses the first colour and background of each pair; all other rows
            // use the second.
            nameView.setTextColor(check ? ContextCompat.getColor(context, R.color.hd) : ContextCompat.getColor(context, R.color.hs));
            statusView.setTextColor(check ? ContextCompat.getColor(context, R.color.hd) : ContextCompat.getColor(context, R.color.hs));
            statusView.setBackgroundResource(check ? R.drawable.ea : R.drawable.eb);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // check is captured at bind time, so tapping the row that is already selected
                    // does nothing.
                    if (!check) {
                        if (listener != null) {
                            listener.onSoundSelected(sound);
                        }

                        // A full rebind recolours both the old and the new row, but the highlight
                        // moves only if the listener changed SoundManager's current background
                        // music.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public void register() {
            DownloadManager.getInstance().register(this);
        }

        public void unregister() {
            DownloadManager.getInstance().unregister(this);
        }

        @Override
        public void onDownloadStart(String url) {
            if (TextUtils.equals(url, sound.getPlayUrl())) {
                statusView.setVisibility(View.VISIBLE);
                // For example, a download of this sound's URL shows 0%, a progress call with 45
                // shows 45%, and completion hides the text.
                statusView.setText("0%");
            }
        }

        @Override
        public void onDownloadProgress(String url, int percent) {
            if (TextUtils.equals(url, sound.getPlayUrl())) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(percent + "%");
            }
        }

        @Override
        public void onDownloadComplete(String url, File file) {
            if (TextUtils.equals(url, sound.getPlayUrl())) {
                // Only the status text is hidden; the selection styling is left unchanged.
                statusView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDownloadCancelled(String url) {

        }
    }
}
