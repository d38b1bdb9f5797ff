package unnamed;

import com.drarelin.muyu.R;

public class StyleIds {
    public static final int dialogTheme = R.style.LoadingDialog;
}
