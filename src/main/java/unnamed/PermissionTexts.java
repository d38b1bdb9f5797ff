package unnamed;

import com.drarelin.muyu.R;

/** Explanations shown while a permission is asked for. */
public class PermissionTexts {
    public static final int STORAGE_TITLE = R.string.permission_storage_title;
    public static final int STORAGE_CONTENT = R.string.permission_storage_content;
}
