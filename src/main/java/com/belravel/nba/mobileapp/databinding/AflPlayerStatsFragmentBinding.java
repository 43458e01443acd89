/*
 * Gives typed access to the season and career stats frames of the afl_player_stats_fragment
 * layout. The inflate and bind overloads go through ViewDataBinding, using DataBindingUtil's
 * default component unless one is passed. A subclass locates the two frames and hands them to the
 * constructor. The binding has no variables.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

public abstract class AflPlayerStatsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout playerCareersStatsFrame;

  @NonNull
  public final LinearLayout playerSeasonStatsFrame;

  protected AflPlayerStatsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout playerCareersStatsFrame,
      LinearLayout playerSeasonStatsFrame) {
    // Passes _localFieldCount up unchanged and only stores the two frames.
    super(_bindingComponent, _root, _localFieldCount);
    this.playerCareersStatsFrame = playerCareersStatsFrame;
    this.playerSeasonStatsFrame = playerSeasonStatsFrame;
  }

  @NonNull
  public static AflPlayerStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root.
    return ViewDataBinding.<AflPlayerStatsFragmentBinding>inflateInternal(inflater, R.layout.afl_player_stats_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AflPlayerStatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root view.
    return ViewDataBinding.<AflPlayerStatsFragmentBinding>inflateInternal(inflater, R.layout.afl_player_stats_fragment, null, false, component);
  }

  public static AflPlayerStatsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AflPlayerStatsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from afl_player_stats_fragment.
    return (AflPlayerStatsFragmentBinding)bind(component, view, R.layout.afl_player_stats_fragment);
  }
}
