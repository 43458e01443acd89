/*
 * Declares typed references to the views of the afl_player_card layout and one bindable PlayerCard
 * variable, and leaves setPlayer to a subclass that pushes the card's fields into those views. The
 * static inflate methods build the layout through ViewDataBinding.inflateInternal, and the bind
 * methods attach to a view already inflated from that layout. Both use DataBindingUtil's default
 * component unless a component is passed. Callers inflate or bind first and then call setPlayer;
 * the views change when the pending bindings run.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.common.android.ui.PercentArcView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobile.gamestats.views.SingleBarStatView;
import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobileapp.R;

public abstract class AflPlayerCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView draft;

  @NonNull
  public final TextView draftValue;

  @NonNull
  public final SingleBarStatView playerCardBarStatOne;

  @NonNull
  public final SingleBarStatView playerCardBarStatThree;

  @NonNull
  public final SingleBarStatView playerCardBarStatTwo;

  @NonNull
  public final RelativeLayout playerCardBioButton;

  @NonNull
  public final ImageView playerCardImage;

  @NonNull
  public final PercentArcView playerCardStatArc;

  @NonNull
  public final TextView playerCardStatArcTitle;

  @NonNull
  public final TextView playerCardStatBarTitle;

  @NonNull
  public final FontTextView playerCardStatOneArcLabel;

  @NonNull
  public final TextView weight;

  @NonNull
  public final TextView weightValue;

  /**
   * Holds the card last passed to setPlayer, which getPlayer returns; it stays null until a card
   * is set.
   */
  @Bindable
  protected PlayerCard mPlayer;

  /**
   * Receives views the subclass has already located and only stores them; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected AflPlayerCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView draft, TextView draftValue, SingleBarStatView playerCardBarStatOne,
      SingleBarStatView playerCardBarStatThree, SingleBarStatView playerCardBarStatTwo,
      RelativeLayout playerCardBioButton, ImageView playerCardImage,
      PercentArcView playerCardStatArc, TextView playerCardStatArcTitle,
      TextView playerCardStatBarTitle, FontTextView playerCardStatOneArcLabel, TextView weight,
      TextView weightValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draft = draft;
    this.draftValue = draftValue;
    this.playerCardBarStatOne = playerCardBarStatOne;
    this.playerCardBarStatThree = playerCardBarStatThree;
    this.playerCardBarStatTwo = playerCardBarStatTwo;
    this.playerCardBioButton = playerCardBioButton;
    this.playerCardImage = playerCardImage;
    this.playerCardStatArc = playerCardStatArc;
    this.playerCardStatArcTitle = playerCardStatArcTitle;
    this.playerCardStatBarTitle = playerCardStatBarTitle;
    this.playerCardStatOneArcLabel = playerCardStatOneArcLabel;
    this.weight = weight;
    this.weightValue = weightValue;
  }

  /**
   * Implementations store the card and schedule a rebind; null is allowed by the annotation.
   */
  public abstract void setPlayer(@Nullable PlayerCard player);

  @Nullable
  public PlayerCard getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static AflPlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, passing the app-wide default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root; root also supplies the layout
    // parameters for the inflated root view.
    return ViewDataBinding.<AflPlayerCardBinding>inflateInternal(inflater, R.layout.afl_player_card, root, attachToRoot, component);
  }

  @NonNull
  public static AflPlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AflPlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<AflPlayerCardBinding>inflateInternal(inflater, R.layout.afl_player_card, null, false, component);
  }

  public static AflPlayerCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AflPlayerCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from afl_player_card, since the lookup is made
    // for that layout id.
    return (AflPlayerCardBinding)bind(component, view, R.layout.afl_player_card);
  }
}
