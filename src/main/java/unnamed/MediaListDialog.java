/*
 * Shows the shared play list in a full-width sheet at the bottom of the screen and drives
 * MusicManager from it. The adapter reports a chosen row back through onMusicMediaReady. The mode
 * row and the add, clear and close buttons act directly on the manager or the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarelin.business.music.MusicListActivity;
import com.drarelin.business.music.bean.MusicMedia;
import com.drarelin.business.music.manager.MusicManager;
import com.drarelin.business.music.view.MusicPlayListAdapter;
import com.drarelin.muyu.R;
import com.drarelin.muyu.databinding.DialogMusicPlayListBinding;

import java.util.List;

/**
 * Bottom sheet over the play list: tap a row to play it, delete rows, cycle the play mode
 * (单曲循环 → 随机播放 → 顺序播放), add tracks from the library, clear the list.
 */
public class MediaListDialog extends Dialog implements MusicMediaListener {

    /**
     * Indexed by play mode minus one (mode 1 single, 2 random, 3 order), so both arrays must keep
     * the same order.
     */
    private static final String[] MODE_TEXTS = {"单曲循环", "随机播放", "顺序播放"};
    private static final int[] MODE_ICONS = {
            R.drawable.icon_play_mode_single, R.drawable.icon_play_mode_random, R.drawable.icon_play_mode_order};

    private final DialogMusicPlayListBinding binding;
    private final MusicPlayListAdapter adapter;

    public MediaListDialog(Context context) {
        super(context, R.style.BottomSheetDialogStyle);
        binding = DialogMusicPlayListBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adapter = new MusicPlayListAdapter(context);
        adapter.setMediaListener(this);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerview.setAdapter(adapter);

        binding.llPlayModel.setOnClickListener(v -> {
            MusicManager manager = MusicManager.getInstance();
            // Cycles 1→2→3→1; for mode 3, 3 % 3 + 1 = 1.
            manager.setPlayMode(manager.getPlayMode() % 3 + 1);
            refreshMode();
        });
        binding.imgAdd.setOnClickListener(v -> MusicListActivity.Companion.start(getContext()));
        binding.imgDelete.setOnClickListener(v -> MusicManager.getInstance().clear());
        binding.txtClose.setOnClickListener(v -> dismiss());
    }

    public MediaListDialog setData(List<MusicMedia> list) {
        adapter.setMediaList(list);
        return this;
    }

    @Override
    public void show() {
        // Refreshed on every show, because the mode may have changed elsewhere while the dialog
        // was hidden.
        refreshMode();
        super.show();
    }

    private void refreshMode() {
        // Clamps the mode to 1..3 before indexing, so mode 0 shows as single and mode 7 as order.
        int index = Math.max(1, Math.min(3, MusicManager.getInstance().getPlayMode())) - 1;
        binding.txtPlayModel.setText(MODE_TEXTS[index]);
        binding.imgPlayModel.setImageResource(MODE_ICONS[index]);
    }

    @Override
    public void onMusicMediaReady(MusicMedia media) {
        MusicManager manager = MusicManager.getInstance();
        // The manager is reset, given the chosen media, and then told to play, in that order.
        manager.reset();
        manager.playMedia(media);
        manager.play();
    }
}
