/*
 * Delivers a paged list in two steps: onRefreshed for the first page and onMoreLoaded for each
 * later page.
 */
package unnamed;

import com.drarelin.business.music.bean.MusicMedia;

import java.util.List;

/**
 * Pages of a music list from MusicListLoader: the first page and each further page.
 */
public interface MusicListCallback {
    void onRefreshed(List<MusicMedia> list);

    void onMoreLoaded(List<MusicMedia> list);
}
