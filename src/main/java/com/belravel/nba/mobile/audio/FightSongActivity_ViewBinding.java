/*
 * Links FightSongActivity's annotated fields and its click handler to views in a layout, and
 * undoes that link. The constructor looks up each required view by id in the source view, which
 * defaults to the window's decor view, assigns it to the matching activity field, and puts a
 * debouncing click listener on the button that calls onClickButton. unbind clears every field and
 * the listener, and it can run only once: a second call throws IllegalStateException.
 */
package com.belravel.nba.mobile.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class FightSongActivity_ViewBinding implements Unbinder {
  private FightSongActivity target;

  /**
   * Kept so that unbind can remove the click listener attached here.
   */
  private View fightSongButtonView;

  public FightSongActivity_ViewBinding(FightSongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FightSongActivity_ViewBinding(final FightSongActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fight_song_button, "field 'button' and method 'onClickButton'");
    target.button = Utils.castView(view, R.id.fight_song_button, "field 'button'", ImageView.class);
    fightSongButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.fight_song_seek_bar, "field 'seekBar'", SeekBar.class);
    target.timeElapsed = Utils.findRequiredViewAsType(source, R.id.time_elapsed, "field 'timeElapsed'", TextView.class);
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.time_remaining, "field 'timeRemaining'", TextView.class);
    target.fightSongText = Utils.findRequiredViewAsType(source, R.id.fight_song_text, "field 'fightSongText'", TextView.class);
  }

  @Override
  public void unbind() {
    FightSongActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.seekBar = null;
    target.timeElapsed = null;
    target.timeRemaining = null;
    target.fightSongText = null;

    fightSongButtonView.setOnClickListener(null);
    fightSongButtonView = null;
  }
}
