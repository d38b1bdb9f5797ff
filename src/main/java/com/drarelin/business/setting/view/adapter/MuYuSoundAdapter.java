/*
 * Presents the available sounds as fixed-height rows and highlights the sound that MuYuManager
 * currently reports. The highlight is recomputed from the manager on every bind, so this adapter
 * has no selection field to keep in sync. A tap on a row that is not highlighted hands that sound
 * to the listener, if one was given, and then forces every row to rebind. The highlight therefore
 * follows only whatever the listener makes the manager hold.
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

import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.muyu.R;

import java.util.List;

public class MuYuSoundAdapter extends RecyclerView.Adapter<MuYuSoundAdapter.SoundHolder> {

    private Context context;
    private List<MuYuSoundBean> sounds;
    /**
     * Height in pixels applied to each row when its holder is created.
     */
    private int itemHeight;

    private OnMuYuSoundClickListener listener;

    public MuYuSoundAdapter(Context context, List<MuYuSoundBean> sounds, int itemHeight, OnMuYuSoundClickListener listener) {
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

            // This overrides the layout's own height. It works because inflating with the parent
            // attaches layout params to the view.
            itemView.getLayoutParams().height = itemHeight;
        }

        public void bind(final MuYuSoundBean sound, int position){
            // The id comparison goes through TextUtils.equals, so matching null ids also count as
            // selected.
            boolean isSelected = TextUtils.equals(MuYuManager.getInstance().getCurrentSound().getSoundId(), sound.getSoundId());

            nameText.setText(sound.getSoundName());

            // Every row hides its pay icon, whatever the sound.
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
                    // The value was captured at bind time. A row that was highlighted then ignores
                    // taps until the list is rebound.
                    if(!isSelected){
                        if(listener != null){
                            listener.onSoundClick(sound);
                        }
                        // Rebinding runs after the listener so the new highlight reflects the
                        // sound the listener just made current.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Called with the tapped sound, and only for rows that were not highlighted when bound.
     */
    public interface OnMuYuSoundClickListener{
        void onSoundClick(MuYuSoundBean sound);
    }
}
