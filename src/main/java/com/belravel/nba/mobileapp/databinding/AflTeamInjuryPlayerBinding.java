/*
 * Abstract data-binding base for one injured-player row. It exposes the divider view and the
 * bindable AflInjuryData.Player, and leaves setPlayer to a subclass. Every inflate and bind
 * overload routes to ViewDataBinding with R.layout.afl_team_injury_player. When no component is
 * given, DataBindingUtil's default component is used.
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

import com.belravel.nba.mobile.injury.AflInjuryData;
import com.belravel.nba.mobileapp.R;

public abstract class AflTeamInjuryPlayerBinding extends ViewDataBinding {
  /**
   * The only child view given a field in this class.
   */
  @NonNull
  public final View dividerBar;

  /**
   * Holds the row's player; written by the subclass's setPlayer and read back by getPlayer.
   */
  @Bindable
  protected AflInjuryData.Player mPlayer;

  protected AflTeamInjuryPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBar = dividerBar;
  }

  /**
   * Implementations store the player and request a rebind. The row's views change only when the
   * pending bindings execute.
   */
  public abstract void setPlayer(@Nullable AflInjuryData.Player player);

  @Nullable
  public AflInjuryData.Player getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static AflTeamInjuryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated overload so both share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflTeamInjuryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates this layout id and builds the binding object for
    // it.
    return ViewDataBinding.<AflTeamInjuryPlayerBinding>inflateInternal(inflater, R.layout.afl_team_injury_player, root, attachToRoot, component);
  }

  @NonNull
  public static AflTeamInjuryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflTeamInjuryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AflTeamInjuryPlayerBinding>inflateInternal(inflater, R.layout.afl_team_injury_player, null, false, component);
  }

  @NonNull
  public static AflTeamInjuryPlayerBinding bind(@NonNull View view) {
    // Wraps an already inflated row view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflTeamInjuryPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from afl_team_injury_player.
    return (AflTeamInjuryPlayerBinding)bind(component, view, R.layout.afl_team_injury_player);
  }
}
