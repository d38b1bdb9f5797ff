/*
 * Lists sounds by name in a RecyclerView where every row has the height given by the caller. The
 * row whose id matches FozhuConfigManager's current sound gets the selected text color and
 * background. A click on any other row passes its sound to SoundSelectListener and then rebinds
 * all rows, so the highlight follows whatever current sound the listener leaves in the config
 * manager.
 */
package com.drarelin.business.setting.view;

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

import com.drarelin.business.main.manager.FozhuConfigManager;
import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.muyu.R;

import java.util.List;

/**
 * @title 声音适配器
 */
public class FozhuSoundAdapter extends RecyclerView.Adapter<FozhuSoundAdapter.SoundHolder> {

    private Context context;
    private int itemHeight;
    /**
     * A null list gives a count of zero.
     */
    private List<MuYuSoundBean> sounds;
    private SoundSelectListener listener;

    public FozhuSoundAdapter(Context context, List<MuYuSoundBean> sounds, int itemHeight, SoundSelectListener listener) {
        this.context = context;
        this.sounds = sounds;
        this.itemHeight = itemHeight;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SoundHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SoundHolder(LayoutInflater.from(context).inflate(R.layout.cg, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SoundHolder soundHolder, int position) {
        soundHolder.bind(sounds.get(position), position);
    }

    @Override
    public int getItemCount() {
        return sounds == null ? 0 : sounds.size();
    }

    public class SoundHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView soundIcon;
        private TextView nameText;

        public SoundHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.m9);
            soundIcon = itemView.findViewById(R.id.gh);
            nameText = itemView.findViewById(R.id.sr);
            // The row height passed in by the caller replaces the layout's own height.
            itemView.getLayoutParams().height = itemHeight;
        }

        public void bind(MuYuSoundBean sound, int index) {
            // Computed once per bind and captured by the click listener, so a row keeps its
            // handler's view of selection until the next rebind.
            final boolean selected = TextUtils.equals(FozhuConfigManager.getInstance().getCurrentSound().getSoundId(), sound.getSoundId());
            //设置名称
            nameText.setText(sound.getSoundName());
            //声音不使用img
            soundIcon.setVisibility(View.GONE);
            //设置文字颜色
            nameText.setTextColor(selected ? ContextCompat.getColor(context, R.color.gv) : ContextCompat.getColor(context, R.color.gu));
            //设置背景
            container.setBackgroundResource(selected ? R.drawable.du : R.drawable.dt);
            // The handler reads the captured selected flag, so tapping the highlighted row does
            // nothing and fires no callback.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //已选中则忽略
                    if (selected) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSoundSelect(sound);
                    }
                    // Redraws every row because the row that was selected before also needs its
                    // color and background reset.
                    notifyDataSetChanged();
                }
            });
        }

    }

    public interface SoundSelectListener {

        void onSoundSelect(MuYuSoundBean sound);

    }

}
