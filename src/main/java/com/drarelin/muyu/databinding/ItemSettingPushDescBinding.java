/*
 * Binds a layout whose root is a LinearLayout that holds one required SwitchButton. bind looks the
 * switch up by ID and passes it to the private constructor, or throws with the missing ID's
 * resource name.
 */
package com.drarelin.muyu.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.common.view.widget.SwitchButton;
import com.drarelin.muyu.R;

/**
 * 组合开关
 */
public final class ItemSettingPushDescBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Looked up under R.id.switch_btn_vibrator, an ID that does not match this field's name.
     */
    @NonNull
    public final SwitchButton switchButton;

    private ItemSettingPushDescBinding(@NonNull LinearLayout root,
            @NonNull SwitchButton switchButton) {
        this.root = root;
        this.switchButton = switchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSettingPushDescBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block and skips the return, and id still names the
        // switch ID.
        missingId: {
            id = R.id.switch_btn_vibrator;
            SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, or it throws
            // ClassCastException.
            return new ItemSettingPushDescBinding((LinearLayout) rootView, switchButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
