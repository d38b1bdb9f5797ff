/*
 * A MediaView that fills itself by inflating a fixed layout into itself at construction; the
 * shorter constructors chain to the three-argument one with null attributes and style 0.
 */
package android.shadow.branch.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.drarelin.muyu.R;
import com.xyz.sdk.e.display.MediaView;

public class CustomMediaView extends MediaView {

    public CustomMediaView(Context context) {
        this(context, null);
    }

    public CustomMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.ai, this);
    }
}
