/*
 * Binds the views of a teams layout to the fields of BoxTeamsFragment under the ButterKnife
 * Unbinder contract, and sends clicks on one button back to that fragment. The constructor walks
 * the inflated source view once, looks up each required id, casts where a concrete type is needed
 * and writes each result into a fragment field, so the fragment can use them as soon as
 * construction returns. unbind undoes this: it clears every field it set, removes the one click
 * listener and drops its own fragment reference, so a binding can be used once only.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

/**
 * One instance serves one fragment view hierarchy; its fragment reference and button reference are
 * both dropped by unbind, so a new view needs a new binding.
 */
public class BoxTeamsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set in the constructor, cleared in unbind, and its null
   * value is how unbind detects a second call.
   */
  private BoxTeamsFragment target;

  /**
   * Kept apart from the fragment's own injuriesButton field because unbind nulls that field before
   * it removes the listener, so it needs its own handle on the view.
   */
  private View injuriesButtonView;

  /**
   * Must be given the root of the inflated layout that holds every id below; a single absent id
   * aborts the constructor, leaving the fragment partly bound with the fields before it filled and
   * the rest untouched.
   */
  public BoxTeamsFragment_ViewBinding(final BoxTeamsFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView throws IllegalStateException when the id is not found under source,
    // using the quoted description to name the field in the message, so a layout missing this
    // section fails here and not later with a NullPointerException.
    target.fieldSectionView = Utils.findRequiredView(source, R.id.teams_fragment_field_section, "field 'fieldSectionView'");
    // From here each home position is bound as a group: a plain View container first, then a
    // TextView for the number and one for the name, in the same order for every position.
    target.BPL_home = Utils.findRequiredView(source, R.id.BPL_home, "field 'BPL_home'");
    // findRequiredViewAsType adds a cast to the given class and throws IllegalStateException if
    // the view under that id is not a TextView, so changing the widget type in the layout needs a
    // matching change to the field type.
    target.BPL_home_number = Utils.findRequiredViewAsType(source, R.id.BPL_home_number, "field 'BPL_home_number'", TextView.class);
    target.BPL_home_name = Utils.findRequiredViewAsType(source, R.id.BPL_home_name, "field 'BPL_home_name'", TextView.class);
    target.FB_home = Utils.findRequiredView(source, R.id.FB_home, "field 'FB_home'");
    target.FB_home_number = Utils.findRequiredViewAsType(source, R.id.FB_home_number, "field 'FB_home_number'", TextView.class);
    target.FB_home_name = Utils.findRequiredViewAsType(source, R.id.FB_home_name, "field 'FB_home_name'", TextView.class);
    target.BPR_home = Utils.findRequiredView(source, R.id.BPR_home, "field 'BPR_home'");
    target.BPR_home_number = Utils.findRequiredViewAsType(source, R.id.BPR_home_number, "field 'BPR_home_number'", TextView.class);
    target.BPR_home_name = Utils.findRequiredViewAsType(source, R.id.BPR_home_name, "field 'BPR_home_name'", TextView.class);
    // Only some home groups get an ImageView logo: BPR, HBFR, WR, HFFR, FPR and R, six in all; the
    // other home groups bind just container, number and name.
    target.BPR_home_logo = Utils.findRequiredViewAsType(source, R.id.BPR_home_logo, "field 'BPR_home_logo'", ImageView.class);
    target.HBFL_home = Utils.findRequiredView(source, R.id.HBFL_home, "field 'HBFL_home'");
    target.HBFL_home_number = Utils.findRequiredViewAsType(source, R.id.HBFL_home_number, "field 'HBFL_home_number'", TextView.class);
    target.HBFL_home_name = Utils.findRequiredViewAsType(source, R.id.HBFL_home_name, "field 'HBFL_home_name'", TextView.class);
    target.CHB_home = Utils.findRequiredView(source, R.id.CHB_home, "field 'CHB_home'");
    target.CHB_home_number = Utils.findRequiredViewAsType(source, R.id.CHB_home_number, "field 'CHB_home_number'", TextView.class);
    target.CHB_home_name = Utils.findRequiredViewAsType(source, R.id.CHB_home_name, "field 'CHB_home_name'", TextView.class);
    target.HBFR_home = Utils.findRequiredView(source, R.id.HBFR_home, "field 'HBFR_home'");
    target.HBFR_home_number = Utils.findRequiredViewAsType(source, R.id.HBFR_home_number, "field 'HBFR_home_number'", TextView.class);
    target.HBFR_home_name = Utils.findRequiredViewAsType(source, R.id.HBFR_home_name, "field 'HBFR_home_name'", TextView.class);
    target.HBFR_home_logo = Utils.findRequiredViewAsType(source, R.id.HBFR_home_logo, "field 'HBFR_home_logo'", ImageView.class);
    target.WL_home = Utils.findRequiredView(source, R.id.WL_home, "field 'WL_home'");
    target.WL_home_number = Utils.findRequiredViewAsType(source, R.id.WL_home_number, "field 'WL_home_number'", TextView.class);
    target.WL_home_name = Utils.findRequiredViewAsType(source, R.id.WL_home_name, "field 'WL_home_name'", TextView.class);
    // C_home follows the same three-view pattern as its neighbours; its id and field names are
    // used as they stand.
    target.C_home = Utils.findRequiredView(source, R.id.C_home, "field 'C_home'");
    target.C_home_number = Utils.findRequiredViewAsType(source, R.id.C_home_number, "field 'C_home_number'", TextView.class);
    target.C_home_name = Utils.findRequiredViewAsType(source, R.id.C_home_name, "field 'C_home_name'", TextView.class);
    target.WR_home = Utils.findRequiredView(source, R.id.WR_home, "field 'WR_home'");
    target.WR_home_number = Utils.findRequiredViewAsType(source, R.id.WR_home_number, "field 'WR_home_number'", TextView.class);
    target.WR_home_name = Utils.findRequiredViewAsType(source, R.id.WR_home_name, "field 'WR_home_name'", TextView.class);
    target.WR_home_logo = Utils.findRequiredViewAsType(source, R.id.WR_home_logo, "field 'WR_home_logo'", ImageView.class);
    target.HFFL_home = Utils.findRequiredView(source, R.id.HFFL_home, "field 'HFFL_home'");
    target.HFFL_home_number = Utils.findRequiredViewAsType(source, R.id.HFFL_home_number, "field 'HFFL_home_number'", TextView.class);
    target.HFFL_home_name = Utils.findRequiredViewAsType(source, R.id.HFFL_home_name, "field 'HFFL_home_name'", TextView.class);
    target.CHF_home = Utils.findRequiredView(source, R.id.CHF_home, "field 'CHF_home'");
    target.CHF_home_number = Utils.findRequiredViewAsType(source, R.id.CHF_home_number, "field 'CHF_home_number'", TextView.class);
    target.CHF_home_name = Utils.findRequiredViewAsType(source, R.id.CHF_home_name, "field 'CHF_home_name'", TextView.class);
    target.HFFR_home = Utils.findRequiredView(source, R.id.HFFR_home, "field 'HFFR_home'");
    target.HFFR_home_number = Utils.findRequiredViewAsType(source, R.id.HFFR_home_number, "field 'HFFR_home_number'", TextView.class);
    target.HFFR_home_name = Utils.findRequiredViewAsType(source, R.id.HFFR_home_name, "field 'HFFR_home_name'", TextView.class);
    target.HFFR_home_logo = Utils.findRequiredViewAsType(source, R.id.HFFR_home_logo, "field 'HFFR_home_logo'", ImageView.class);
    target.FPL_home = Utils.findRequiredView(source, R.id.FPL_home, "field 'FPL_home'");
    target.FPL_home_number = Utils.findRequiredViewAsType(source, R.id.FPL_home_number, "field 'FPL_home_number'", TextView.class);
    target.FPL_home_name = Utils.findRequiredViewAsType(source, R.id.FPL_home_name, "field 'FPL_home_name'", TextView.class);
    target.FF_home = Utils.findRequiredView(source, R.id.FF_home, "field 'FF_home'");
    target.FF_home_number = Utils.findRequiredViewAsType(source, R.id.FF_home_number, "field 'FF_home_number'", TextView.class);
    target.FF_home_name = Utils.findRequiredViewAsType(source, R.id.FF_home_name, "field 'FF_home_name'", TextView.class);
    target.FPR_home = Utils.findRequiredView(source, R.id.FPR_home, "field 'FPR_home'");
    target.FPR_home_number = Utils.findRequiredViewAsType(source, R.id.FPR_home_number, "field 'FPR_home_number'", TextView.class);
    target.FPR_home_name = Utils.findRequiredViewAsType(source, R.id.FPR_home_name, "field 'FPR_home_name'", TextView.class);
    target.FPR_home_logo = Utils.findRequiredViewAsType(source, R.id.FPR_home_logo, "field 'FPR_home_logo'", ImageView.class);
    // RK, RR and R close the home group list; of these three only R has a logo bound.
    target.RK_home = Utils.findRequiredView(source, R.id.RK_home, "field 'RK_home'");
    target.RK_home_number = Utils.findRequiredViewAsType(source, R.id.RK_home_number, "field 'RK_home_number'", TextView.class);
    target.RK_home_name = Utils.findRequiredViewAsType(source, R.id.RK_home_name, "field 'RK_home_name'", TextView.class);
    target.RR_home = Utils.findRequiredView(source, R.id.RR_home, "field 'RR_home'");
    target.RR_home_number = Utils.findRequiredViewAsType(source, R.id.RR_home_number, "field 'RR_home_number'", TextView.class);
    target.RR_home_name = Utils.findRequiredViewAsType(source, R.id.RR_home_name, "field 'RR_home_name'", TextView.class);
    target.R_home = Utils.findRequiredView(source, R.id.R_home, "field 'R_home'");
    target.R_home_number = Utils.findRequiredViewAsType(source, R.id.R_home_number, "field 'R_home_number'", TextView.class);
    target.R_home_name = Utils.findRequiredViewAsType(source, R.id.R_home_name, "field 'R_home_name'", TextView.class);
    target.R_home_logo = Utils.findRequiredViewAsType(source, R.id.R_home_logo, "field 'R_home_logo'", ImageView.class);
    // Away groups mirror the home groups in the same position order, but logos are bound for BPL,
    // HBFL, WL, HFFL, FPL and RK instead, again six, so home and away logos never share a position
    // name.
    target.BPL_away = Utils.findRequiredView(source, R.id.BPL_away, "field 'BPL_away'");
    target.BPL_away_number = Utils.findRequiredViewAsType(source, R.id.BPL_away_number, "field 'BPL_away_number'", TextView.class);
    target.BPL_away_name = Utils.findRequiredViewAsType(source, R.id.BPL_away_name, "field 'BPL_away_name'", TextView.class);
    // First away logo; note the home BPL group above has no logo while this one does, so code that
    // fills logos must not assume both sides have the same set.
    target.BPL_away_logo = Utils.findRequiredViewAsType(source, R.id.BPL_away_logo, "field 'BPL_away_logo'", ImageView.class);
    target.FB_away = Utils.findRequiredView(source, R.id.FB_away, "field 'FB_away'");
    target.FB_away_number = Utils.findRequiredViewAsType(source, R.id.FB_away_number, "field 'FB_away_number'", TextView.class);
    target.FB_away_name = Utils.findRequiredViewAsType(source, R.id.FB_away_name, "field 'FB_away_name'", TextView.class);
    target.BPR_away = Utils.findRequiredView(source, R.id.BPR_away, "field 'BPR_away'");
    target.BPR_away_number = Utils.findRequiredViewAsType(source, R.id.BPR_away_number, "field 'BPR_away_number'", TextView.class);
    target.BPR_away_name = Utils.findRequiredViewAsType(source, R.id.BPR_away_name, "field 'BPR_away_name'", TextView.class);
    target.HBFL_away = Utils.findRequiredView(source, R.id.HBFL_away, "field 'HBFL_away'");
    target.HBFL_away_number = Utils.findRequiredViewAsType(source, R.id.HBFL_away_number, "field 'HBFL_away_number'", TextView.class);
    target.HBFL_away_name = Utils.findRequiredViewAsType(source, R.id.HBFL_away_name, "field 'HBFL_away_name'", TextView.class);
    target.HBFL_away_logo = Utils.findRequiredViewAsType(source, R.id.HBFL_away_logo, "field 'HBFL_away_logo'", ImageView.class);
    target.CHB_away = Utils.findRequiredView(source, R.id.CHB_away, "field 'CHB_away'");
    target.CHB_away_number = Utils.findRequiredViewAsType(source, R.id.CHB_away_number, "field 'CHB_away_number'", TextView.class);
    target.CHB_away_name = Utils.findRequiredViewAsType(source, R.id.CHB_away_name, "field 'CHB_away_name'", TextView.class);
    target.HBFR_away = Utils.findRequiredView(source, R.id.HBFR_away, "field 'HBFR_away'");
    target.HBFR_away_number = Utils.findRequiredViewAsType(source, R.id.HBFR_away_number, "field 'HBFR_away_number'", TextView.class);
    target.HBFR_away_name = Utils.findRequiredViewAsType(source, R.id.HBFR_away_name, "field 'HBFR_away_name'", TextView.class);
    target.WL_away = Utils.findRequiredView(source, R.id.WL_away, "field 'WL_away'");
    target.WL_away_number = Utils.findRequiredViewAsType(source, R.id.WL_away_number, "field 'WL_away_number'", TextView.class);
    target.WL_away_name = Utils.findRequiredViewAsType(source, R.id.WL_away_name, "field 'WL_away_name'", TextView.class);
    target.WL_away_logo = Utils.findRequiredViewAsType(source, R.id.WL_away_logo, "field 'WL_away_logo'", ImageView.class);
    // C_away, like C_home, binds only container, number and name.
    target.C_away = Utils.findRequiredView(source, R.id.C_away, "field 'C_away'");
    target.C_away_number = Utils.findRequiredViewAsType(source, R.id.C_away_number, "field 'C_away_number'", TextView.class);
    target.C_away_name = Utils.findRequiredViewAsType(source, R.id.C_away_name, "field 'C_away_name'", TextView.class);
    target.WR_away = Utils.findRequiredView(source, R.id.WR_away, "field 'WR_away'");
    target.WR_away_number = Utils.findRequiredViewAsType(source, R.id.WR_away_number, "field 'WR_away_number'", TextView.class);
    target.WR_away_name = Utils.findRequiredViewAsType(source, R.id.WR_away_name, "field 'WR_away_name'", TextView.class);
    target.HFFL_away = Utils.findRequiredView(source, R.id.HFFL_away, "field 'HFFL_away'");
    target.HFFL_away_number = Utils.findRequiredViewAsType(source, R.id.HFFL_away_number, "field 'HFFL_away_number'", TextView.class);
    target.HFFL_away_name = Utils.findRequiredViewAsType(source, R.id.HFFL_away_name, "field 'HFFL_away_name'", TextView.class);
    target.HFFL_away_logo = Utils.findRequiredViewAsType(source, R.id.HFFL_away_logo, "field 'HFFL_away_logo'", ImageView.class);
    target.CHF_away = Utils.findRequiredView(source, R.id.CHF_away, "field 'CHF_away'");
    target.CHF_away_number = Utils.findRequiredViewAsType(source, R.id.CHF_away_number, "field 'CHF_away_number'", TextView.class);
    target.CHF_away_name = Utils.findRequiredViewAsType(source, R.id.CHF_away_name, "field 'CHF_away_name'", TextView.class);
    target.HFFR_away = Utils.findRequiredView(source, R.id.HFFR_away, "field 'HFFR_away'");
    target.HFFR_away_number = Utils.findRequiredViewAsType(source, R.id.HFFR_away_number, "field 'HFFR_away_number'", TextView.class);
    target.HFFR_away_name = Utils.findRequiredViewAsType(source, R.id.HFFR_away_name, "field 'HFFR_away_name'", TextView.class);
    target.FPL_away = Utils.findRequiredView(source, R.id.FPL_away, "field 'FPL_away'");
    target.FPL_away_number = Utils.findRequiredViewAsType(source, R.id.FPL_away_number, "field 'FPL_away_number'", TextView.class);
    target.FPL_away_name = Utils.findRequiredViewAsType(source, R.id.FPL_away_name, "field 'FPL_away_name'", TextView.class);
    target.FPL_away_logo = Utils.findRequiredViewAsType(source, R.id.FPL_away_logo, "field 'FPL_away_logo'", ImageView.class);
    target.FF_away = Utils.findRequiredView(source, R.id.FF_away, "field 'FF_away'");
    target.FF_away_number = Utils.findRequiredViewAsType(source, R.id.FF_away_number, "field 'FF_away_number'", TextView.class);
    target.FF_away_name = Utils.findRequiredViewAsType(source, R.id.FF_away_name, "field 'FF_away_name'", TextView.class);
    target.FPR_away = Utils.findRequiredView(source, R.id.FPR_away, "field 'FPR_away'");
    target.FPR_away_number = Utils.findRequiredViewAsType(source, R.id.FPR_away_number, "field 'FPR_away_number'", TextView.class);
    target.FPR_away_name = Utils.findRequiredViewAsType(source, R.id.FPR_away_name, "field 'FPR_away_name'", TextView.class);
    // RK_away is the last away group with a logo; RR_away and R_away after it have none, unlike
    // R_home.
    target.RK_away = Utils.findRequiredView(source, R.id.RK_away, "field 'RK_away'");
    target.RK_away_number = Utils.findRequiredViewAsType(source, R.id.RK_away_number, "field 'RK_away_number'", TextView.class);
    target.RK_away_name = Utils.findRequiredViewAsType(source, R.id.RK_away_name, "field 'RK_away_name'", TextView.class);
    target.RK_away_logo = Utils.findRequiredViewAsType(source, R.id.RK_away_logo, "field 'RK_away_logo'", ImageView.class);
    target.RR_away = Utils.findRequiredView(source, R.id.RR_away, "field 'RR_away'");
    target.RR_away_number = Utils.findRequiredViewAsType(source, R.id.RR_away_number, "field 'RR_away_number'", TextView.class);
    target.RR_away_name = Utils.findRequiredViewAsType(source, R.id.RR_away_name, "field 'RR_away_name'", TextView.class);
    target.R_away = Utils.findRequiredView(source, R.id.R_away, "field 'R_away'");
    target.R_away_number = Utils.findRequiredViewAsType(source, R.id.R_away_number, "field 'R_away_number'", TextView.class);
    target.R_away_name = Utils.findRequiredViewAsType(source, R.id.R_away_name, "field 'R_away_name'", TextView.class);
    // Ins and outs section: a section root, a logo and a name per team, then four ViewGroup frames
    // split by direction and side, plus two plain View frames for ins and outs as a whole.
    target.insOutsSection = Utils.findRequiredView(source, R.id.teams_fragment_ins_outs_section, "field 'insOutsSection'");
    target.insOutsHomeLogo = Utils.findRequiredViewAsType(source, R.id.ins_outs_home_logo, "field 'insOutsHomeLogo'", ImageView.class);
    target.insOutsAwayLogo = Utils.findRequiredViewAsType(source, R.id.ins_outs_away_logo, "field 'insOutsAwayLogo'", ImageView.class);
    target.insOutsHomeName = Utils.findRequiredViewAsType(source, R.id.ins_outs_home_name, "field 'insOutsHomeName'", TextView.class);
    target.insOutsAwayName = Utils.findRequiredViewAsType(source, R.id.ins_outs_away_name, "field 'insOutsAwayName'", TextView.class);
    // These four are bound as ViewGroup so the fragment can add child views to them; a
    // non-ViewGroup under these ids fails the type check.
    target.insHomeFrame = Utils.findRequiredViewAsType(source, R.id.ins_home_frame, "field 'insHomeFrame'", ViewGroup.class);
    target.insAwayFrame = Utils.findRequiredViewAsType(source, R.id.ins_away_frame, "field 'insAwayFrame'", ViewGroup.class);
    target.outsHomeFrame = Utils.findRequiredViewAsType(source, R.id.outs_home_frame, "field 'outsHomeFrame'", ViewGroup.class);
    target.outsAwayFrame = Utils.findRequiredViewAsType(source, R.id.outs_away_frame, "field 'outsAwayFrame'", ViewGroup.class);
    // insFrame and outsFrame are bound as plain View, so only View methods such as visibility
    // changes are available on them without a cast.
    target.insFrame = Utils.findRequiredView(source, R.id.ins_frame, "field 'insFrame'");
    target.outsFrame = Utils.findRequiredView(source, R.id.outs_frame, "field 'outsFrame'");
    // The description names both the field and the click method, so a missing injuries_button id
    // reports both bindings that depend on it in the same exception.
    View view = Utils.findRequiredView(source, R.id.injuries_button, "field 'injuriesButton' and method 'onInjuriesClicked'");
    // The same view object goes to the fragment field and to injuriesButtonView; both must point
    // to it for unbind to work, since the fragment field is cleared first.
    target.injuriesButton = view;
    injuriesButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's reset has been posted back to the main thread, so a fast double tap calls
    // onInjuriesClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Calls through the captured final target parameter, not this.target, so the call still
        // reaches the fragment after this.target is nulled; unbind prevents that by removing the
        // listener.
        target.onInjuriesClicked();
      }
    });
    // Interchanges: a ViewGroup per team to hold rows, an ImageView flag per team and a section
    // root; note away is looked up before home here, which has no effect on the result.
    target.awayInterchanges = Utils.findRequiredViewAsType(source, R.id.away_interchanges, "field 'awayInterchanges'", ViewGroup.class);
    target.homeInterchanges = Utils.findRequiredViewAsType(source, R.id.home_interchanges, "field 'homeInterchanges'", ViewGroup.class);
    target.homeInterchangesFlag = Utils.findRequiredViewAsType(source, R.id.home_interchanges_flag, "field 'homeInterchangesFlag'", ImageView.class);
    target.awayInterchangesFlag = Utils.findRequiredViewAsType(source, R.id.away_interchanges_flag, "field 'awayInterchangesFlag'", ImageView.class);
    // Section root is a plain View, so only visibility and layout of the whole section can be
    // changed through it.
    target.interchangesSectionView = Utils.findRequiredView(source, R.id.teams_fragment_interchanges_section, "field 'interchangesSectionView'");
    // Emergencies follow the interchanges pattern, two ViewGroups, two flags and a section root,
    // but the root's id is emergencies, not a teams_fragment_ prefixed id.
    target.awayEmergencies = Utils.findRequiredViewAsType(source, R.id.away_emergencies, "field 'awayEmergencies'", ViewGroup.class);
    target.homeEmergencies = Utils.findRequiredViewAsType(source, R.id.home_emergencies, "field 'homeEmergencies'", ViewGroup.class);
    target.homeEmergenciesFlag = Utils.findRequiredViewAsType(source, R.id.home_emergencies_flag, "field 'homeEmergenciesFlag'", ImageView.class);
    target.awayEmergenciesFlag = Utils.findRequiredViewAsType(source, R.id.away_emergencies_flag, "field 'awayEmergenciesFlag'", ImageView.class);
    target.emergenciesSectionView = Utils.findRequiredView(source, R.id.emergencies, "field 'emergenciesSectionView'");
    // Typed as RecyclerView so the fragment can attach an adapter and layout manager directly;
    // basicListFrame below is the plain View around it.
    target.basicPlayerListRecyclerView = Utils.findRequiredViewAsType(source, R.id.basic_player_list_recyclerview, "field 'basicPlayerListRecyclerView'", RecyclerView.class);
    target.basicListFrame = Utils.findRequiredView(source, R.id.basic_list_frame, "field 'basicListFrame'");
  }

  /**
   * Meant to be called once when the fragment's view is torn down; after it returns every field it
   * touched is null and must not be used until a new binding is made.
   */
  @Override
  public void unbind() {
    // Copied to a local before clearing so the rest of the method can keep working with it after
    // this.target is set to null.
    BoxTeamsFragment target = this.target;
    // A second call finds null and throws IllegalStateException with this message, so unbinding
    // twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that even if a later line threw, a retry would still
    // report bindings already cleared.
    this.target = null;

    // Each field the constructor set is nulled in the same order, so the fragment keeps no
    // reference to a view hierarchy that is being destroyed; any field added to the constructor
    // needs a matching line here.
    target.fieldSectionView = null;
    target.BPL_home = null;
    target.BPL_home_number = null;
    target.BPL_home_name = null;
    target.FB_home = null;
    target.FB_home_number = null;
    target.FB_home_name = null;
    target.BPR_home = null;
    target.BPR_home_number = null;
    target.BPR_home_name = null;
    target.BPR_home_logo = null;
    target.HBFL_home = null;
    target.HBFL_home_number = null;
    target.HBFL_home_name = null;
    target.CHB_home = null;
    target.CHB_home_number = null;
    target.CHB_home_name = null;
    target.HBFR_home = null;
    target.HBFR_home_number = null;
    target.HBFR_home_name = null;
    target.HBFR_home_logo = null;
    target.WL_home = null;
    target.WL_home_number = null;
    target.WL_home_name = null;
    target.C_home = null;
    target.C_home_number = null;
    target.C_home_name = null;
    target.WR_home = null;
    target.WR_home_number = null;
    target.WR_home_name = null;
    target.WR_home_logo = null;
    target.HFFL_home = null;
    target.HFFL_home_number = null;
    target.HFFL_home_name = null;
    target.CHF_home = null;
    target.CHF_home_number = null;
    target.CHF_home_name = null;
    target.HFFR_home = null;
    target.HFFR_home_number = null;
    target.HFFR_home_name = null;
    target.HFFR_home_logo = null;
    target.FPL_home = null;
    target.FPL_home_number = null;
    target.FPL_home_name = null;
    target.FF_home = null;
    target.FF_home_number = null;
    target.FF_home_name = null;
    target.FPR_home = null;
    target.FPR_home_number = null;
    target.FPR_home_name = null;
    target.FPR_home_logo = null;
    target.RK_home = null;
    target.RK_home_number = null;
    target.RK_home_name = null;
    target.RR_home = null;
    target.RR_home_number = null;
    target.RR_home_name = null;
    target.R_home = null;
    target.R_home_number = null;
    target.R_home_name = null;
    target.R_home_logo = null;
    // Away group resets follow the same order as their assignments, logos included only for the
    // six away groups that had one bound.
    target.BPL_away = null;
    target.BPL_away_number = null;
    target.BPL_away_name = null;
    target.BPL_away_logo = null;
    target.FB_away = null;
    target.FB_away_number = null;
    target.FB_away_name = null;
    target.BPR_away = null;
    target.BPR_away_number = null;
    target.BPR_away_name = null;
    target.HBFL_away = null;
    target.HBFL_away_number = null;
    target.HBFL_away_name = null;
    target.HBFL_away_logo = null;
    target.CHB_away = null;
    target.CHB_away_number = null;
    target.CHB_away_name = null;
    target.HBFR_away = null;
    target.HBFR_away_number = null;
    target.HBFR_away_name = null;
    target.WL_away = null;
    target.WL_away_number = null;
    target.WL_away_name = null;
    target.WL_away_logo = null;
    target.C_away = null;
    target.C_away_number = null;
    target.C_away_name = null;
    target.WR_away = null;
    target.WR_away_number = null;
    target.WR_away_name = null;
    target.HFFL_away = null;
    target.HFFL_away_number = null;
    target.HFFL_away_name = null;
    target.HFFL_away_logo = null;
    target.CHF_away = null;
    target.CHF_away_number = null;
    target.CHF_away_name = null;
    target.HFFR_away = null;
    target.HFFR_away_number = null;
    target.HFFR_away_name = null;
    target.FPL_away = null;
    target.FPL_away_number = null;
    target.FPL_away_name = null;
    target.FPL_away_logo = null;
    target.FF_away = null;
    target.FF_away_number = null;
    target.FF_away_name = null;
    target.FPR_away = null;
    target.FPR_away_number = null;
    target.FPR_away_name = null;
    target.RK_away = null;
    target.RK_away_number = null;
    target.RK_away_name = null;
    target.RK_away_logo = null;
    target.RR_away = null;
    target.RR_away_number = null;
    target.RR_away_name = null;
    target.R_away = null;
    target.R_away_number = null;
    target.R_away_name = null;
    // Ins and outs section, frames and team labels are released together; code that reads them
    // after unbind will see null.
    target.insOutsSection = null;
    target.insOutsHomeLogo = null;
    target.insOutsAwayLogo = null;
    target.insOutsHomeName = null;
    target.insOutsAwayName = null;
    target.insHomeFrame = null;
    target.insAwayFrame = null;
    target.outsHomeFrame = null;
    target.outsAwayFrame = null;
    target.insFrame = null;
    target.outsFrame = null;
    // Nulling the field does not remove the click listener; the view still holds the
    // DebouncingOnClickListener and through it the fragment until the last two lines run.
    target.injuriesButton = null;
    // Interchanges, emergencies and the player list are released last; the RecyclerView's adapter
    // is not touched here, only the fragment's reference to it.
    target.awayInterchanges = null;
    target.homeInterchanges = null;
    target.homeInterchangesFlag = null;
    target.awayInterchangesFlag = null;
    target.interchangesSectionView = null;
    target.awayEmergencies = null;
    target.homeEmergencies = null;
    target.homeEmergenciesFlag = null;
    target.awayEmergenciesFlag = null;
    target.emergenciesSectionView = null;
    target.basicPlayerListRecyclerView = null;
    target.basicListFrame = null;

    // Detaches the listener through the saved view so the button no longer holds the anonymous
    // class, and through it the fragment, after the fragment field is gone.
    injuriesButtonView.setOnClickListener(null);
    // Dropping the saved view finishes the teardown; the binding now holds no view and no
    // fragment.
    injuriesButtonView = null;
  }
}
