/*
 * Declares the data-binding view for one player row in the playersearch_player_view layout,
 * exposing seven child views and one bindable LeaderPlayer variable. A subclass implements
 * setPlayerSearch and writes the player's data into these views; getPlayerSearch only returns the
 * last value stored in mPlayerSearch. The static inflate and bind methods delegate to
 * ViewDataBinding with this layout's ID. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.application.playersearch.LeaderPlayer;
import com.belravel.nba.mobileapp.R;

public abstract class PlayersearchPlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView average;

  @NonNull
  public final ImageView captain;

  @NonNull
  public final ImageView headshot;

  @NonNull
  public final LinearLayout leadersStatFrame;

  @NonNull
  public final LinearLayout mainStats;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView stat;

  /**
   * Written by setPlayerSearch in the subclass; null until a player is set and may be set back to
   * null.
   */
  @Bindable
  protected LeaderPlayer mPlayerSearch;

  protected PlayersearchPlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView average, ImageView captain, ImageView headshot, LinearLayout leadersStatFrame,
      LinearLayout mainStats, TextView name, TextView stat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.average = average;
    this.captain = captain;
    this.headshot = headshot;
    this.leadersStatFrame = leadersStatFrame;
    this.mainStats = mainStats;
    this.name = name;
    this.stat = stat;
  }

  /**
   * In PlayersearchPlayerViewBindingImpl this stores the player and schedules a rebind, so the
   * views change when bindings execute, not during this call.
   */
  public abstract void setPlayerSearch(@Nullable LeaderPlayer playerSearch);

  @Nullable
  public LeaderPlayer getPlayerSearch() {
    return mPlayerSearch;
  }

  @NonNull
  public static PlayersearchPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayersearchPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, attachment is passed straight through to inflateInternal
    // together with the root and component.
    return ViewDataBinding.<PlayersearchPlayerViewBinding>inflateInternal(inflater, R.layout.playersearch_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlayersearchPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayersearchPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no root and no attachment, so the caller must add getRoot() to a parent
    // itself.
    return ViewDataBinding.<PlayersearchPlayerViewBinding>inflateInternal(inflater, R.layout.playersearch_player_view, null, false, component);
  }

  @NonNull
  public static PlayersearchPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayersearchPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout ID so the data-binding library creates the binding for this layout; the
    // cast to this type relies on the view having been inflated from playersearch_player_view.
    return (PlayersearchPlayerViewBinding)bind(component, view, R.layout.playersearch_player_view);
  }
}
