/*
 * Declares the card_push_toggle_g53 binding, exposing the tag name text view and the tag toggle
 * switch as public final fields. Instances come from inflate, which builds a new tree from
 * R.layout.card_push_toggle_g53, or from bind, which wraps an existing view. The short overloads
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
 * Binding for card_push_toggle_g53 (push tag toggle card); no variables, the card's view holder fills the views it finds by id.
 */
public abstract class CardPushToggleG53Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cardPushTagName;

  /**
   * The binding sets no listener or checked state on this SwitchCompat, so the holder of the
   * binding manages both.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat cardPushTagToggle;

  /**
   * Both views are stored as passed; the subclass supplies them cast from array slots 1 and 2.
   */
  protected CardPushToggleG53Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardPushTagName,
      androidx.appcompat.widget.SwitchCompat cardPushTagToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPushTagName = cardPushTagName;
    this.cardPushTagToggle = cardPushTagToggle;
  }

  @NonNull
  public static CardPushToggleG53Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardPushToggleG53Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root.
    return ViewDataBinding.<CardPushToggleG53Binding>inflateInternal(inflater, R.layout.card_push_toggle_g53, root, attachToRoot, component);
  }

  @NonNull
  public static CardPushToggleG53Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardPushToggleG53Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardPushToggleG53Binding>inflateInternal(inflater, R.layout.card_push_toggle_g53, null, false, component);
  }

  public static CardPushToggleG53Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardPushToggleG53Binding bind(@NonNull View view, @Nullable Object component) {
    return (CardPushToggleG53Binding)bind(component, view, R.layout.card_push_toggle_g53);
  }
}
