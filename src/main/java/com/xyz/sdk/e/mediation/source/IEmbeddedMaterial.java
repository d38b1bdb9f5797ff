/*
 * Describes an ad material that the host app shows inside its own layout. It exposes creative
 * text, icons and images, plus app and download details such as package, version, size,
 * permissions and privacy text. It lets the host bind its own views, a media view and label, live
 * and miit views, and it takes the host's lifecycle, attach and video pause or resume calls.
 */
package com.xyz.sdk.e.mediation.source;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

import java.util.List;

import unnamed.DownloadStatus;
import unnamed.MediaAdListener;
import unnamed.VideoListener;

public interface IEmbeddedMaterial extends IMaterial {
    /**
     * The two values loadLabel accepts for labelStyle: 1 for round, 0 for rect.
     */
    int LABEL_STYLE_ROUND = 1;
    int LABEL_STYLE_RECT = 0;
    void loadLabel(ImageView logoView, int labelStyle);

    /**
     * Overloaded so the material can attach to either an Activity or a Dialog host.
     */
    void attach(Activity activity);

    void attach(Dialog dialog);

    void appendExtraParameters(String key, String value);

    void pauseVideo();

    void resumeVideo();

    void onResume();

    void onPause();

    int getMaterialType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getSource();

    String getAppName();

    String getVersionName();

    String getAuthorName();

    String getPackageSizeBytes();

    String getPermissionsData();

    String getPrivacyAgreement();

    String getPackageName();

    DownloadStatus getDownloadStatus();

    String getPlatform();

    View getSpecialLargeImageView();

    void registerDownloadListener(DownloadListener downloadListener);

    void unregisterDownloadListener(DownloadListener downloadListener);

    /**
     * Takes the host's views sorted by role into clickable, creative and detail lists, plus a
     * separate animView, a logo view and the listener for interaction events, and returns a View.
     */
    View bindView(View animView, List<View> clickableViewList, List<View> creativeViewList, List<View> detailViewList, View logoView, IMaterialInteractionListener materialInteractionListener);

    void removeRedundantView(View view);

    /**
     * The host supplies the FJMediaView together with two listeners: one for video events and one
     * for media ad events.
     */
    void bindMediaView(FJMediaView video, VideoListener videoListener, MediaAdListener mediaAdListener);

    void loadLiveView(IMaterialView view);

    void loadMiitView(IMaterialView view);

    List<Image> getImageList();

    boolean isDownload();
}
