/*
 * Binds one row of the leaders list: it holds typed references to the average, stat and name
 * texts, the captain and headshot images and two stat containers, plus a bindable LeaderPlayer.
 * Callers supply the player through setPlayer. The concrete subclass implements setPlayer, storing
 * the value in mPlayer and scheduling a rebind, and getPlayer reads the same field back. The
 * static factories follow the usual pattern: the default-component overloads forward to the
 * component-taking ones, which use R.layout.leaders_player_view.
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

import com.belravel.nba.mobile.leaders.LeaderPlayer;
import com.belravel.nba.mobileapp.R;

public abstract class LeadersPlayerViewBinding extends ViewDataBinding {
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
   * Written only by the subclass's setPlayer, and may be null; a null player renders an empty,
   * unselected row.
   */
  @Bindable
  protected LeaderPlayer mPlayer;

  /**
   * The concrete subclass passes its mapped views in exactly this order.
   */
  protected LeadersPlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations must store the player and mark the binding dirty so that the row is redrawn.
   */
  public abstract void setPlayer(@Nullable LeaderPlayer player);

  @Nullable
  public LeaderPlayer getPlayer() {
    // Returns the last value given to setPlayer, or null before any call.
    return mPlayer;
  }

  @NonNull
  public static LeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding class to build.
    return ViewDataBinding.<LeadersPlayerViewBinding>inflateInternal(inflater, R.layout.leaders_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static LeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LeadersPlayerViewBinding>inflateInternal(inflater, R.layout.leaders_player_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated leaders_player_view hierarchy.
   */
  public static LeadersPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeadersPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the inherited bind returns.
    return (LeadersPlayerViewBinding)bind(component, view, R.layout.leaders_player_view);
  }
}
