/*
 * Holds direct references to the views of the activity_redesign_audio layout: the player controls,
 * the info pager with its page dots, the seek bar with elapsed and remaining times, and the share,
 * next, previous and cancel entries. Callers get an instance from inflate, which creates the
 * layout and hands its root to bind, or they call bind on an existing root. bind looks up every
 * required child and either builds the binding or throws. The root FrameLayout is held twice, once
 * as the private root returned by getRoot and once as the public rootView field.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobileapp.R;

/**
 * View binding for activity_redesign_audio: the full audio player (title, info pager and its dots, seek bar and times,
 * rewind / play-pause / advance) and its options sheet (share, next, previous, cancel).
 */
public final class ActivityRedesignAudioBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same FrameLayout object that the public rootView field holds,
   * because bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView audioAdvanceButton;

  /**
   * A custom page-dot view from the home cards pager package; bind requires it just like the stock
   * widgets.
   */
  @NonNull
  public final PageControl audioInfoPageControl;

  /**
   * bind does not connect this pager to audioInfoPageControl, so any syncing between pages and
   * dots is left to the caller.
   */
  @NonNull
  public final ViewPager audioInfoPager;

  @NonNull
  public final ImageView audioPlayPauseButton;

  @NonNull
  public final LinearLayout audioPlayerOptionsContainer;

  @NonNull
  public final ImageView audioRewindButton;

  @NonNull
  public final SeekBar audioSeekBar;

  @NonNull
  public final TextView audioTimeElapsed;

  @NonNull
  public final TextView audioTimeRemaining;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ImageView cancelButtonIcon;

  @NonNull
  public final TextView cancelButtonText;

  @NonNull
  public final ImageView ellipsisButton;

  @NonNull
  public final ImageView minimizeButton;

  @NonNull
  public final ImageView nextButtonIcon;

  @NonNull
  public final TextView nextButtonText;

  @NonNull
  public final ImageView prevButtonIcon;

  @NonNull
  public final TextView prevButtonText;

  /**
   * The layout's root itself, found by casting rather than by id lookup, so it can never be
   * reported as the missing view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView shareButtonIcon;

  @NonNull
  public final TextView shareButtonText;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ActivityRedesignAudioBinding(@NonNull FrameLayout rootView_, @NonNull ImageView audioAdvanceButton, @NonNull PageControl audioInfoPageControl, @NonNull ViewPager audioInfoPager, @NonNull ImageView audioPlayPauseButton, @NonNull LinearLayout audioPlayerOptionsContainer, @NonNull ImageView audioRewindButton, @NonNull SeekBar audioSeekBar, @NonNull TextView audioTimeElapsed, @NonNull TextView audioTimeRemaining, @NonNull TextView audioTitle, @NonNull ImageView cancelButtonIcon, @NonNull TextView cancelButtonText, @NonNull ImageView ellipsisButton, @NonNull ImageView minimizeButton, @NonNull ImageView nextButtonIcon, @NonNull TextView nextButtonText, @NonNull ImageView prevButtonIcon, @NonNull TextView prevButtonText, @NonNull FrameLayout rootView, @NonNull ImageView shareButtonIcon, @NonNull TextView shareButtonText) {
    this.rootView_ = rootView_;
    this.audioAdvanceButton = audioAdvanceButton;
    this.audioInfoPageControl = audioInfoPageControl;
    this.audioInfoPager = audioInfoPager;
    this.audioPlayPauseButton = audioPlayPauseButton;
    this.audioPlayerOptionsContainer = audioPlayerOptionsContainer;
    this.audioRewindButton = audioRewindButton;
    this.audioSeekBar = audioSeekBar;
    this.audioTimeElapsed = audioTimeElapsed;
    this.audioTimeRemaining = audioTimeRemaining;
    this.audioTitle = audioTitle;
    this.cancelButtonIcon = cancelButtonIcon;
    this.cancelButtonText = cancelButtonText;
    this.ellipsisButton = ellipsisButton;
    this.minimizeButton = minimizeButton;
    this.nextButtonIcon = nextButtonIcon;
    this.nextButtonText = nextButtonText;
    this.prevButtonIcon = prevButtonIcon;
    this.prevButtonText = prevButtonText;
    this.rootView = rootView;
    this.shareButtonIcon = shareButtonIcon;
    this.shareButtonText = shareButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityRedesignAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedesignAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of the parent, which is
    // what bind needs. The parent still supplies layout params, and the root is attached by hand
    // below. A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_redesign_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedesignAudioBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // absent.
    int id;
    // Lookups stop at the first missing view, whose id is then named in the exception.
    missingId: {
      id = R.id.audio_advance_button;
      // findChildViewById searches the views below rootView and skips the root itself, so an id
      // that matches only the root would count as missing.
      ImageView audioAdvanceButton = ViewBindings.findChildViewById(rootView, id);
      if (audioAdvanceButton == null) {
        break missingId;
      }

      id = R.id.audio_info_page_control;
      PageControl audioInfoPageControl = ViewBindings.findChildViewById(rootView, id);
      if (audioInfoPageControl == null) {
        break missingId;
      }

      id = R.id.audio_info_pager;
      ViewPager audioInfoPager = ViewBindings.findChildViewById(rootView, id);
      if (audioInfoPager == null) {
        break missingId;
      }

      id = R.id.audio_play_pause_button;
      ImageView audioPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.audio_player_options_container;
      LinearLayout audioPlayerOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerOptionsContainer == null) {
        break missingId;
      }

      id = R.id.audio_rewind_button;
      ImageView audioRewindButton = ViewBindings.findChildViewById(rootView, id);
      if (audioRewindButton == null) {
        break missingId;
      }

      id = R.id.audio_seek_bar;
      SeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.audio_time_elapsed;
      TextView audioTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioTimeElapsed == null) {
        break missingId;
      }

      id = R.id.audio_time_remaining;
      TextView audioTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (audioTimeRemaining == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.cancel_button_icon;
      ImageView cancelButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonIcon == null) {
        break missingId;
      }

      id = R.id.cancel_button_text;
      TextView cancelButtonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonText == null) {
        break missingId;
      }

      id = R.id.ellipsis_button;
      ImageView ellipsisButton = ViewBindings.findChildViewById(rootView, id);
      if (ellipsisButton == null) {
        break missingId;
      }

      id = R.id.minimize_button;
      ImageView minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.next_button_icon;
      ImageView nextButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonIcon == null) {
        break missingId;
      }

      id = R.id.next_button_text;
      TextView nextButtonText = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonText == null) {
        break missingId;
      }

      id = R.id.prev_button_icon;
      ImageView prevButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevButtonIcon == null) {
        break missingId;
      }

      id = R.id.prev_button_text;
      TextView prevButtonText = ViewBindings.findChildViewById(rootView, id);
      if (prevButtonText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout. It only runs once
      // all the earlier lookups have passed, so with a wrong root type a missing share view is
      // never reported, while a missing earlier view still is.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.share_button_icon;
      ImageView shareButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonIcon == null) {
        break missingId;
      }

      id = R.id.share_button_text;
      TextView shareButtonText = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonText == null) {
        break missingId;
      }

      // Argument order must match the constructor: the first cast root becomes the private
      // rootView_, and the local rootView_ becomes the public rootView field.
      return new ActivityRedesignAudioBinding((FrameLayout) rootView, audioAdvanceButton, audioInfoPageControl, audioInfoPager, audioPlayPauseButton, audioPlayerOptionsContainer, audioRewindButton, audioSeekBar, audioTimeElapsed, audioTimeRemaining, audioTitle, cancelButtonIcon, cancelButtonText, ellipsisButton, minimizeButton, nextButtonIcon, nextButtonText, prevButtonIcon, prevButtonText, rootView_, shareButtonIcon, shareButtonText);
    }
    // getResourceName gives the full package:id/entry name. For example, a layout that lacks
    // audio_seek_bar but holds every view checked before it yields a message ending in
    // id/audio_seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException rather than an inflation error, so callers
    // that handle them must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
