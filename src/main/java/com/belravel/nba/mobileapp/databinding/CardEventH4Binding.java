/*
 * Exposes the four views of card_event_h4 as final fields and gives static factories that either
 * inflate that layout or attach to a view already inflated from it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.card_event_h4. Both bind overloads end in
 * ViewDataBinding.bind with the same id. The overloads without a component fill in
 * DataBindingUtil's default component, so callers normally never pass one.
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
 * Binding for card_event_h4 (event card H4); no variables, the card's view holder fills the views it finds by id.
 */
public abstract class CardEventH4Binding extends ViewDataBinding {
  /**
   * Like the other fields it is final and assigned only in the constructor, so one binding
   * instance always refers to the same views.
   */
  @NonNull
  public final android.widget.TextView cardEventDate;

  @NonNull
  public final android.widget.ImageView cardEventRoundedImage;

  @NonNull
  public final android.widget.TextView cardEventState;

  @NonNull
  public final android.widget.TextView cardEventTitle;

  /**
   * Fields are assigned in the order the parameters arrive: a subclass must pass date, rounded
   * image, state and title in that order, or the fields point at the wrong views.
   */
  protected CardEventH4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardEventDate,
      android.widget.ImageView cardEventRoundedImage,
      android.widget.TextView cardEventState,
      android.widget.TextView cardEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardEventDate = cardEventDate;
    this.cardEventRoundedImage = cardEventRoundedImage;
    this.cardEventState = cardEventState;
    this.cardEventTitle = cardEventTitle;
  }

  @NonNull
  public static CardEventH4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form, supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardEventH4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, LayoutInflater also takes layout params from it, even when
    // attachToRoot is false.
    return ViewDataBinding.<CardEventH4Binding>inflateInternal(inflater, R.layout.card_event_h4, root, attachToRoot, component);
  }

  @NonNull
  public static CardEventH4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardEventH4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false returns the card detached and without parent layout params.
    return ViewDataBinding.<CardEventH4Binding>inflateInternal(inflater, R.layout.card_event_h4, null, false, component);
  }

  public static CardEventH4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardEventH4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding produced for card_event_h4 is a CardEventH4Binding.
    return (CardEventH4Binding)bind(component, view, R.layout.card_event_h4);
  }
}
