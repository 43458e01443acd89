/*
 * Declares the data-binding contract for the player bio layout: a text view and a web view as
 * typed fields, plus a bindable player variable held in mPlayer. Subclasses supply setPlayer and
 * the code that applies the variable to the views. The static inflate and bind methods delegate to
 * ViewDataBinding with the afl_player_bio layout id, so the concrete instance they return is
 * chosen by the data binding library, not by this class. Overloads that take no component pass
 * DataBindingUtil's default component.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobileapp.R;

public abstract class AflPlayerBioBinding extends ViewDataBinding {
  @NonNull
  public final TextView playerBioText;

  @NonNull
  public final WebView playerBioTextHtml;

  /**
   * getPlayer returns whatever a subclass's setPlayer last stored here; before any set this is
   * null.
   */
  @Bindable
  protected PlayerCard mPlayer;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
   * AflPlayerBioBindingImpl passes 0.
   */
  protected AflPlayerBioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView playerBioText, WebView playerBioTextHtml) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerBioText = playerBioText;
    this.playerBioTextHtml = playerBioTextHtml;
  }

  public abstract void setPlayer(@Nullable PlayerCard player);

  @Nullable
  public PlayerCard getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static AflPlayerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the default registered with DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflPlayerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AflPlayerBioBinding>inflateInternal(inflater, R.layout.afl_player_bio, root, attachToRoot, component);
  }

  @NonNull
  public static AflPlayerBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflPlayerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AflPlayerBioBinding>inflateInternal(inflater, R.layout.afl_player_bio, null, false, component);
  }

  @NonNull
  public static AflPlayerBioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AflPlayerBioBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited bind with this layout id and casts the result to this type.
    return (AflPlayerBioBinding)bind(component, view, R.layout.afl_player_bio);
  }
}
