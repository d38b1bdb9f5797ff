package unnamed;

import com.drarelin.muyu.R;

/** View ids named the way the bindings and notifiers read them. */
public class ViewIds {
    public static final int update_text_1 = R.id.update_text_1;
    public static final int update_text_2 = R.id.update_text_2;
    public static final int update_text_3 = R.id.update_text_3;
    public static final int update_text_4 = R.id.update_text_4;
    public static final int update_text_5 = R.id.update_text_5;
    public static final int update_text_6 = R.id.update_text_6;
    public static final int update_text_7 = R.id.update_text_7;
    public static final int update_text_8 = R.id.update_text_8;
    public static final int update_text_9 = R.id.update_text_9;
    public static final int update_text_10 = R.id.update_text_10;
    public static final int dialog_text = R.id.dialog_text;
    public static final int update_divider = R.id.update_divider;
    public static final int progress_image = R.id.progress_image;
    public static final int progress_layout = R.id.progress_layout;
    public static final int progress_text = R.id.progress_text;
    public static final int jurisdiction_text = R.id.jurisdiction_text;
    public static final int titleText = R.id.titleText;
    public static final int progressText = R.id.progressText;
    public static final int progressBar = R.id.progressBar;
    public static final int infinitePager = R.id.infinite_pager;
    public static final int ivDian = R.id.iv_dian;
}
