/*
 * Declares the card_media_b23 binding type: public handles to the date text, image and title text,
 * plus static factories that inflate R.layout.card_media_b23 or bind an existing root of it.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * forms that take a component. Those forms then call inflateInternal or the inherited bind.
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
 * Binding for card_media_b23 (media card B23); no variables, the card's view holder fills the views it finds by id.
 */
public abstract class CardMediaB23Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cardMediaDate;

  @NonNull
  public final android.widget.ImageView cardMediaImage;

  @NonNull
  public final android.widget.TextView cardMediaTitle;

  /**
   * The superclass records the root and the local field count before the three views are stored; a
   * subclass supplies the views from its own lookup.
   */
  protected CardMediaB23Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardMediaDate,
      android.widget.ImageView cardMediaImage,
      android.widget.TextView cardMediaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMediaDate = cardMediaDate;
    this.cardMediaImage = cardMediaImage;
    this.cardMediaTitle = cardMediaTitle;
  }

  @NonNull
  public static CardMediaB23Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMediaB23Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only lends layout
    // parameters.
    return ViewDataBinding.<CardMediaB23Binding>inflateInternal(inflater, R.layout.card_media_b23, root, attachToRoot, component);
  }

  @NonNull
  public static CardMediaB23Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMediaB23Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<CardMediaB23Binding>inflateInternal(inflater, R.layout.card_media_b23, null, false, component);
  }

  public static CardMediaB23Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardMediaB23Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a card_media_b23 tree.
    return (CardMediaB23Binding)bind(component, view, R.layout.card_media_b23);
  }
}
