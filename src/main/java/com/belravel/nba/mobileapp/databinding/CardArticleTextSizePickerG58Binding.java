/*
 * Typed access point for the card_article_text_size_picker_g58 layout, which declares no variables
 * and exposes no child views. Inflating and binding both go through ViewDataBinding with this one
 * layout id. The short overloads supply DataBindingUtil's default component, while the deprecated
 * ones let the caller pass its own.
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
 * Binding for card_article_text_size_picker_g58 (article text size card); the layout binds no variables, so only its root is mapped.
 */
public abstract class CardArticleTextSizePickerG58Binding extends ViewDataBinding {
  /**
   * Takes only the root and the local field count, since there are no view fields to receive.
   */
  protected CardArticleTextSizePickerG58Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CardArticleTextSizePickerG58Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Defaults the component so most callers need only the inflater, the parent and the attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardArticleTextSizePickerG58Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardArticleTextSizePickerG58Binding>inflateInternal(inflater, R.layout.card_article_text_size_picker_g58, root, attachToRoot, component);
  }

  @NonNull
  public static CardArticleTextSizePickerG58Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardArticleTextSizePickerG58Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root element's layout parameters are not applied until the
    // view is added somewhere.
    return ViewDataBinding.<CardArticleTextSizePickerG58Binding>inflateInternal(inflater, R.layout.card_article_text_size_picker_g58, null, false, component);
  }

  public static CardArticleTextSizePickerG58Binding bind(@NonNull View view) {
    // Use this when the view already exists, for example inside another layout, rather than
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardArticleTextSizePickerG58Binding bind(@NonNull View view, @Nullable Object component) {
    return (CardArticleTextSizePickerG58Binding)bind(component, view, R.layout.card_article_text_size_picker_g58);
  }
}
