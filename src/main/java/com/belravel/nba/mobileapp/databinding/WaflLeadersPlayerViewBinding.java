/*
 * Declares the data-binding type for the wafl_leaders_player_view layout: seven view references
 * plus a bindable LeaderPlayer variable. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout's ID. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Since the class is abstract, the instance returned is a
 * subclass that implements setPlayer.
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

public abstract class WaflLeadersPlayerViewBinding extends ViewDataBinding {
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
   * The bound variable; getPlayer returns it. This class never assigns it, so it stays null unless
   * a subclass sets it.
   */
  @Bindable
  protected LeaderPlayer mPlayer;

  protected WaflLeadersPlayerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView average, ImageView captain, ImageView headshot,
      LinearLayout leadersStatFrame, LinearLayout mainStats, TextView name, TextView stat) {
    // _localFieldCount is handed to ViewDataBinding, which sizes its tracking of observable fields
    // by it.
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
   * Left abstract: the concrete binding decides how a new player, or null, updates the views.
   */
  public abstract void setPlayer(@Nullable LeaderPlayer player);

  @Nullable
  public LeaderPlayer getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static WaflLeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point; it fills in the default binding component and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaflLeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root and attachToRoot as given and returns the
    // binding attached to the new view.
    return ViewDataBinding.<WaflLeadersPlayerViewBinding>inflateInternal(inflater, R.layout.wafl_leaders_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static WaflLeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaflLeadersPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WaflLeadersPlayerViewBinding>inflateInternal(inflater, R.layout.wafl_leaders_player_view, null, false, component);
  }

  public static WaflLeadersPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WaflLeadersPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a ViewDataBinding for the layout ID, hence the cast to this type.
    return (WaflLeadersPlayerViewBinding)bind(component, view, R.layout.wafl_leaders_player_view);
  }
}
