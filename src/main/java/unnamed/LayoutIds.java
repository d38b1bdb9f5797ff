package unnamed;

import com.drarelin.muyu.R;

/** Layout ids named the way the bindings and notifiers read them. */
public class LayoutIds {
    public static final int dialog_not_enforcement_update_version = R.layout.dialog_not_enforcement_update_version;
    public static final int dialog_progress_nobg = R.layout.dialog_progress_nobg;
    public static final int dialog_top_jurisdiction = R.layout.dialog_top_jurisdiction;
    public static final int layoutRecycleViewpager = R.layout.layout_recycle_viewpager;
    public static final int updateNotification = R.layout.update_notification;
    public static final int updateNotificationAlt = R.layout.update_notification_alt;
}
