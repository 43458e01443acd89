/*
 * Declares the data-binding base for basic_player_header_view, holding the bindable Player and
 * offering static factories. The inflate overloads without a component use DataBindingUtil's
 * default component and forward to the deprecated overloads, which inflate the layout through
 * inflateInternal. bind works the same way, resolving a binding for a view that is already
 * inflated.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

/**
 * Binding for basic_player_header_view, the team header row of a team list; the bound header player carries the team tri-code as its id.
 */
public abstract class BasicPlayerHeaderViewBinding extends ViewDataBinding {
  /**
   * Subclasses write this in setPlayer; getPlayer only reads it, and it returns null before any
   * player is set.
   */
  @Bindable
  protected com.belravel.nba.mobile.gamestats.teams.TeamListData.Player mPlayer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected BasicPlayerHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPlayer(@Nullable com.belravel.nba.mobile.gamestats.teams.TeamListData.Player player);

  @Nullable
  public com.belravel.nba.mobile.gamestats.teams.TeamListData.Player getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static BasicPlayerHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BasicPlayerHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BasicPlayerHeaderViewBinding>inflateInternal(inflater, R.layout.basic_player_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static BasicPlayerHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BasicPlayerHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<BasicPlayerHeaderViewBinding>inflateInternal(inflater, R.layout.basic_player_header_view, null, false, component);
  }

  public static BasicPlayerHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasicPlayerHeaderViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from basic_player_header_view; the layout id passed
    // here selects which binding is created.
    return (BasicPlayerHeaderViewBinding)bind(component, view, R.layout.basic_player_header_view);
  }
}
