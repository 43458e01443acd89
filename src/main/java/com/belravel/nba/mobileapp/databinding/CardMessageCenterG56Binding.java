/*
 * Declares the card_message_center_g56 binding, which exposes no views or variables, only the root
 * that ViewDataBinding already holds. Its static inflate overloads create the layout from
 * R.layout.card_message_center_g56, and its bind overloads wrap an existing view. Each short form
 * passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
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
 * Binding for card_message_center_g56 (message centre card); the layout binds no variables, so only its root is mapped.
 */
public abstract class CardMessageCenterG56Binding extends ViewDataBinding {
  /**
   * No view fields are taken, so the card's content is reached only through the root view.
   */
  protected CardMessageCenterG56Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CardMessageCenterG56Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMessageCenterG56Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the returned
    // root.
    return ViewDataBinding.<CardMessageCenterG56Binding>inflateInternal(inflater, R.layout.card_message_center_g56, root, attachToRoot, component);
  }

  @NonNull
  public static CardMessageCenterG56Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMessageCenterG56Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardMessageCenterG56Binding>inflateInternal(inflater, R.layout.card_message_center_g56, null, false, component);
  }

  public static CardMessageCenterG56Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardMessageCenterG56Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from card_message_center_g56 for this cast to match.
    return (CardMessageCenterG56Binding)bind(component, view, R.layout.card_message_center_g56);
  }
}
