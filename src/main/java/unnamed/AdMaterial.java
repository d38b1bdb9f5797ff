/*
 * A mutable bean that carries one ad's material from whatever fills it to the code that plays or
 * downloads it. Every field is written through its setter and read back unchanged, with no
 * validation and no copying. AdSession wraps one instance. Setters may be called in any order, and
 * a field that is never set stays null or false, except needConfirm.
 */
package unnamed;

import com.dorvevex.sdk.TouchInfo;
import com.dorvevex.sdk.download.AdInteractionListener;

/**
 * The data of one download/video ad of the in-house SDK: the app it offers (name, version,
 * developer, privacy page, permissions as a JSON array text), where it leads and how it plays.
 */
public class AdMaterial {

    private String appName;
    private String appVersion;
    private String developer;
    private String privacyUrl;
    /**
     * Kept as raw JSON array text. Nothing here parses or checks it, so a reader must cope with
     * null or malformed text.
     */
    private String permissionsJson;
    private String targetUrl;
    private String videoUrl;
    /**
     * These three flags start false until their setters run.
     */
    private boolean deepLink;
    private boolean download;
    private boolean landscape;
    /**
     * Starts true, so a material that is never given setNeedConfirm(false) always goes through the
     * confirmation page.
     */
    private boolean needConfirm = true;
    /**
     * Null until set. This field and the listener below are handed out by reference, so a caller
     * sees later changes made to those objects.
     */
    private TouchInfo touchInfo;
    private AdInteractionListener interactionListener;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPermissionsJson() {
        return permissionsJson;
    }

    public void setPermissionsJson(String permissionsJson) {
        this.permissionsJson = permissionsJson;
    }

    /** The APK (download ad), the page or the deeplink the ad leads to. */
    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isDeepLink() {
        return deepLink;
    }

    public void setDeepLink(boolean deepLink) {
        this.deepLink = deepLink;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** true: download() first shows the permission page for the user to confirm. */
    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public TouchInfo getTouchInfo() {
        return touchInfo;
    }

    public void setTouchInfo(TouchInfo touchInfo) {
        this.touchInfo = touchInfo;
    }

    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
