package unnamed;

/** Styleable of the ad render views. */
public class AdStyleable {

    public static final int[] AdMaterialView = R.styleable.AdMaterialView;

    public static final int AdMaterialView_closeNoCountDown = R.styleable.AdMaterialView_closeNoCountDown;
}
