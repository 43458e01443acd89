/*
 * Entry points for the wafl_player_card layout. Each inflate overload and bind pairs the layout id
 * with a binding component and hands off to ViewDataBinding, which inflates or attaches and
 * returns the binding for that layout. When no component is passed, DataBindingUtil's default is
 * used, and the overloads without a component simply forward to the ones that take one.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

/**
 * Binding for wafl_player_card (the WAFL player card); the layout binds no variables, so only its root is mapped.
 */
public abstract class WaflPlayerCardBinding extends ViewDataBinding {
  /**
   * The local field count is the number of observed fields; the card's concrete binding passes 0.
   */
  protected WaflPlayerCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WaflPlayerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root still supplies layout parameters for the inflated view
    // without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WaflPlayerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WaflPlayerCardBinding>inflateInternal(inflater, R.layout.wafl_player_card, root, attachToRoot, component);
  }

  @NonNull
  public static WaflPlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card root's layout parameters are not applied until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WaflPlayerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WaflPlayerCardBinding>inflateInternal(inflater, R.layout.wafl_player_card, null, false, component);
  }

  /**
   * Attaches to a view already inflated from wafl_player_card instead of inflating a new one.
   */
  public static WaflPlayerCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WaflPlayerCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (WaflPlayerCardBinding)bind(component, view, R.layout.wafl_player_card);
  }
}
