/*
 * A RecyclerView over sounds shows the tracks that MusicListLoader delivers. onRefreshed turns
 * each MusicMedia into a MuYuSoundBean for BgmAdapter and indexes the media by id in medias.
 * onSoundSelected uses that index to turn the adapter's selection back into the MusicMedia that
 * MusicManager plays.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.main.manager.sound.SoundManager;
import com.drarelin.business.music.bean.MusicMedia;
import com.drarelin.business.music.manager.MusicManager;
import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.business.setting.bgm.view.BgmAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content of the old background-music screen: the pure-music tracks as a list; choosing one
 * remembers it and plays it through MusicManager.
 */
public class BgmPlayerView extends FrameLayout implements SoundSelectListener, MusicListCallback {

    /**
     * The adapter holds this same list, so it is changed in place and then notified.
     */
    private final List<MuYuSoundBean> sounds = new ArrayList<>();
    private final Map<String, MusicMedia> medias = new HashMap<>();
    private final BgmAdapter adapter;

    public BgmPlayerView(@NonNull Activity activity, String key) {
        super(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BgmAdapter(activity, sounds);
        adapter.setListener(this);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new MusicListLoader().loadMusicPage(2, false, this);
    }

    @Override
    public void onRefreshed(List<MusicMedia> list) {
        sounds.clear();
        // Both collections are rebuilt from scratch on each refresh; two media with the same id
        // share one map entry, and the later one wins.
        medias.clear();
        for (MusicMedia media : list) {
            MuYuSoundBean sound = new MuYuSoundBean();
            sound.setSoundId(media.getId());
            sound.setSoundName(media.getTitle());
            sound.setPlayUrl(media.getPlay_url());
            sound.setSrtUrl(media.getSrt());
            sounds.add(sound);
            medias.put(media.getId(), media);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(List<MusicMedia> list) {
    }

    @Override
    public void onSoundSelected(MuYuSoundBean sound) {
        SoundManager.getInstance().setCurrentBgm(sound);
        MusicManager manager = MusicManager.getInstance();
        // The manager is reset before the new media is set and started.
        manager.reset();
        manager.playMedia(medias.get(sound.getSoundId()));
        manager.play();
    }
}
