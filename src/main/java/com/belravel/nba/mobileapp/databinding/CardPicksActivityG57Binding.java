/*
 * Declares the card_picks_activity_g57 binding, which adds no fields to ViewDataBinding because
 * its layout exposes no views or variables. Callers obtain it through inflate, which builds a new
 * tree from R.layout.card_picks_activity_g57, or through bind, which wraps one already built. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
 * Binding for card_picks_activity_g57 (picks card); the layout binds no variables, so only its root is mapped.
 */
public abstract class CardPicksActivityG57Binding extends ViewDataBinding {
  /**
   * Only the root and the observable field count reach ViewDataBinding;
   * CardPicksActivityG57BindingImpl passes 0.
   */
  protected CardPicksActivityG57Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CardPicksActivityG57Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardPicksActivityG57Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardPicksActivityG57Binding>inflateInternal(inflater, R.layout.card_picks_activity_g57, root, attachToRoot, component);
  }

  @NonNull
  public static CardPicksActivityG57Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardPicksActivityG57Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardPicksActivityG57Binding>inflateInternal(inflater, R.layout.card_picks_activity_g57, null, false, component);
  }

  public static CardPicksActivityG57Binding bind(@NonNull View view) {
    // Reuses the existing view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardPicksActivityG57Binding bind(@NonNull View view, @Nullable Object component) {
    return (CardPicksActivityG57Binding)bind(component, view, R.layout.card_picks_activity_g57);
  }
}
