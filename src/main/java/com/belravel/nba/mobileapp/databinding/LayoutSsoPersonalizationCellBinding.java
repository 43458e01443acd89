/*
 * Builds bindings for a single cell of the personalization grid by inflating
 * layout_sso_personalization_cell or by wrapping a view already inflated from it. The class has no
 * view fields and no variables. Each convenience overload supplies DataBindingUtil's default
 * component and forwards to the deprecated overload with a component parameter, which calls
 * ViewDataBinding.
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
 * Binding for layout_sso_personalization_cell (a cell of the sign-on personalization grid); the layout binds no variables, so only its root is mapped.
 */
public abstract class LayoutSsoPersonalizationCellBinding extends ViewDataBinding {
  /**
   * No views are passed in; the subclass keeps the root itself.
   */
  protected LayoutSsoPersonalizationCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutSsoPersonalizationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers without a custom binding component need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSsoPersonalizationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent argument decides the root's layout params, and attachToRoot decides whether it is
    // added to the parent.
    return ViewDataBinding.<LayoutSsoPersonalizationCellBinding>inflateInternal(inflater, R.layout.layout_sso_personalization_cell, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSsoPersonalizationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSsoPersonalizationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached root; a list adapter must add it to its parent itself.
    return ViewDataBinding.<LayoutSsoPersonalizationCellBinding>inflateInternal(inflater, R.layout.layout_sso_personalization_cell, null, false, component);
  }

  public static LayoutSsoPersonalizationCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSsoPersonalizationCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (LayoutSsoPersonalizationCellBinding)bind(component, view, R.layout.layout_sso_personalization_cell);
  }
}
