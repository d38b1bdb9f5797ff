/*
 * Wraps the music play menu layout. inflate builds the view tree from R.layout.music_play_menu and
 * hands the root to bind. bind looks up six child views by id and stores them in final fields next
 * to the RelativeLayout root. bind either returns a binding with every field set or throws, so
 * callers never see a partly filled one.
 */
package com.drarelin.muyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarelin.muyu.R;

/**
 * Generated class from a layout file.
 * <p>
 * Source layout location: layout/music_play_menu.xml.
 * <p>
 * WARNING: This file is auto generated. Do not modify!
 */
public final class MusicPlayMenuBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it is given to RelativeLayout, so a root of any
     * other type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgMusic;

    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final ImageView imgPlayList;

    @NonNull
    public final RelativeLayout rlBottomAction;

    @NonNull
    public final RelativeLayout rlFloatTxtContainer;

    @NonNull
    public final TextView txtMusicName;

    /**
     * Private, so instances come only from bind after every child has been found non-null.
     */
    private MusicPlayMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMusic,
            @NonNull ImageView imgPlay, @NonNull ImageView imgPlayList,
            @NonNull RelativeLayout rlBottomAction, @NonNull RelativeLayout rlFloatTxtContainer,
            @NonNull TextView txtMusicName) {
        this.rootView = rootView;
        this.imgMusic = imgMusic;
        this.imgPlay = imgPlay;
        this.imgPlayList = imgPlayList;
        this.rlBottomAction = rlBottomAction;
        this.rlFloatTxtContainer = rlFloatTxtContainer;
        this.txtMusicName = txtMusicName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicPlayMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent still supplies layout params, then
        // attaches by hand. attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.music_play_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicPlayMenuBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id before the lookup. A null result breaks out of this block with
        // id still naming the missing view.
        missingId: {
            id = R.id.img_music;
            ImageView imgMusic = ViewBindings.findChildViewById(rootView, id);
            if (imgMusic == null) {
                break missingId;
            }

            id = R.id.img_play;
            ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
            if (imgPlay == null) {
                break missingId;
            }

            id = R.id.img_play_list;
            ImageView imgPlayList = ViewBindings.findChildViewById(rootView, id);
            if (imgPlayList == null) {
                break missingId;
            }

            id = R.id.rl_bottom_action;
            RelativeLayout rlBottomAction = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomAction == null) {
                break missingId;
            }

            id = R.id.rl_float_txt_container;
            RelativeLayout rlFloatTxtContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlFloatTxtContainer == null) {
                break missingId;
            }

            id = R.id.txt_music_name;
            TextView txtMusicName = ViewBindings.findChildViewById(rootView, id);
            if (txtMusicName == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded.
            return new MusicPlayMenuBinding((RelativeLayout) rootView, imgMusic, imgPlay,
                    imgPlayList, rlBottomAction, rlFloatTxtContainer, txtMusicName);
        }
        // Example: if img_play is absent, id holds R.id.img_play and getResourceName returns a
        // name of the form package:id/img_play, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
