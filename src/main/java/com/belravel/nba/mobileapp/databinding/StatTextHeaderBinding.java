/*
 * Base binding for the stat_text_header layout around one nullable BoxScoreStat. All inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.stat_text_header, and bind casts
 * the library's result for that layout; the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass implements setStat, storing into mStat so that
 * getStat and the bound views agree.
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

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobileapp.R;

public abstract class StatTextHeaderBinding extends ViewDataBinding {
  @Bindable
  protected BoxScoreStat mStat;

  protected StatTextHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the stat and schedule a rebind instead of touching views directly.
   */
  public abstract void setStat(@Nullable BoxScoreStat stat);

  @Nullable
  public BoxScoreStat getStat() {
    // May be null if no stat has been set or null was set.
    return mStat;
  }

  @NonNull
  public static StatTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through, so true places the inflated view inside root.
    return ViewDataBinding.<StatTextHeaderBinding>inflateInternal(inflater, R.layout.stat_text_header, root, attachToRoot, component);
  }

  @NonNull
  public static StatTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and must be added by the caller.
    return ViewDataBinding.<StatTextHeaderBinding>inflateInternal(inflater, R.layout.stat_text_header, null, false, component);
  }

  public static StatTextHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatTextHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a stat_text_header layout.
    return (StatTextHeaderBinding)bind(component, view, R.layout.stat_text_header);
  }
}
