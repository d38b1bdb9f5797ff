/*
 * Two fixed arrays the float-text code picks from: three drawable ids and eight short phrases. Any
 * index into them must stay below those lengths.
 */
package unnamed;

import com.drarelin.muyu.R;

/**
 * Float-text sources on the wooden-fish page: scripture icons (mode 1) and phrases (mode 2).
 */
public class MuYuConstant {
    public static final int[] ICON_LIST = {
            R.drawable.icon_jingwen_1, R.drawable.icon_jingwen_2, R.drawable.icon_jingwen_3
    };

    public static final String[] TXT_SOURCE_LIST = {
            "功德+1", "烦恼-1", "智慧+1", "福报+1", "平安+1", "喜乐+1", "善缘+1", "健康+1"
    };
}
