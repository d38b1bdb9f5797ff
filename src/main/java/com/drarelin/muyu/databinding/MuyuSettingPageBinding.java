/*
 * Binds the settings page layout, whose root is a ScrollView. inflate builds
 * R.layout.muyu_setting_page and passes the root to bind. bind resolves thirteen child views by id
 * in a fixed order and passes them, with the root, to the private constructor. The first id that
 * resolves to null stops the lookups and becomes the NullPointerException message, so a binding
 * exists only with every field set.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ad.adlib.view.renderview.CommonBannerAdMaterialView;
import com.drarelin.common.view.widget.ThreeItemSelectButton;
import com.drarelin.common.view.widget.TouchScaleImageView;
import com.drarelin.common.view.widget.TwoItemSelectButton;
import com.drarelin.muyu.R;

/**
 * Generated class from a layout file.
 * <p>
 * Source layout location: layout/muyu_setting_page.xml.
 * <p>
 * WARNING: This file is auto generated. Do not modify!
 */
public final class MuyuSettingPageBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind gets it by casting the given view to ScrollView, so another root
     * type throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    private final ScrollView rootScrollView;

    /**
     * Found under R.id.adv_material_view. The layout element must be this library type, or the
     * generic lookup in bind fails with ClassCastException when it assigns the view.
     */
    @NonNull
    public final CommonBannerAdMaterialView advMaterialView;

    @NonNull
    public final RelativeLayout floatContainer;

    @NonNull
    public final ThreeItemSelectButton floatModelSwitch;

    @NonNull
    public final EditText floatTxtEdit;

    /**
     * One of two SeekBars in this binding. The other, timerSeekBar, is found under
     * R.id.timer_seek_bar, so the two must keep distinct ids.
     */
    @NonNull
    public final SeekBar intervalTimeSeekBar;

    @NonNull
    public final TwoItemSelectButton knockModelTwoButton;

    @NonNull
    public final LinearLayout llInterval;

    /**
     * Found under R.id.muyu_skin_recyclerview, whose all-lowercase id differs in form from the
     * field name. The sound list's R.id.muyu_sound_recyclerview differs the same way.
     */
    @NonNull
    public final RecyclerView muyuSkinRecyclerView;

    @NonNull
    public final RecyclerView muyuSoundRecyclerView;

    @NonNull
    public final SeekBar timerSeekBar;

    @NonNull
    public final TextView timerTxt;

    /**
     * Found under R.id.tsiv_muyu, the same id name PageMuyuMainBinding uses for its own field of
     * this type.
     */
    @NonNull
    public final TouchScaleImageView tsivMuyu;

    @NonNull
    public final TextView txtIntervalTime;

    /**
     * Only bind calls this constructor, after each argument has been checked non-null.
     */
    private MuyuSettingPageBinding(@NonNull ScrollView rootScrollView,
            @NonNull CommonBannerAdMaterialView advMaterialView,
            @NonNull RelativeLayout floatContainer,
            @NonNull ThreeItemSelectButton floatModelSwitch, @NonNull EditText floatTxtEdit,
            @NonNull SeekBar intervalTimeSeekBar, @NonNull TwoItemSelectButton knockModelTwoButton,
            @NonNull LinearLayout llInterval, @NonNull RecyclerView muyuSkinRecyclerView,
            @NonNull RecyclerView muyuSoundRecyclerView, @NonNull SeekBar timerSeekBar,
            @NonNull TextView timerTxt, @NonNull TouchScaleImageView tsivMuyu,
            @NonNull TextView txtIntervalTime) {
        this.rootScrollView = rootScrollView;
        this.advMaterialView = advMaterialView;
        this.floatContainer = floatContainer;
        this.floatModelSwitch = floatModelSwitch;
        this.floatTxtEdit = floatTxtEdit;
        this.intervalTimeSeekBar = intervalTimeSeekBar;
        this.knockModelTwoButton = knockModelTwoButton;
        this.llInterval = llInterval;
        this.muyuSkinRecyclerView = muyuSkinRecyclerView;
        this.muyuSoundRecyclerView = muyuSoundRecyclerView;
        this.timerSeekBar = timerSeekBar;
        this.timerTxt = timerTxt;
        this.tsivMuyu = tsivMuyu;
        this.txtIntervalTime = txtIntervalTime;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static MuyuSettingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build layout params from it.
        // Attachment, if asked for, happens next through addView.
        View root = inflater.inflate(R.layout.muyu_setting_page, parent, false);
        // A true flag with a null parent fails with NullPointerException, since addView is called
        // on parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the inflated root of this layout. Lookups run in the same order as the fields. The
     * generic helper casts each result to the declared type, so a layout element of a different
     * type throws ClassCastException instead.
     */
    @NonNull
    public static MuyuSettingPageBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every lookup one shared exit: break leaves id set to the view
        // that was not found.
        missingId: {
            id = R.id.adv_material_view;
            CommonBannerAdMaterialView advMaterialView = ViewBindings.findChildViewById(rootView, id);
            if (advMaterialView == null) {
                break missingId;
            }

            id = R.id.float_container;
            RelativeLayout floatContainer = ViewBindings.findChildViewById(rootView, id);
            if (floatContainer == null) {
                break missingId;
            }

            id = R.id.float_model_switch;
            ThreeItemSelectButton floatModelSwitch = ViewBindings.findChildViewById(rootView, id);
            if (floatModelSwitch == null) {
                break missingId;
            }

            id = R.id.float_txt_edit;
            EditText floatTxtEdit = ViewBindings.findChildViewById(rootView, id);
            if (floatTxtEdit == null) {
                break missingId;
            }

            id = R.id.interval_time_seek_bar;
            SeekBar intervalTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (intervalTimeSeekBar == null) {
                break missingId;
            }

            id = R.id.knock_model_two_button;
            TwoItemSelectButton knockModelTwoButton = ViewBindings.findChildViewById(rootView, id);
            if (knockModelTwoButton == null) {
                break missingId;
            }

            id = R.id.ll_interval;
            LinearLayout llInterval = ViewBindings.findChildViewById(rootView, id);
            if (llInterval == null) {
                break missingId;
            }

            id = R.id.muyu_skin_recyclerview;
            RecyclerView muyuSkinRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (muyuSkinRecyclerView == null) {
                break missingId;
            }

            id = R.id.muyu_sound_recyclerview;
            RecyclerView muyuSoundRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (muyuSoundRecyclerView == null) {
                break missingId;
            }

            id = R.id.timer_seek_bar;
            SeekBar timerSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (timerSeekBar == null) {
                break missingId;
            }

            id = R.id.timer_txt;
            TextView timerTxt = ViewBindings.findChildViewById(rootView, id);
            if (timerTxt == null) {
                break missingId;
            }

            id = R.id.tsiv_muyu;
            TouchScaleImageView tsivMuyu = ViewBindings.findChildViewById(rootView, id);
            if (tsivMuyu == null) {
                break missingId;
            }

            id = R.id.txt_interval_time;
            TextView txtIntervalTime = ViewBindings.findChildViewById(rootView, id);
            if (txtIntervalTime == null) {
                break missingId;
            }

            // Reached only once all thirteen lookups have returned non-null views.
            return new MuyuSettingPageBinding((ScrollView) rootView, advMaterialView,
                    floatContainer, floatModelSwitch, floatTxtEdit, intervalTimeSeekBar,
                    knockModelTwoButton, llInterval, muyuSkinRecyclerView, muyuSoundRecyclerView,
                    timerSeekBar, timerTxt, tsivMuyu, txtIntervalTime);
        }
        // Example: if timer_txt is missing, the earlier lookups pass and id is R.id.timer_txt. The
        // message then ends with its resource name, of the form package:id/timer_txt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
