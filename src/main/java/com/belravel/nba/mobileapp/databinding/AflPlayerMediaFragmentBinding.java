/*
 * Exposes the video and articles views and the two item containers of the
 * afl_player_media_fragment layout as public fields, with no bindable variables. The static
 * inflate and bind methods create or attach the binding through ViewDataBinding. They use
 * DataBindingUtil's default component unless one is passed. A subclass locates the views in the
 * layout and passes them to the constructor.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

public abstract class AflPlayerMediaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView articlesButton;

  @NonNull
  public final LinearLayout playerMediaFragmentArticleItems;

  @NonNull
  public final LinearLayout playerMediaFragmentVideoItems;

  @NonNull
  public final TextView videoButton;

  /**
   * Stores the views it is given in order; the subclass decides which located view goes to which
   * parameter.
   */
  protected AflPlayerMediaFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView articlesButton, LinearLayout playerMediaFragmentArticleItems,
      LinearLayout playerMediaFragmentVideoItems, TextView videoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articlesButton = articlesButton;
    this.playerMediaFragmentArticleItems = playerMediaFragmentArticleItems;
    this.playerMediaFragmentVideoItems = playerMediaFragmentVideoItems;
    this.videoButton = videoButton;
  }

  @NonNull
  public static AflPlayerMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, passing the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only provides
    // layout parameters.
    return ViewDataBinding.<AflPlayerMediaFragmentBinding>inflateInternal(inflater, R.layout.afl_player_media_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AflPlayerMediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root view.
    return ViewDataBinding.<AflPlayerMediaFragmentBinding>inflateInternal(inflater, R.layout.afl_player_media_fragment, null, false, component);
  }

  public static AflPlayerMediaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AflPlayerMediaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from afl_player_media_fragment.
    return (AflPlayerMediaFragmentBinding)bind(component, view, R.layout.afl_player_media_fragment);
  }
}
