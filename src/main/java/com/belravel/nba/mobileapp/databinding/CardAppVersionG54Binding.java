/*
 * Typed entry point for card_app_version_g54, a layout with no variables and no views exposed as
 * fields. Every inflate and bind overload funnels into ViewDataBinding with this layout id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(), so callers only choose
 * between inflating into a parent and binding an existing view.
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
 * Binding for card_app_version_g54 (app version card); the layout binds no variables, so only its root is mapped.
 */
public abstract class CardAppVersionG54Binding extends ViewDataBinding {
  /**
   * _localFieldCount is forwarded unchanged; the concrete subclass passes zero.
   */
  protected CardAppVersionG54Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CardAppVersionG54Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardAppVersionG54Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<CardAppVersionG54Binding>inflateInternal(inflater, R.layout.card_app_version_g54, root, attachToRoot, component);
  }

  @NonNull
  public static CardAppVersionG54Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardAppVersionG54Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardAppVersionG54Binding>inflateInternal(inflater, R.layout.card_app_version_g54, null, false, component);
  }

  public static CardAppVersionG54Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardAppVersionG54Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the returned binding belonging to this layout id.
    return (CardAppVersionG54Binding)bind(component, view, R.layout.card_app_version_g54);
  }
}
