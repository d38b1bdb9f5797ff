package unnamed;

import com.drarelin.muyu.R;

public class StringIds {
    public static final int updateTitle = R.string.update_title;
}
