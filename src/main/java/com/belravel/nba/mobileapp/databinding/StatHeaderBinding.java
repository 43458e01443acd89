/*
 * Base binding for the stat_header layout, holding one BoxScoreStat and offering inflate and bind
 * factories. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.stat_header, and bind casts what the library's bind returns for that layout. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). Subclasses supply
 * setStat, which must store the value in mStat so that getStat and the layout read the same
 * object.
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

public abstract class StatHeaderBinding extends ViewDataBinding {
  @Bindable
  protected BoxScoreStat mStat;

  protected StatHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the stat, mark it dirty and schedule a rebind, so the views change later
   * rather than inside this call.
   */
  public abstract void setStat(@Nullable BoxScoreStat stat);

  @Nullable
  public BoxScoreStat getStat() {
    return mStat;
  }

  @NonNull
  public static StatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, so a true flag adds the inflated view to
    // root.
    return ViewDataBinding.<StatHeaderBinding>inflateInternal(inflater, R.layout.stat_header, root, attachToRoot, component);
  }

  @NonNull
  public static StatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<StatHeaderBinding>inflateInternal(inflater, R.layout.stat_header, null, false, component);
  }

  public static StatHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a stat_header layout.
    return (StatHeaderBinding)bind(component, view, R.layout.stat_header);
  }
}
