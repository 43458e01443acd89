/*
 * Typed binding for card_event_h2 that publishes five views of the layout as public final fields:
 * the date, ticket button and title TextViews and the image and image-gradient ImageViews. There
 * are no variables, so callers get these references through inflate or bind and set their content
 * directly. Every factory path reaches ViewDataBinding with this layout id, defaulting the
 * component through DataBindingUtil.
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
 * Binding for card_event_h2 (event card H2); no variables, the card's view holder fills the views it finds by id.
 */
public abstract class CardEventH2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cardEventDate;

  @NonNull
  public final android.widget.ImageView cardEventImage;

  /**
   * A second ImageView, separate from cardEventImage; since both are ImageViews, they are told
   * apart only by name and slot.
   */
  @NonNull
  public final android.widget.ImageView cardEventImageGradient;

  /**
   * Typed as TextView, so code reaching it through this field sees only TextView methods.
   */
  @NonNull
  public final android.widget.TextView cardEventTicketButton;

  @NonNull
  public final android.widget.TextView cardEventTitle;

  /**
   * The parameters are in name order. Because the two ImageViews and the three TextViews share
   * types, a subclass passing them in the wrong order would still compile, so slot-to-parameter
   * order must be kept.
   */
  protected CardEventH2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardEventDate,
      android.widget.ImageView cardEventImage,
      android.widget.ImageView cardEventImageGradient,
      android.widget.TextView cardEventTicketButton,
      android.widget.TextView cardEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardEventDate = cardEventDate;
    this.cardEventImage = cardEventImage;
    this.cardEventImageGradient = cardEventImageGradient;
    this.cardEventTicketButton = cardEventTicketButton;
    this.cardEventTitle = cardEventTitle;
  }

  @NonNull
  public static CardEventH2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardEventH2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated root to root only when attachToRoot is true.
    return ViewDataBinding.<CardEventH2Binding>inflateInternal(inflater, R.layout.card_event_h2, root, attachToRoot, component);
  }

  @NonNull
  public static CardEventH2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardEventH2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates standalone with no parent; the caller attaches the root.
    return ViewDataBinding.<CardEventH2Binding>inflateInternal(inflater, R.layout.card_event_h2, null, false, component);
  }

  public static CardEventH2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardEventH2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general bind result to this type for a view of card_event_h2.
    return (CardEventH2Binding)bind(component, view, R.layout.card_event_h2);
  }
}
