/*
 * Declares the typed binding for basic_player_view. It holds the bound player and exposes it
 * through getPlayer, leaving setPlayer and the view updates to the concrete subclass. Every static
 * inflate and bind helper ends in ViewDataBinding.inflateInternal or bind with the same layout id,
 * and the short forms supply DataBindingUtil's default component.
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
 * Binding for basic_player_view, one player row of a team list: headshot, number and name of the bound player.
 */
public abstract class BasicPlayerViewBinding extends ViewDataBinding {
  @Bindable
  protected com.belravel.nba.mobile.gamestats.teams.TeamListData.Player mPlayer;

  protected BasicPlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the player, mark it dirty and request a rebind, so the views change only
   * on the next binding pass.
   */
  public abstract void setPlayer(@Nullable com.belravel.nba.mobile.gamestats.teams.TeamListData.Player player);

  @Nullable
  public com.belravel.nba.mobile.gamestats.teams.TeamListData.Player getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static BasicPlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BasicPlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BasicPlayerViewBinding>inflateInternal(inflater, R.layout.basic_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static BasicPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: it inflates with no parent and never attaches, so the caller must add the
    // root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BasicPlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BasicPlayerViewBinding>inflateInternal(inflater, R.layout.basic_player_view, null, false, component);
  }

  public static BasicPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasicPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (BasicPlayerViewBinding)bind(component, view, R.layout.basic_player_view);
  }
}
