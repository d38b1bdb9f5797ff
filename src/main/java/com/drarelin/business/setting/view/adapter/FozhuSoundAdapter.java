/*
 * Lists selectable sounds and highlights the one whose id matches the current sound reported by
 * FoZhuSettingManager. The adapter keeps no selection of its own; each bind asks the manager
 * again. Tapping a row that is not highlighted passes its bean to the optional listener and then
 * rebinds every row. Because of this, the highlight moves only if the listener makes the manager
 * report the tapped sound as current.
 */
package com.drarelin.business.setting.view.adapter;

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

import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.muyu.R;

import java.util.List;

import unnamed.FoZhuSettingManager;

public class FozhuSoundAdapter extends RecyclerView.Adapter<FozhuSoundAdapter.SoundHolder> {

    private Context context;
    private List<MuYuSoundBean> sounds;
    /**
     * A pixel height forced onto every row's layout params, replacing the height from the layout
     * file.
     */
    private int itemHeight;

    private OnFozhuSoundClickListener listener;

    public FozhuSoundAdapter(Context context, List<MuYuSoundBean> sounds, int itemHeight, OnFozhuSoundClickListener listener) {
        this.context = context;
        this.sounds = sounds;
        this.itemHeight = itemHeight;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SoundHolder holder, int position) {
        holder.bind(sounds.get(position), position);
    }

    @Override
    public SoundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoundHolder(LayoutInflater.from(context).inflate(R.layout.item_muyu_sound, parent, false));
    }

    @Override
    public int getItemCount() {
        if(sounds == null){
            return 0;
        }
        return sounds.size();
    }

    public class SoundHolder extends RecyclerView.ViewHolder{

        private RelativeLayout itemLayout;

        private ImageView payImage;

        private TextView nameText;

        public SoundHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_item);
            payImage = itemView.findViewById(R.id.img_pay);
            nameText = itemView.findViewById(R.id.txt_name);

            // The view was inflated with its parent, so it carries layout params whose height can
            // be overwritten here.
            itemView.getLayoutParams().height = itemHeight;
        }

        public void bind(final MuYuSoundBean sound, int position){
            // TextUtils.equals also counts two null ids as equal, so a sound without an id matches
            // a current sound without an id.
            boolean isSelected = TextUtils.equals(FoZhuSettingManager.getInstance().getCurrentSound().getSoundId(), sound.getSoundId());

            nameText.setText(sound.getSoundName());

            // The pay icon is hidden on every row.
            payImage.setVisibility(View.GONE);

            nameText.setTextColor(isSelected
                    ? ContextCompat.getColor(context, R.color.setting_sound_item_txt_selet)
                    : ContextCompat.getColor(context, R.color.setting_sound_item_txt_normal));

            itemLayout.setBackgroundResource(isSelected
                    ? R.drawable.sound_item_select_bg
                    : R.drawable.sound_item_normal_bg);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isSelected is fixed when the row is bound. Taps on the highlighted row do
                    // nothing until a rebind recomputes it.
                    if(!isSelected){
                        if(listener != null){
                            listener.onSoundClick(sound);
                        }
                        // The refresh comes after the listener, so the rebind reads whatever
                        // current sound the listener has just set.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped sound. It is called only for rows that were not highlighted when they
     * were bound.
     */
    public interface OnFozhuSoundClickListener{
        void onSoundClick(MuYuSoundBean sound);
    }
}
