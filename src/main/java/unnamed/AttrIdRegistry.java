package unnamed;

import com.drarelin.muyu.R;

/** Custom-view attribute sets (values/core.xml); each widget reads them by index in this order. */
public class AttrIdRegistry {
    /** CustomProgressBar: foreground, background colour, progress colour, progress image, corner radius, stroke colour, stroke width. */
    public static final int[] customProgressBarAttrs = R.styleable.CustomProgressBar;
    /** TopRankItem: background, text colour. */
    public static final int[] topRankItemAttrs = R.styleable.TopRankItem;
    /** HomeMenuItem: title, icon, tag icon, show tag. */
    public static final int[] homeMenuItemAttrs = R.styleable.HomeMenuItem;
    /** MinePageItem: hide divider, show new tag, text. */
    public static final int[] minePageItemAttrs = R.styleable.MinePageItem;
    /** MainTab: selected icon, checked, resize icon, unselected icon. */
    public static final int[] mainTabAttrs = R.styleable.MainTab;
    /** LuckCharmProgressView: drawable, overlay colour, fill colour, fill fraction. */
    public static final int[] luckCharmProgressViewAttrs = R.styleable.LuckCharmProgressView;
    /** RoundCornerRelativeLayout: corner radius. */
    public static final int[] roundCornerLayoutAttrs = R.styleable.RoundCornerRelativeLayout;
    /** TwoItemSelectButton: left text, right text, selected background, normal background. */
    public static final int[] twoItemSelectButtonAttrs = R.styleable.TwoItemSelectButton;
    /** VirtualStatusBar: bar colour. */
    public static final int[] virtualStatusBarAttrs = R.styleable.VirtualStatusBar;
    /** AppTitleBar: left icon, right icon, right text, status bar colour, title colour, title, background. */
    public static final int[] appTitleBarAttrs = R.styleable.AppTitleBar;
}
