/*
 * Abstract data-binding class for the simple_stat_section layout, with one bindable variable
 * holding an AflTeamData.SimpleStatSection. A subclass supplies setStatSection, which stores into
 * mStatSection and schedules a rebind. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the simple_stat_section layout ID, and both bind overloads
 * go through ViewDataBinding.bind; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import com.belravel.nba.mobile.team.AflTeamData;
import com.belravel.nba.mobileapp.R;

public abstract class SimpleStatSectionBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setStatSection and read during binding. It is null until a section
   * is set.
   */
  @Bindable
  protected AflTeamData.SimpleStatSection mStatSection;

  protected SimpleStatSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must also flag the change and request a rebind, because only storing the field
   * does not refresh the views.
   */
  public abstract void setStatSection(@Nullable AflTeamData.SimpleStatSection statSection);

  @Nullable
  public AflTeamData.SimpleStatSection getStatSection() {
    return mStatSection;
  }

  @NonNull
  public static SimpleStatSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so any binding adapters it provides apply here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SimpleStatSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates simple_stat_section and returns the binding created for it. root and attachToRoot
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<SimpleStatSectionBinding>inflateInternal(inflater, R.layout.simple_stat_section, root, attachToRoot, component);
  }

  @NonNull
  public static SimpleStatSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SimpleStatSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<SimpleStatSectionBinding>inflateInternal(inflater, R.layout.simple_stat_section, null, false, component);
  }

  public static SimpleStatSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static SimpleStatSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a simple_stat_section layout, so that bind creates
    // or returns a binding of this type.
    return (SimpleStatSectionBinding)bind(component, view, R.layout.simple_stat_section);
  }
}
