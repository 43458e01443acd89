/*
 * Gives typed access to the fight_song_activity layout, a RelativeLayout with an ImageView button,
 * a SeekBar, a text label and elapsed and remaining time TextViews. inflate builds the tree and
 * passes it to bind. bind checks the five IDs in a fixed order and either returns a binding with
 * all fields set or throws with the resource name of the first ID not found.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class FightSongActivityBinding implements ViewBinding {
  /**
   * getRoot returns this RelativeLayout; bind casts its argument to that type, so passing a view
   * of another type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fightSongButton;

  @NonNull
  public final SeekBar fightSongSeekBar;

  @NonNull
  public final TextView fightSongText;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final TextView timeRemaining;

  private FightSongActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fightSongButton, @NonNull SeekBar fightSongSeekBar,
      @NonNull TextView fightSongText, @NonNull TextView timeElapsed,
      @NonNull TextView timeRemaining) {
    this.rootView = rootView;
    this.fightSongButton = fightSongButton;
    this.fightSongSeekBar = fightSongSeekBar;
    this.fightSongText = fightSongText;
    this.timeElapsed = timeElapsed;
    this.timeRemaining = timeRemaining;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FightSongActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the result of inflate is the layout root; it is added to
   * parent afterwards only when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static FightSongActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fight_song_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FightSongActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it holds the ID that returned null.
    int id;
    missingId: {
      id = R.id.fight_song_button;
      ImageView fightSongButton = ViewBindings.findChildViewById(rootView, id);
      if (fightSongButton == null) {
        break missingId;
      }

      id = R.id.fight_song_seek_bar;
      SeekBar fightSongSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fightSongSeekBar == null) {
        break missingId;
      }

      id = R.id.fight_song_text;
      TextView fightSongText = ViewBindings.findChildViewById(rootView, id);
      if (fightSongText == null) {
        break missingId;
      }

      id = R.id.time_elapsed;
      TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsed == null) {
        break missingId;
      }

      id = R.id.time_remaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      return new FightSongActivityBinding((RelativeLayout) rootView, fightSongButton,
          fightSongSeekBar, fightSongText, timeElapsed, timeRemaining);
    }
    // Example: if the button, seek bar and text are found but time_elapsed is not, the
    // time_remaining lookup never runs and the message names the resource of R.id.time_elapsed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
