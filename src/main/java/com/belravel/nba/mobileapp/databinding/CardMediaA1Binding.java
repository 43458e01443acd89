/*
 * Exposes the date, image and title views of card_media_a1 as final fields. Static factories
 * either inflate R.layout.card_media_a1 through ViewDataBinding.inflateInternal, or wrap a view
 * already inflated from it through ViewDataBinding.bind. The overloads without a component add
 * DataBindingUtil's default component and forward to the overloads marked deprecated.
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
 * Binding for card_media_a1 (media card A1); no variables, the card's view holder fills the views it finds by id.
 */
public abstract class CardMediaA1Binding extends ViewDataBinding {
  /**
   * Set once in the constructor, like the image and title fields, and never reassigned.
   */
  @NonNull
  public final android.widget.TextView cardMediaDate;

  @NonNull
  public final android.widget.ImageView cardMediaImage;

  @NonNull
  public final android.widget.TextView cardMediaTitle;

  /**
   * The parameters run date, image, title; since date and title are both TextViews, a swapped call
   * still compiles, so a subclass must keep this order.
   */
  protected CardMediaA1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardMediaDate,
      android.widget.ImageView cardMediaImage,
      android.widget.TextView cardMediaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMediaDate = cardMediaDate;
    this.cardMediaImage = cardMediaImage;
    this.cardMediaTitle = cardMediaTitle;
  }

  @NonNull
  public static CardMediaA1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMediaA1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root lends the card its layout params, whether or not attachToRoot adds the card
    // to it.
    return ViewDataBinding.<CardMediaA1Binding>inflateInternal(inflater, R.layout.card_media_a1, root, attachToRoot, component);
  }

  @NonNull
  public static CardMediaA1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMediaA1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the returned root must be placed by the caller.
    return ViewDataBinding.<CardMediaA1Binding>inflateInternal(inflater, R.layout.card_media_a1, null, false, component);
  }

  public static CardMediaA1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardMediaA1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for card_media_a1 is a CardMediaA1Binding.
    return (CardMediaA1Binding)bind(component, view, R.layout.card_media_a1);
  }
}
