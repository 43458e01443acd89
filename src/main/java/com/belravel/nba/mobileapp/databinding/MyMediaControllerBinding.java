/*
 * Binds the my_media_controller layout to typed fields, so callers reach its controls without
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order and throws at the first one that is missing;
 * when all are found, it builds the binding through the private constructor. The root must be a
 * BrightcoveControlBar, and getRoot and the brightcoveControlBar field expose that same object.
 * Every field is final and set once at construction.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brightcove.player.mediacontroller.BrightcoveControlBar;
import com.brightcove.player.mediacontroller.BrightcoveSeekBar;
import com.belravel.nba.mobileapp.R;

/**
 * Once construction succeeds every public view field is non-null, because bind calls the
 * constructor only after each lookup has returned a view.
 */
public final class MyMediaControllerBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. It is the same object as the
     * brightcoveControlBar field.
     */
    @NonNull
    private final BrightcoveControlBar rootView;

    @NonNull
    public final Button audioTracks;

    /**
     * This field does not come from a child lookup: bind fills it by casting the root itself, so
     * it always equals getRoot().
     */
    @NonNull
    public final BrightcoveControlBar brightcoveControlBar;

    @NonNull
    public final Button captions;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final Button fullScreen;

    @NonNull
    public final Button live;

    /**
     * Declared only as View, so bind accepts any view class under one_line_spacer, and callers get
     * just the View API without a cast.
     */
    @NonNull
    public final View oneLineSpacer;

    @NonNull
    public final Button pictureInPicture;

    @NonNull
    public final Button play;

    @NonNull
    public final Button rewind;

    @NonNull
    public final BrightcoveSeekBar seekBar;

    @NonNull
    public final TextView timeSeparator;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor therefore stores them without checks.
     */
    private MyMediaControllerBinding(@NonNull BrightcoveControlBar rootView, @NonNull Button audioTracks,
                                     @NonNull BrightcoveControlBar brightcoveControlBar, @NonNull Button captions,
                                     @NonNull TextView currentTime, @NonNull TextView endTime, @NonNull Button fullScreen,
                                     @NonNull Button live, @NonNull View oneLineSpacer,
                                     @NonNull Button pictureInPicture, @NonNull Button play, @NonNull Button rewind,
                                     @NonNull BrightcoveSeekBar seekBar, @NonNull TextView timeSeparator) {
        this.rootView = rootView;
        this.audioTracks = audioTracks;
        this.brightcoveControlBar = brightcoveControlBar;
        this.captions = captions;
        this.currentTime = currentTime;
        this.endTime = endTime;
        this.fullScreen = fullScreen;
        this.live = live;
        this.oneLineSpacer = oneLineSpacer;
        this.pictureInPicture = pictureInPicture;
        this.play = play;
        this.rewind = rewind;
        this.seekBar = seekBar;
        this.timeSeparator = timeSeparator;
    }

    @Override
    @NonNull
    public BrightcoveControlBar getRoot() {
        return rootView;
    }

    @NonNull
    public static MyMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no container to build layout params for the root,
        // so its layout_ attributes are not applied. The view stays detached until the caller adds
        // getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyMediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. Passing parent still lets layout params for that container be generated.
        View root = inflater.inflate(R.layout.my_media_controller, parent, false);
        // parent is dereferenced directly, so it must be non-null whenever attachToParent is true.
        // The view is added before bind runs, so binding works on an already attached tree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree matches the layout, not only one built by inflate. Each step
     * stores an id before looking it up, so after a break id names the first missing view. For
     * example, if audio_tracks is found but captions is not, id equals R.id.captions and the
     * message ends with a resource name of the form package:id/captions.
     */
    @NonNull
    public static MyMediaControllerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.audio_tracks;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself. A root that is not a ViewGroup makes this lookup return null, so
            // audio_tracks is the id reported.
            Button audioTracks = ViewBindings.findChildViewById(rootView, id);
            if (audioTracks == null) {
                break missingId;
            }

            // The cast comes after the first lookup, so a wrong root type together with a missing
            // audio_tracks reports the missing view. Otherwise a root that is not a
            // BrightcoveControlBar fails here with ClassCastException.
            BrightcoveControlBar brightcoveControlBar = (BrightcoveControlBar) rootView;

            id = R.id.captions;
            Button captions = ViewBindings.findChildViewById(rootView, id);
            if (captions == null) {
                break missingId;
            }

            id = R.id.current_time;
            TextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.end_time;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.full_screen;
            Button fullScreen = ViewBindings.findChildViewById(rootView, id);
            if (fullScreen == null) {
                break missingId;
            }

            id = R.id.live;
            Button live = ViewBindings.findChildViewById(rootView, id);
            if (live == null) {
                break missingId;
            }

            id = R.id.one_line_spacer;
            View oneLineSpacer = ViewBindings.findChildViewById(rootView, id);
            if (oneLineSpacer == null) {
                break missingId;
            }

            id = R.id.picture_in_picture;
            Button pictureInPicture = ViewBindings.findChildViewById(rootView, id);
            if (pictureInPicture == null) {
                break missingId;
            }

            id = R.id.play;
            Button play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.rewind;
            Button rewind = ViewBindings.findChildViewById(rootView, id);
            if (rewind == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            BrightcoveSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.time_separator;
            TextView timeSeparator = ViewBindings.findChildViewById(rootView, id);
            if (timeSeparator == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument; both references point at
            // one object.
            return new MyMediaControllerBinding((BrightcoveControlBar) rootView, audioTracks,
                    brightcoveControlBar, captions, currentTime, endTime, fullScreen, live, oneLineSpacer,
                    pictureInPicture, play, rewind, seekBar, timeSeparator);
        }
        // Reached only through a break. Turning the numeric id into its resource name makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
