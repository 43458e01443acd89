/*
 * Exposes the eight views of card_event_h7 as final fields, including a ConstraintLayout and two
 * TextViews whose ids carry the h7 prefix. Static factories inflate R.layout.card_event_h7 through
 * ViewDataBinding.inflateInternal, or wrap a view already inflated from it through
 * ViewDataBinding.bind. Overloads without a component fill in DataBindingUtil's default component
 * and delegate to the overloads marked deprecated.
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
 * Binding for card_event_h7 (event card H7); no variables, the card's view holder fills the views it finds by id.
 */
public abstract class CardEventH7Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cardEventDate;

  /**
   * The only field typed as ConstraintLayout; a subclass must cast the view at
   * card_event_h7_button_container to that type.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardEventH7ButtonContainer;

  @NonNull
  public final android.widget.TextView cardEventH7ButtonOne;

  @NonNull
  public final android.widget.TextView cardEventH7ButtonTwo;

  /**
   * Both this and cardEventImage are ImageViews, so passing them in swapped order would still
   * compile while pointing each field at the other view.
   */
  @NonNull
  public final android.widget.ImageView cardEventH7ImageGradient;

  @NonNull
  public final android.widget.ImageView cardEventImage;

  @NonNull
  public final android.widget.TextView cardEventLabel;

  @NonNull
  public final android.widget.TextView cardEventTitle;

  /**
   * The parameters follow the field names in alphabetical order (date, button container, button
   * one, button two, image gradient, image, label, title), and each is assigned once to the field
   * of the same name.
   */
  protected CardEventH7Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardEventDate,
      androidx.constraintlayout.widget.ConstraintLayout cardEventH7ButtonContainer,
      android.widget.TextView cardEventH7ButtonOne,
      android.widget.TextView cardEventH7ButtonTwo,
      android.widget.ImageView cardEventH7ImageGradient,
      android.widget.ImageView cardEventImage,
      android.widget.TextView cardEventLabel,
      android.widget.TextView cardEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardEventDate = cardEventDate;
    this.cardEventH7ButtonContainer = cardEventH7ButtonContainer;
    this.cardEventH7ButtonOne = cardEventH7ButtonOne;
    this.cardEventH7ButtonTwo = cardEventH7ButtonTwo;
    this.cardEventH7ImageGradient = cardEventH7ImageGradient;
    this.cardEventImage = cardEventImage;
    this.cardEventLabel = cardEventLabel;
    this.cardEventTitle = cardEventTitle;
  }

  @NonNull
  public static CardEventH7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardEventH7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root gives the inflated card its layout params; attachToRoot decides whether the
    // card is also added to root.
    return ViewDataBinding.<CardEventH7Binding>inflateInternal(inflater, R.layout.card_event_h7, root, attachToRoot, component);
  }

  @NonNull
  public static CardEventH7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardEventH7Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the card to a container
    // itself.
    return ViewDataBinding.<CardEventH7Binding>inflateInternal(inflater, R.layout.card_event_h7, null, false, component);
  }

  public static CardEventH7Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardEventH7Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding built for card_event_h7 is a CardEventH7Binding.
    return (CardEventH7Binding)bind(component, view, R.layout.card_event_h7);
  }
}
