package unnamed;

import com.drarelin.muyu.R;

/** Drawables for dialog indicators, the notification icon and pager dots. */
public class IndicatorStyle {
    public static final int loadingIndicator = R.drawable.loading_indicator;
    public static final int messageIndicator = R.drawable.message_indicator;
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int dotSelected = R.drawable.dot_selected;
    public static final int dotNormal = R.drawable.dot_normal;
}
