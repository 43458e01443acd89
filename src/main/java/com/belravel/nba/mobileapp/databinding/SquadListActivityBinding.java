/*
 * Abstract data-binding class for squad_list_activity, exposing a TextView favText and a
 * RecyclerView recyclerview. The layout declares no binding variables, so no setter is defined.
 * Both fields are fixed once the subclass constructor passes in the views. The inflate overloads
 * end in ViewDataBinding.inflateInternal, and the bind overloads in ViewDataBinding.bind, using
 * the default component when none is given.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobileapp.R;

public abstract class SquadListActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView favText;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Receives the two views already found by the subclass and stores them for direct access.
   */
  protected SquadListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView favText, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favText = favText;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static SquadListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component so the deprecated overload below does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SquadListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot true, root must be
    // non-null.
    return ViewDataBinding.<SquadListActivityBinding>inflateInternal(inflater, R.layout.squad_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SquadListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SquadListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller has to attach the returned root itself.
    return ViewDataBinding.<SquadListActivityBinding>inflateInternal(inflater, R.layout.squad_list_activity, null, false, component);
  }

  public static SquadListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static SquadListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a squad_list_activity layout.
    return (SquadListActivityBinding)bind(component, view, R.layout.squad_list_activity);
  }
}
