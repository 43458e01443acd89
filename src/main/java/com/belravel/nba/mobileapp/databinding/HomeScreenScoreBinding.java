/*
 * Wraps the views of the home_screen_score layout in one object with a final, non-null field per
 * view, so callers reach each view without doing their own lookups. Either inflate overload
 * inflates the layout and passes the new root to bind. bind searches the tree for every required
 * id in a fixed order and builds the binding only if all of them are found. A missing view stops
 * the search at the first gap and surfaces as a NullPointerException naming that id. The fields
 * are set once in the private constructor and never change afterwards.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.ui.CountdownClock;
import com.belravel.nba.mobileapp.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each instance points into exactly one inflated or supplied view tree.
 */
public final class HomeScreenScoreBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the supplied view to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView awayPossessionFrame;

  /**
   * Each side's timeouts are three single ImageView fields plus a separate LinearLayout field per
   * side, so a single slot and the whole group can be reached independently.
   */
  @NonNull
  public final ImageView awayTimeout1;

  @NonNull
  public final ImageView awayTimeout2;

  @NonNull
  public final ImageView awayTimeout3;

  @NonNull
  public final CountdownClock countdownClock;

  @NonNull
  public final ImageView homePossessionFrame;

  @NonNull
  public final ImageView homeScreenAwayLogo;

  @NonNull
  public final TextView homeScreenAwayScore;

  @NonNull
  public final TextView homeScreenAwayScoreDetail;

  @NonNull
  public final LinearLayout homeScreenAwayTimeouts;

  @NonNull
  public final ImageView homeScreenHomeLogo;

  @NonNull
  public final TextView homeScreenHomeScore;

  @NonNull
  public final TextView homeScreenHomeScoreDetail;

  @NonNull
  public final LinearLayout homeScreenHomeTimeouts;

  /**
   * Each of the three buttons is bound as a RelativeLayout plus its own image and text fields, so
   * the container and its contents can be set independently.
   */
  @NonNull
  public final RelativeLayout homeScreenLeftButton;

  @NonNull
  public final RelativeLayout homeScreenOtherButton;

  @NonNull
  public final RelativeLayout homeScreenRightButton;

  @NonNull
  public final TextView homeScreenWeek;

  @NonNull
  public final ImageView homeTimeout1;

  @NonNull
  public final ImageView homeTimeout2;

  @NonNull
  public final ImageView homeTimeout3;

  @NonNull
  public final ImageView leftButtonImage;

  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final ImageView otherButtonImage;

  @NonNull
  public final TextView otherButtonText;

  @NonNull
  public final ImageView rightButtonImage;

  @NonNull
  public final TextView rightButtonText;

  @NonNull
  public final ImageView sponsorImage;

  @NonNull
  public final FrameLayout textFrame;

  /**
   * Only stores references; bind, its sole caller, has already checked every argument for null
   * before calling.
   */
  private HomeScreenScoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView awayPossessionFrame, @NonNull ImageView awayTimeout1,
      @NonNull ImageView awayTimeout2, @NonNull ImageView awayTimeout3,
      @NonNull CountdownClock countdownClock, @NonNull ImageView homePossessionFrame,
      @NonNull ImageView homeScreenAwayLogo, @NonNull TextView homeScreenAwayScore,
      @NonNull TextView homeScreenAwayScoreDetail, @NonNull LinearLayout homeScreenAwayTimeouts,
      @NonNull ImageView homeScreenHomeLogo, @NonNull TextView homeScreenHomeScore,
      @NonNull TextView homeScreenHomeScoreDetail, @NonNull LinearLayout homeScreenHomeTimeouts,
      @NonNull RelativeLayout homeScreenLeftButton, @NonNull RelativeLayout homeScreenOtherButton,
      @NonNull RelativeLayout homeScreenRightButton, @NonNull TextView homeScreenWeek,
      @NonNull ImageView homeTimeout1, @NonNull ImageView homeTimeout2,
      @NonNull ImageView homeTimeout3, @NonNull ImageView leftButtonImage,
      @NonNull TextView leftButtonText, @NonNull ImageView otherButtonImage,
      @NonNull TextView otherButtonText, @NonNull ImageView rightButtonImage,
      @NonNull TextView rightButtonText, @NonNull ImageView sponsorImage,
      @NonNull FrameLayout textFrame) {
    this.rootView = rootView;
    this.awayPossessionFrame = awayPossessionFrame;
    this.awayTimeout1 = awayTimeout1;
    this.awayTimeout2 = awayTimeout2;
    this.awayTimeout3 = awayTimeout3;
    this.countdownClock = countdownClock;
    this.homePossessionFrame = homePossessionFrame;
    this.homeScreenAwayLogo = homeScreenAwayLogo;
    this.homeScreenAwayScore = homeScreenAwayScore;
    this.homeScreenAwayScoreDetail = homeScreenAwayScoreDetail;
    this.homeScreenAwayTimeouts = homeScreenAwayTimeouts;
    this.homeScreenHomeLogo = homeScreenHomeLogo;
    this.homeScreenHomeScore = homeScreenHomeScore;
    this.homeScreenHomeScoreDetail = homeScreenHomeScoreDetail;
    this.homeScreenHomeTimeouts = homeScreenHomeTimeouts;
    this.homeScreenLeftButton = homeScreenLeftButton;
    this.homeScreenOtherButton = homeScreenOtherButton;
    this.homeScreenRightButton = homeScreenRightButton;
    this.homeScreenWeek = homeScreenWeek;
    this.homeTimeout1 = homeTimeout1;
    this.homeTimeout2 = homeTimeout2;
    this.homeTimeout3 = homeTimeout3;
    this.leftButtonImage = leftButtonImage;
    this.leftButtonText = leftButtonText;
    this.otherButtonImage = otherButtonImage;
    this.otherButtonText = otherButtonText;
    this.rightButtonImage = rightButtonImage;
    this.rightButtonText = rightButtonText;
    this.sponsorImage = sponsorImage;
    this.textFrame = textFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view that was passed to bind, narrowed to LinearLayout by the covariant return
    // type.
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static HomeScreenScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a given parent only supplies layout parameters; attaching is
    // done separately below, so the value passed to bind is the layout's own top view rather than
    // the parent.
    View root = inflater.inflate(R.layout.home_screen_score, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so callers asking
    // to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any existing tree whose root is a LinearLayout and whose descendants carry every id
   * below; nothing is inflated here.
   */
  @NonNull
  public static HomeScreenScoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path with
    // id still holding the lookup that failed; a run with all views present always returns from
    // inside the block.
    missingId: {
      id = R.id.away_possession_frame;
      // findChildViewById searches the root's descendants and yields null when none has the id;
      // the result is cast to the declared type, so a view of the wrong class fails with
      // ClassCastException instead.
      ImageView awayPossessionFrame = ViewBindings.findChildViewById(rootView, id);
      if (awayPossessionFrame == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first null, so only the earliest absent
      // view is named; for example, with both away_timeout_2 and text_frame missing, the message
      // names away_timeout_2.
      id = R.id.away_timeout_1;
      ImageView awayTimeout1 = ViewBindings.findChildViewById(rootView, id);
      if (awayTimeout1 == null) {
        break missingId;
      }

      id = R.id.away_timeout_2;
      ImageView awayTimeout2 = ViewBindings.findChildViewById(rootView, id);
      if (awayTimeout2 == null) {
        break missingId;
      }

      id = R.id.away_timeout_3;
      ImageView awayTimeout3 = ViewBindings.findChildViewById(rootView, id);
      if (awayTimeout3 == null) {
        break missingId;
      }

      id = R.id.countdown_clock;
      CountdownClock countdownClock = ViewBindings.findChildViewById(rootView, id);
      if (countdownClock == null) {
        break missingId;
      }

      id = R.id.home_possession_frame;
      ImageView homePossessionFrame = ViewBindings.findChildViewById(rootView, id);
      if (homePossessionFrame == null) {
        break missingId;
      }

      id = R.id.home_screen_away_logo;
      ImageView homeScreenAwayLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayLogo == null) {
        break missingId;
      }

      id = R.id.home_screen_away_score;
      TextView homeScreenAwayScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayScore == null) {
        break missingId;
      }

      id = R.id.home_screen_away_score_detail;
      TextView homeScreenAwayScoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayScoreDetail == null) {
        break missingId;
      }

      id = R.id.home_screen_away_timeouts;
      LinearLayout homeScreenAwayTimeouts = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayTimeouts == null) {
        break missingId;
      }

      id = R.id.home_screen_home_logo;
      ImageView homeScreenHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeLogo == null) {
        break missingId;
      }

      id = R.id.home_screen_home_score;
      TextView homeScreenHomeScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeScore == null) {
        break missingId;
      }

      id = R.id.home_screen_home_score_detail;
      TextView homeScreenHomeScoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeScoreDetail == null) {
        break missingId;
      }

      id = R.id.home_screen_home_timeouts;
      LinearLayout homeScreenHomeTimeouts = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeTimeouts == null) {
        break missingId;
      }

      id = R.id.home_screen_left_button;
      RelativeLayout homeScreenLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenLeftButton == null) {
        break missingId;
      }

      id = R.id.home_screen_other_button;
      RelativeLayout homeScreenOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenOtherButton == null) {
        break missingId;
      }

      id = R.id.home_screen_right_button;
      RelativeLayout homeScreenRightButton = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenRightButton == null) {
        break missingId;
      }

      id = R.id.home_screen_week;
      TextView homeScreenWeek = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenWeek == null) {
        break missingId;
      }

      id = R.id.home_timeout_1;
      ImageView homeTimeout1 = ViewBindings.findChildViewById(rootView, id);
      if (homeTimeout1 == null) {
        break missingId;
      }

      id = R.id.home_timeout_2;
      ImageView homeTimeout2 = ViewBindings.findChildViewById(rootView, id);
      if (homeTimeout2 == null) {
        break missingId;
      }

      id = R.id.home_timeout_3;
      ImageView homeTimeout3 = ViewBindings.findChildViewById(rootView, id);
      if (homeTimeout3 == null) {
        break missingId;
      }

      id = R.id.left_button_image;
      ImageView leftButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonImage == null) {
        break missingId;
      }

      id = R.id.left_button_text;
      TextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonText == null) {
        break missingId;
      }

      id = R.id.other_button_image;
      ImageView otherButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (otherButtonImage == null) {
        break missingId;
      }

      id = R.id.other_button_text;
      TextView otherButtonText = ViewBindings.findChildViewById(rootView, id);
      if (otherButtonText == null) {
        break missingId;
      }

      id = R.id.right_button_image;
      ImageView rightButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonImage == null) {
        break missingId;
      }

      id = R.id.right_button_text;
      TextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      id = R.id.sponsor_image;
      ImageView sponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsorImage == null) {
        break missingId;
      }

      id = R.id.text_frame;
      FrameLayout textFrame = ViewBindings.findChildViewById(rootView, id);
      if (textFrame == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; the cast assumes the root itself is a
      // LinearLayout, which none of the lookups check.
      return new HomeScreenScoreBinding((LinearLayout) rootView, awayPossessionFrame, awayTimeout1,
          awayTimeout2, awayTimeout3, countdownClock, homePossessionFrame, homeScreenAwayLogo,
          homeScreenAwayScore, homeScreenAwayScoreDetail, homeScreenAwayTimeouts,
          homeScreenHomeLogo, homeScreenHomeScore, homeScreenHomeScoreDetail, homeScreenHomeTimeouts,
          homeScreenLeftButton, homeScreenOtherButton, homeScreenRightButton, homeScreenWeek,
          homeTimeout1, homeTimeout2, homeTimeout3, leftButtonImage, leftButtonText,
          otherButtonImage, otherButtonText, rightButtonImage, rightButtonText, sponsorImage,
          textFrame);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the promise that every field is non-null; no
    // partial binding is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
