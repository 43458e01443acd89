/*
 * Abstract data-binding base for the team screen. It holds ten child views and the bindable mTeam
 * value, and leaves setTeam to a subclass that stores the value and schedules a rebind. Every
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.afl_team_activity. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Setting a team and letting the pending bindings run is
 * what copies AflTeamData fields into the text views.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.team.AflTeamData;
import com.belravel.nba.mobileapp.R;

public abstract class AflTeamActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout averageStatsFrame;

  @NonNull
  public final TextView draws;

  @NonNull
  public final RelativeLayout ladderButton;

  @NonNull
  public final TextView ladderPosition;

  @NonNull
  public final TextView last10Text;

  @NonNull
  public final LinearLayout lastTenFrame;

  @NonNull
  public final TextView losses;

  @NonNull
  public final LinearLayout statsGraphFrame;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView wins;

  @Bindable
  protected AflTeamData mTeam;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected AflTeamActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout averageStatsFrame, TextView draws, RelativeLayout ladderButton,
      TextView ladderPosition, TextView last10Text, LinearLayout lastTenFrame, TextView losses,
      LinearLayout statsGraphFrame, TextView teamName, TextView wins) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageStatsFrame = averageStatsFrame;
    this.draws = draws;
    this.ladderButton = ladderButton;
    this.ladderPosition = ladderPosition;
    this.last10Text = last10Text;
    this.lastTenFrame = lastTenFrame;
    this.losses = losses;
    this.statsGraphFrame = statsGraphFrame;
    this.teamName = teamName;
    this.wins = wins;
  }

  /**
   * Implementations must store the team and request a rebind. The views change only when the
   * pending bindings execute, not during this call.
   */
  public abstract void setTeam(@Nullable AflTeamData team);

  @Nullable
  public AflTeamData getTeam() {
    return mTeam;
  }

  @NonNull
  public static AflTeamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated overload with the default component, so both share one
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflTeamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to ViewDataBinding.inflateInternal, which inflates it and builds the
    // binding object for it.
    return ViewDataBinding.<AflTeamActivityBinding>inflateInternal(inflater, R.layout.afl_team_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AflTeamActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, again using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflTeamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AflTeamActivityBinding>inflateInternal(inflater, R.layout.afl_team_activity, null, false, component);
  }

  @NonNull
  public static AflTeamActivityBinding bind(@NonNull View view) {
    // Wraps an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflTeamActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from afl_team_activity.
    return (AflTeamActivityBinding)bind(component, view, R.layout.afl_team_activity);
  }
}
