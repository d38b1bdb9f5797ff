package unnamed;

import com.drarelin.muyu.R;

/** Update-check texts. */
public class StringRes {
    public static final int tip_no_update = R.string.tip_no_update;
    public static final int tip_start_download = R.string.tip_start_download;
    public static final int tip_downloading = R.string.tip_downloading;
    public static final int tip_checking_update = R.string.tip_checking_update;
}
