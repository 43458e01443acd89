/*
 * Typed binding for card_event_h1 that exposes five child views as public final fields: three
 * TextViews (date, label, title), one ImageView and one LinearLayout container. The layout
 * declares no variables, so callers read and fill these views directly after inflating or binding.
 * All factory methods reach ViewDataBinding with this layout id, using DataBindingUtil's default
 * component unless one is passed.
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
 * Binding for card_event_h1 (event card H1); no variables, the card's view holder fills the views it finds by id.
 */
public abstract class CardEventH1Binding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from a mapped slot and never changes
   * afterwards.
   */
  @NonNull
  public final android.widget.TextView cardEventDate;

  @NonNull
  public final android.widget.ImageView cardEventImage;

  @NonNull
  public final android.widget.TextView cardEventLabel;

  /**
   * A LinearLayout container, unlike the other four fields, which are single views.
   */
  @NonNull
  public final android.widget.LinearLayout cardEventNewButtonsContainer;

  @NonNull
  public final android.widget.TextView cardEventTitle;

  /**
   * Parameters come in name order, and the subclass must pass each slot to the matching parameter;
   * because the three TextView parameters share a type, a swap would still compile.
   */
  protected CardEventH1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardEventDate,
      android.widget.ImageView cardEventImage,
      android.widget.TextView cardEventLabel,
      android.widget.LinearLayout cardEventNewButtonsContainer,
      android.widget.TextView cardEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardEventDate = cardEventDate;
    this.cardEventImage = cardEventImage;
    this.cardEventLabel = cardEventLabel;
    this.cardEventNewButtonsContainer = cardEventNewButtonsContainer;
    this.cardEventTitle = cardEventTitle;
  }

  @NonNull
  public static CardEventH1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardEventH1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot false leaves attaching to the caller.
    return ViewDataBinding.<CardEventH1Binding>inflateInternal(inflater, R.layout.card_event_h1, root, attachToRoot, component);
  }

  @NonNull
  public static CardEventH1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardEventH1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardEventH1Binding>inflateInternal(inflater, R.layout.card_event_h1, null, false, component);
  }

  public static CardEventH1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardEventH1Binding bind(@NonNull View view, @Nullable Object component) {
    // Binding an existing view fills the five fields from that view's children.
    return (CardEventH1Binding)bind(component, view, R.layout.card_event_h1);
  }
}
