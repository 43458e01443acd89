/*
 * Declares the data-binding contract for the game-flow score view: five public views and one
 * bindable Point variable. The view setup and redraw logic live in a subclass, reached through
 * setPoint. Every inflate and bind overload passes the layout id and a binding component to
 * ViewDataBinding. The overloads without a component use DataBindingUtil's default, and the
 * overloads that take one explicitly are deprecated.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.gamestats.gameflow.data.Point;
import com.belravel.nba.mobileapp.R;

public abstract class AflGameFlowScoreViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView awayLogo;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final TextView gameFlowScoreCurrentLine;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final TextView homeScore;

  /**
   * The current Point, set only through setPoint in the subclass; getPoint returns it unchanged,
   * including null.
   */
  @Bindable
  protected Point mPoint;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed on to
   * ViewDataBinding.
   */
  protected AflGameFlowScoreViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView awayLogo, TextView awayScore, TextView gameFlowScoreCurrentLine, ImageView homeLogo,
      TextView homeScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awayLogo = awayLogo;
    this.awayScore = awayScore;
    this.gameFlowScoreCurrentLine = gameFlowScoreCurrentLine;
    this.homeLogo = homeLogo;
    this.homeScore = homeScore;
  }

  /**
   * Implementations store the point and schedule a rebind; null is allowed.
   */
  public abstract void setPoint(@Nullable Point point);

  @Nullable
  public Point getPoint() {
    return mPoint;
  }

  @NonNull
  public static AflGameFlowScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflGameFlowScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding made for it, cast to this type.
    return ViewDataBinding.<AflGameFlowScoreViewBinding>inflateInternal(inflater, R.layout.afl_game_flow_score_view, root, attachToRoot, component);
  }

  @NonNull
  public static AflGameFlowScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflGameFlowScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<AflGameFlowScoreViewBinding>inflateInternal(inflater, R.layout.afl_game_flow_score_view, null, false, component);
  }

  public static AflGameFlowScoreViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AflGameFlowScoreViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind maps an already inflated view to its binding; the cast needs
    // the view to come from this layout.
    return (AflGameFlowScoreViewBinding)bind(component, view, R.layout.afl_game_flow_score_view);
  }
}
