/*
 * Base binding for the stat_text layout, carrying a single nullable BoxScoreStat. Each inflate
 * overload resolves to ViewDataBinding.inflateInternal with R.layout.stat_text, and each bind
 * overload to the library's bind for that layout id, using DataBindingUtil.getDefaultComponent()
 * when no component is given. The concrete subclass implements setStat and is what those factories
 * return.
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

public abstract class StatTextBinding extends ViewDataBinding {
  @Bindable
  protected BoxScoreStat mStat;

  protected StatTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation records the value and defers the view update to a later rebind.
   */
  public abstract void setStat(@Nullable BoxScoreStat stat);

  @Nullable
  public BoxScoreStat getStat() {
    // Returns whatever was last stored, which may be null.
    return mStat;
  }

  @NonNull
  public static StatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight through, so true adds the inflated view to root.
    return ViewDataBinding.<StatTextBinding>inflateInternal(inflater, R.layout.stat_text, root, attachToRoot, component);
  }

  @NonNull
  public static StatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<StatTextBinding>inflateInternal(inflater, R.layout.stat_text, null, false, component);
  }

  public static StatTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts on the assumption that view is the root of a stat_text layout.
    return (StatTextBinding)bind(component, view, R.layout.stat_text);
  }
}
