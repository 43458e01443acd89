/*
 * Maps layout resource ids to binding classes in the databinding subpackage, and builds a binding
 * only after the root view's tag matches the expected string. A static SparseIntArray turns the
 * resource id into a local number from 1 to 55, and a switch on that number picks the class to
 * construct. The same "layout/<name>_0" tag strings sit in a lazily built HashMap, so getLayoutId
 * can go the other way, from tag to resource id. convertBrIdToString turns ids 0 to 12 into
 * property names through a second table, and collectDependencies returns two further mappers. The
 * tables are filled once in static initializers, and the methods here only read them.
 */
package com.belravel.nba.mobileapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.databinding.ActivityOnboardingBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflGameFlowScoreViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflPlayerBioBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflPlayerCardBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflPlayerMediaFragmentBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflPlayerStatsFragmentBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflTeamActivityBindingImpl;
import com.belravel.nba.mobileapp.databinding.AflTeamInjuryPlayerBindingImpl;
import com.belravel.nba.mobileapp.databinding.BasicPlayerHeaderViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.BasicPlayerViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.CardAppVersionG54BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardArticleTextSizePickerG58BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardAutoRefreshToggleG59BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardEventH1BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardEventH2BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardEventH4BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardEventH7BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaA11BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaA1BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaA27BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB12BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB13BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB14BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB15BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB16BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB17BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB18BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB19BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB1BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB20BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB23BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB24BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB2BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB4BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB6BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMediaB7BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardMessageCenterG56BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardPicksActivityG57BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardPushToggleG53BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardPushToggleG55BindingImpl;
import com.belravel.nba.mobileapp.databinding.CardStatsE8BindingImpl;
import com.belravel.nba.mobileapp.databinding.FragmentOnboardingPageBindingImpl;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationCellBindingImpl;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationSelectionBindingImpl;
import com.belravel.nba.mobileapp.databinding.LayoutSsoSignupBindingImpl;
import com.belravel.nba.mobileapp.databinding.LeadersPlayerViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.MediaCarouselCardBindingImpl;
import com.belravel.nba.mobileapp.databinding.PlayersearchPlayerViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.SimpleStatSectionBindingImpl;
import com.belravel.nba.mobileapp.databinding.SquadListActivityBindingImpl;
import com.belravel.nba.mobileapp.databinding.StatHeaderBindingImpl;
import com.belravel.nba.mobileapp.databinding.StatTextBindingImpl;
import com.belravel.nba.mobileapp.databinding.StatTextHeaderBindingImpl;
import com.belravel.nba.mobileapp.databinding.WaflLeadersPlayerViewBindingImpl;
import com.belravel.nba.mobileapp.databinding.WaflPlayerCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout is listed in three places: a LAYOUT_ constant with a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder(View), and a tag entry in
 * InnerLayoutIdLookup. Adding or renaming a layout means changing all three in step. If the lookup
 * put is missing, getDataBinder silently returns null. If the case is missing, a positive local id
 * falls out of the switch and also returns null. If the tag entry is missing, getLayoutId returns
 * 0 for that tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats 0 as "not a layout of this mapper", so no real layout may ever be given
   * 0.
   */
  private static final int LAYOUT_ACTIVITYONBOARDING = 1;

  private static final int LAYOUT_AFLGAMEFLOWSCOREVIEW = 2;

  private static final int LAYOUT_AFLPLAYERBIO = 3;

  private static final int LAYOUT_AFLPLAYERCARD = 4;

  private static final int LAYOUT_AFLPLAYERMEDIAFRAGMENT = 5;

  private static final int LAYOUT_AFLPLAYERSTATSFRAGMENT = 6;

  private static final int LAYOUT_AFLTEAMACTIVITY = 7;

  private static final int LAYOUT_AFLTEAMINJURYPLAYER = 8;

  private static final int LAYOUT_BASICPLAYERHEADERVIEW = 9;

  private static final int LAYOUT_BASICPLAYERVIEW = 10;

  private static final int LAYOUT_CARDAPPVERSIONG54 = 11;

  private static final int LAYOUT_CARDARTICLETEXTSIZEPICKERG58 = 12;

  private static final int LAYOUT_CARDAUTOREFRESHTOGGLEG59 = 13;

  private static final int LAYOUT_CARDEVENTH1 = 14;

  private static final int LAYOUT_CARDEVENTH2 = 15;

  private static final int LAYOUT_CARDEVENTH4 = 16;

  private static final int LAYOUT_CARDEVENTH7 = 17;

  /**
   * The numbers follow the layout names in plain string order, not numeric order. So card_media_a1
   * gets 18 and card_media_a11 gets 19, and later card_media_b19 gets 29 and card_media_b2 gets
   * 30. The values only need to be distinct and positive, so the order is not relied on anywhere.
   */
  private static final int LAYOUT_CARDMEDIAA1 = 18;

  private static final int LAYOUT_CARDMEDIAA11 = 19;

  private static final int LAYOUT_CARDMEDIAA27 = 20;

  private static final int LAYOUT_CARDMEDIAB1 = 21;

  private static final int LAYOUT_CARDMEDIAB12 = 22;

  private static final int LAYOUT_CARDMEDIAB13 = 23;

  private static final int LAYOUT_CARDMEDIAB14 = 24;

  private static final int LAYOUT_CARDMEDIAB15 = 25;

  private static final int LAYOUT_CARDMEDIAB16 = 26;

  private static final int LAYOUT_CARDMEDIAB17 = 27;

  private static final int LAYOUT_CARDMEDIAB18 = 28;

  private static final int LAYOUT_CARDMEDIAB19 = 29;

  private static final int LAYOUT_CARDMEDIAB2 = 30;

  private static final int LAYOUT_CARDMEDIAB20 = 31;

  private static final int LAYOUT_CARDMEDIAB23 = 32;

  private static final int LAYOUT_CARDMEDIAB24 = 33;

  private static final int LAYOUT_CARDMEDIAB4 = 34;

  private static final int LAYOUT_CARDMEDIAB6 = 35;

  private static final int LAYOUT_CARDMEDIAB7 = 36;

  private static final int LAYOUT_CARDMESSAGECENTERG56 = 37;

  private static final int LAYOUT_CARDPICKSACTIVITYG57 = 38;

  private static final int LAYOUT_CARDPUSHTOGGLEG53 = 39;

  private static final int LAYOUT_CARDPUSHTOGGLEG55 = 40;

  private static final int LAYOUT_CARDSTATSE8 = 41;

  private static final int LAYOUT_FRAGMENTONBOARDINGPAGE = 42;

  private static final int LAYOUT_LAYOUTSSOPERSONALIZATIONCELL = 43;

  private static final int LAYOUT_LAYOUTSSOPERSONALIZATIONSELECTION = 44;

  private static final int LAYOUT_LAYOUTSSOSIGNUP = 45;

  private static final int LAYOUT_LEADERSPLAYERVIEW = 46;

  private static final int LAYOUT_MEDIACAROUSELCARD = 47;

  private static final int LAYOUT_PLAYERSEARCHPLAYERVIEW = 48;

  private static final int LAYOUT_SIMPLESTATSECTION = 49;

  private static final int LAYOUT_SQUADLISTACTIVITY = 50;

  private static final int LAYOUT_STATHEADER = 51;

  private static final int LAYOUT_STATTEXT = 52;

  private static final int LAYOUT_STATTEXTHEADER = 53;

  private static final int LAYOUT_WAFLLEADERSPLAYERVIEW = 54;

  /**
   * This is the highest local id, 55, which matches the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP below and the 55 cases in the switch.
   */
  private static final int LAYOUT_WAFLPLAYERCARD = 55;

  /**
   * Keys are the resource ids from R.layout and values are the dense local ids above. The initial
   * capacity of 55 equals the number of puts, so the array is not expected to grow while it is
   * being filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // Each put pairs one R.layout field with the constant of the same name. Putting the same
    // resource id twice would keep only the last value, because SparseIntArray.put replaces an
    // existing key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_game_flow_score_view, LAYOUT_AFLGAMEFLOWSCOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_player_bio, LAYOUT_AFLPLAYERBIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_player_card, LAYOUT_AFLPLAYERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_player_media_fragment, LAYOUT_AFLPLAYERMEDIAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_player_stats_fragment, LAYOUT_AFLPLAYERSTATSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_team_activity, LAYOUT_AFLTEAMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.afl_team_injury_player, LAYOUT_AFLTEAMINJURYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic_player_header_view, LAYOUT_BASICPLAYERHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic_player_view, LAYOUT_BASICPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_app_version_g54, LAYOUT_CARDAPPVERSIONG54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_article_text_size_picker_g58, LAYOUT_CARDARTICLETEXTSIZEPICKERG58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_auto_refresh_toggle_g59, LAYOUT_CARDAUTOREFRESHTOGGLEG59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_event_h1, LAYOUT_CARDEVENTH1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_event_h2, LAYOUT_CARDEVENTH2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_event_h4, LAYOUT_CARDEVENTH4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_event_h7, LAYOUT_CARDEVENTH7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_a1, LAYOUT_CARDMEDIAA1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_a11, LAYOUT_CARDMEDIAA11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_a27, LAYOUT_CARDMEDIAA27);
    // Same string order as the constants: card_media_b1 (21) is followed by b12 to b19 (22 to 29)
    // before b2 (30). When inserting a new layout, its place in the list does not matter, but its
    // number must not clash with an existing one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b1, LAYOUT_CARDMEDIAB1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b12, LAYOUT_CARDMEDIAB12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b13, LAYOUT_CARDMEDIAB13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b14, LAYOUT_CARDMEDIAB14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b15, LAYOUT_CARDMEDIAB15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b16, LAYOUT_CARDMEDIAB16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b17, LAYOUT_CARDMEDIAB17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b18, LAYOUT_CARDMEDIAB18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b19, LAYOUT_CARDMEDIAB19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b2, LAYOUT_CARDMEDIAB2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b20, LAYOUT_CARDMEDIAB20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b23, LAYOUT_CARDMEDIAB23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b24, LAYOUT_CARDMEDIAB24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b4, LAYOUT_CARDMEDIAB4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b6, LAYOUT_CARDMEDIAB6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_media_b7, LAYOUT_CARDMEDIAB7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_message_center_g56, LAYOUT_CARDMESSAGECENTERG56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_picks_activity_g57, LAYOUT_CARDPICKSACTIVITYG57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_push_toggle_g53, LAYOUT_CARDPUSHTOGGLEG53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_push_toggle_g55, LAYOUT_CARDPUSHTOGGLEG55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_stats_e8, LAYOUT_CARDSTATSE8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_page, LAYOUT_FRAGMENTONBOARDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sso_personalization_cell, LAYOUT_LAYOUTSSOPERSONALIZATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sso_personalization_selection, LAYOUT_LAYOUTSSOPERSONALIZATIONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sso_signup, LAYOUT_LAYOUTSSOSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leaders_player_view, LAYOUT_LEADERSPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_carousel_card, LAYOUT_MEDIACAROUSELCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.playersearch_player_view, LAYOUT_PLAYERSEARCHPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_stat_section, LAYOUT_SIMPLESTATSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.squad_list_activity, LAYOUT_SQUADLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stat_header, LAYOUT_STATHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stat_text, LAYOUT_STATTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stat_text_header, LAYOUT_STATTEXTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wafl_leaders_player_view, LAYOUT_WAFLLEADERSPLAYERVIEW);
    // This is the last of the 55 puts. Any resource id not listed here looks up as 0 and is
    // rejected by the > 0 test in both getDataBinder overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wafl_player_card, LAYOUT_WAFLPLAYERCARD);
  }

  /**
   * The work is a two-step dispatch. The resource id is first reduced to a local number, and the
   * view's tag must then equal the exact "layout/<name>_0" string for that layout before the
   * binding class is built. Trace: a view inflated from R.layout.stat_text looks up to 52, hits
   * the LAYOUT_STATTEXT case, and with tag "layout/stat_text_0" returns a new StatTextBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss returns 0 rather than throwing, which is how layouts outside this mapper are told
    // apart from its own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an unknown id the tag is never read, so views from other layouts with no tag or any tag
    // pass through to the final return null without an exception.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every case. It is typed as Object because View.setTag
      // accepts any object.
      final Object tag = view.getTag();
      // Only layouts known to this mapper require a tag, and a null one is reported as a
      // RuntimeException before any class is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every value stored in INTERNAL_LAYOUT_ID_LOOKUP lies between 1
      // and 55, and each of those has a case that either returns or throws. A new local id without
      // a case would therefore fall through to the trailing return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYONBOARDING: {
          // The string literal is the receiver of equals, so a tag of any non-String type simply
          // compares false. For example, an Integer tag of 1 leads to the IllegalArgumentException
          // below instead of a ClassCastException.
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          // The message appends the tag via string concatenation, so a non-String tag is shown
          // using its toString. The exception is thrown rather than returning null, so a wrong tag
          // on a known layout can't be confused with an unknown layout.
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLGAMEFLOWSCOREVIEW: {
          if ("layout/afl_game_flow_score_view_0".equals(tag)) {
            return new AflGameFlowScoreViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_game_flow_score_view is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLPLAYERBIO: {
          if ("layout/afl_player_bio_0".equals(tag)) {
            return new AflPlayerBioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_player_bio is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLPLAYERCARD: {
          if ("layout/afl_player_card_0".equals(tag)) {
            return new AflPlayerCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_player_card is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLPLAYERMEDIAFRAGMENT: {
          if ("layout/afl_player_media_fragment_0".equals(tag)) {
            return new AflPlayerMediaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_player_media_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLPLAYERSTATSFRAGMENT: {
          if ("layout/afl_player_stats_fragment_0".equals(tag)) {
            return new AflPlayerStatsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_player_stats_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLTEAMACTIVITY: {
          if ("layout/afl_team_activity_0".equals(tag)) {
            return new AflTeamActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_team_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_AFLTEAMINJURYPLAYER: {
          if ("layout/afl_team_injury_player_0".equals(tag)) {
            return new AflTeamInjuryPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for afl_team_injury_player is invalid. Received: " + tag);
        }
        case  LAYOUT_BASICPLAYERHEADERVIEW: {
          if ("layout/basic_player_header_view_0".equals(tag)) {
            return new BasicPlayerHeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for basic_player_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BASICPLAYERVIEW: {
          if ("layout/basic_player_view_0".equals(tag)) {
            return new BasicPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for basic_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDAPPVERSIONG54: {
          if ("layout/card_app_version_g54_0".equals(tag)) {
            return new CardAppVersionG54BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_app_version_g54 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDARTICLETEXTSIZEPICKERG58: {
          if ("layout/card_article_text_size_picker_g58_0".equals(tag)) {
            return new CardArticleTextSizePickerG58BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_article_text_size_picker_g58 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDAUTOREFRESHTOGGLEG59: {
          if ("layout/card_auto_refresh_toggle_g59_0".equals(tag)) {
            return new CardAutoRefreshToggleG59BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_auto_refresh_toggle_g59 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEVENTH1: {
          if ("layout/card_event_h1_0".equals(tag)) {
            return new CardEventH1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_event_h1 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEVENTH2: {
          if ("layout/card_event_h2_0".equals(tag)) {
            return new CardEventH2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_event_h2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEVENTH4: {
          if ("layout/card_event_h4_0".equals(tag)) {
            return new CardEventH4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_event_h4 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEVENTH7: {
          if ("layout/card_event_h7_0".equals(tag)) {
            return new CardEventH7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_event_h7 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAA1: {
          if ("layout/card_media_a1_0".equals(tag)) {
            return new CardMediaA1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_a1 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAA11: {
          if ("layout/card_media_a11_0".equals(tag)) {
            return new CardMediaA11BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_a11 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAA27: {
          if ("layout/card_media_a27_0".equals(tag)) {
            return new CardMediaA27BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_a27 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB1: {
          if ("layout/card_media_b1_0".equals(tag)) {
            return new CardMediaB1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b1 is invalid. Received: " + tag);
        }
        // Example of the string-order numbering: R.layout.card_media_b12 maps to 22. A view tagged
        // "layout/card_media_b12_0" gets a CardMediaB12BindingImpl, while a tag of
        // "layout/card_media_b12_1" throws because only the _0 suffix is accepted.
        case  LAYOUT_CARDMEDIAB12: {
          if ("layout/card_media_b12_0".equals(tag)) {
            return new CardMediaB12BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b12 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB13: {
          if ("layout/card_media_b13_0".equals(tag)) {
            return new CardMediaB13BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b13 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB14: {
          if ("layout/card_media_b14_0".equals(tag)) {
            return new CardMediaB14BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b14 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB15: {
          if ("layout/card_media_b15_0".equals(tag)) {
            return new CardMediaB15BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b15 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB16: {
          if ("layout/card_media_b16_0".equals(tag)) {
            return new CardMediaB16BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b16 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB17: {
          if ("layout/card_media_b17_0".equals(tag)) {
            return new CardMediaB17BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b17 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB18: {
          if ("layout/card_media_b18_0".equals(tag)) {
            return new CardMediaB18BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b18 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB19: {
          if ("layout/card_media_b19_0".equals(tag)) {
            return new CardMediaB19BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b19 is invalid. Received: " + tag);
        }
        // card_media_b2 sits after b19 because its local id is 30. The dispatch is by number, not
        // by position in this list, so reordering cases would not change results.
        case  LAYOUT_CARDMEDIAB2: {
          if ("layout/card_media_b2_0".equals(tag)) {
            return new CardMediaB2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB20: {
          if ("layout/card_media_b20_0".equals(tag)) {
            return new CardMediaB20BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b20 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB23: {
          if ("layout/card_media_b23_0".equals(tag)) {
            return new CardMediaB23BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b23 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB24: {
          if ("layout/card_media_b24_0".equals(tag)) {
            return new CardMediaB24BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b24 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB4: {
          if ("layout/card_media_b4_0".equals(tag)) {
            return new CardMediaB4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b4 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB6: {
          if ("layout/card_media_b6_0".equals(tag)) {
            return new CardMediaB6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b6 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEDIAB7: {
          if ("layout/card_media_b7_0".equals(tag)) {
            return new CardMediaB7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_media_b7 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMESSAGECENTERG56: {
          if ("layout/card_message_center_g56_0".equals(tag)) {
            return new CardMessageCenterG56BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_message_center_g56 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPICKSACTIVITYG57: {
          if ("layout/card_picks_activity_g57_0".equals(tag)) {
            return new CardPicksActivityG57BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_picks_activity_g57 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPUSHTOGGLEG53: {
          if ("layout/card_push_toggle_g53_0".equals(tag)) {
            return new CardPushToggleG53BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_push_toggle_g53 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPUSHTOGGLEG55: {
          if ("layout/card_push_toggle_g55_0".equals(tag)) {
            return new CardPushToggleG55BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_push_toggle_g55 is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSTATSE8: {
          if ("layout/card_stats_e8_0".equals(tag)) {
            return new CardStatsE8BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_stats_e8 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGPAGE: {
          if ("layout/fragment_onboarding_page_0".equals(tag)) {
            return new FragmentOnboardingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_page is invalid. Received: " + tag);
        }
        // The tag text keeps the full resource name, including its leading "layout_", so it reads
        // "layout/layout_sso_personalization_cell_0". The constant name likewise repeats LAYOUT.
        case  LAYOUT_LAYOUTSSOPERSONALIZATIONCELL: {
          if ("layout/layout_sso_personalization_cell_0".equals(tag)) {
            return new LayoutSsoPersonalizationCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sso_personalization_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSSOPERSONALIZATIONSELECTION: {
          if ("layout/layout_sso_personalization_selection_0".equals(tag)) {
            return new LayoutSsoPersonalizationSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sso_personalization_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSSOSIGNUP: {
          if ("layout/layout_sso_signup_0".equals(tag)) {
            return new LayoutSsoSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sso_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_LEADERSPLAYERVIEW: {
          if ("layout/leaders_player_view_0".equals(tag)) {
            return new LeadersPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leaders_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIACAROUSELCARD: {
          if ("layout/media_carousel_card_0".equals(tag)) {
            return new MediaCarouselCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_carousel_card is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERSEARCHPLAYERVIEW: {
          if ("layout/playersearch_player_view_0".equals(tag)) {
            return new PlayersearchPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playersearch_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLESTATSECTION: {
          if ("layout/simple_stat_section_0".equals(tag)) {
            return new SimpleStatSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_stat_section is invalid. Received: " + tag);
        }
        case  LAYOUT_SQUADLISTACTIVITY: {
          if ("layout/squad_list_activity_0".equals(tag)) {
            return new SquadListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for squad_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STATHEADER: {
          if ("layout/stat_header_0".equals(tag)) {
            return new StatHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stat_header is invalid. Received: " + tag);
        }
        case  LAYOUT_STATTEXT: {
          if ("layout/stat_text_0".equals(tag)) {
            return new StatTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stat_text is invalid. Received: " + tag);
        }
        case  LAYOUT_STATTEXTHEADER: {
          if ("layout/stat_text_header_0".equals(tag)) {
            return new StatTextHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stat_text_header is invalid. Received: " + tag);
        }
        case  LAYOUT_WAFLLEADERSPLAYERVIEW: {
          if ("layout/wafl_leaders_player_view_0".equals(tag)) {
            return new WaflLeadersPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wafl_leaders_player_view is invalid. Received: " + tag);
        }
        // This is the last case, for local id 55. The tag string here must stay identical to the
        // "layout/wafl_player_card_0" key in InnerLayoutIdLookup, so getLayoutId and this method
        // agree.
        case  LAYOUT_WAFLPLAYERCARD: {
          if ("layout/wafl_player_card_0".equals(tag)) {
            return new WaflPlayerCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wafl_player_card is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the resource id was not in INTERNAL_LAYOUT_ID_LOOKUP, since every
    // known id returns or throws inside the switch.
    return null;
  }

  /**
   * This overload takes several root views for one layout and only inspects the first. A null or
   * empty array yields null. A known layout whose first view has no tag raises the same
   * RuntimeException as the single-view overload. Every other path ends in null, because this
   * switch has no cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The views.length == 0 test guards the views[0] access below against
    // ArrayIndexOutOfBoundsException. The null test comes first, so views.length is never read on
    // a null array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same lookup and the same 0-means-unknown rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of the first view in the array is read; tags on later views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // The tag is checked only for null here and no binding is constructed, so callers receive null
    // for every layout through this overload.
    return null;
  }

  /**
   * This is the reverse of the dispatch in getDataBinder: it turns a tag such as
   * "layout/stat_header_0" into R.layout.stat_header. It returns 0 when the tag is null or not one
   * of the 55 known strings, so 0 again means "not this mapper's layout".
   */
  @Override
  public int getLayoutId(String tag) {
    // The null tag is handled before the map lookup, so a null key is never passed to
    // InnerLayoutIdLookup.sKeys.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is the first use of that nested class, which triggers its
    // static initializer. The HashMap of tags is therefore built on the first call to this method,
    // not when DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, which avoids a NullPointerException for
    // tags that are not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This maps a property id to its name using InnerBrLookup. Ids 0 to 12 give names such as 4 to
   * "player" and 12 to "team". Any other id gives null, because SparseArray.get returns null for a
   * missing key. No default name is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and builds its table, so this lookup costs nothing at
    // class load of DataBinderMapperImpl.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * This returns two other mappers, the library's base adapter mapper and one from the customtabs
   * package. A new list and new mapper instances are created on each call, so callers may change
   * the returned list without affecting later results.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belravel.customtabs.customtabtypes.DataBinderMapperImpl());
    return result;
  }

  /**
   * This is a holder class: its table is built the first time sKeys is read, which here happens
   * only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The keys are dense ints 0 to 12 and the values are property names. The capacity of 13 equals
     * the number of puts, and a SparseArray keeps keys sorted for binary search.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Id 0 is reserved for the name "_all". The other names follow in alphabetical order from 1,
      // so an added name would shift the numbers of those after it only if the numbering were
      // regenerated to keep that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "customTab");
      sKeys.put(2, "item");
      sKeys.put(3, "page");
      sKeys.put(4, "player");
      sKeys.put(5, "playerSearch");
      sKeys.put(6, "point");
      sKeys.put(7, "slide");
      sKeys.put(8, "stat");
      sKeys.put(9, "statSection");
      sKeys.put(10, "style");
      sKeys.put(11, "tab");
      sKeys.put(12, "team");
    }
  }

  /**
   * This holder class is built on first access from getLayoutId. Its keys are exactly the tag
   * strings tested in the getDataBinder switch, and its values are the R.layout ids, each fully
   * qualified with the app's package.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity is 55, one slot per layout. HashMap resizes once its size passes about three
     * quarters of capacity, so filling all 55 entries grows it once during static initialization.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Each key ends in "_0", the only suffix getDataBinder accepts. A duplicate key would keep
      // only the last resource id, because HashMap.put replaces the earlier value.
      sKeys.put("layout/activity_onboarding_0", com.belravel.nba.mobileapp.R.layout.activity_onboarding);
      sKeys.put("layout/afl_game_flow_score_view_0", com.belravel.nba.mobileapp.R.layout.afl_game_flow_score_view);
      sKeys.put("layout/afl_player_bio_0", com.belravel.nba.mobileapp.R.layout.afl_player_bio);
      sKeys.put("layout/afl_player_card_0", com.belravel.nba.mobileapp.R.layout.afl_player_card);
      sKeys.put("layout/afl_player_media_fragment_0", com.belravel.nba.mobileapp.R.layout.afl_player_media_fragment);
      sKeys.put("layout/afl_player_stats_fragment_0", com.belravel.nba.mobileapp.R.layout.afl_player_stats_fragment);
      sKeys.put("layout/afl_team_activity_0", com.belravel.nba.mobileapp.R.layout.afl_team_activity);
      sKeys.put("layout/afl_team_injury_player_0", com.belravel.nba.mobileapp.R.layout.afl_team_injury_player);
      sKeys.put("layout/basic_player_header_view_0", com.belravel.nba.mobileapp.R.layout.basic_player_header_view);
      sKeys.put("layout/basic_player_view_0", com.belravel.nba.mobileapp.R.layout.basic_player_view);
      sKeys.put("layout/card_app_version_g54_0", com.belravel.nba.mobileapp.R.layout.card_app_version_g54);
      sKeys.put("layout/card_article_text_size_picker_g58_0", com.belravel.nba.mobileapp.R.layout.card_article_text_size_picker_g58);
      sKeys.put("layout/card_auto_refresh_toggle_g59_0", com.belravel.nba.mobileapp.R.layout.card_auto_refresh_toggle_g59);
      sKeys.put("layout/card_event_h1_0", com.belravel.nba.mobileapp.R.layout.card_event_h1);
      sKeys.put("layout/card_event_h2_0", com.belravel.nba.mobileapp.R.layout.card_event_h2);
      sKeys.put("layout/card_event_h4_0", com.belravel.nba.mobileapp.R.layout.card_event_h4);
      sKeys.put("layout/card_event_h7_0", com.belravel.nba.mobileapp.R.layout.card_event_h7);
      sKeys.put("layout/card_media_a1_0", com.belravel.nba.mobileapp.R.layout.card_media_a1);
      sKeys.put("layout/card_media_a11_0", com.belravel.nba.mobileapp.R.layout.card_media_a11);
      sKeys.put("layout/card_media_a27_0", com.belravel.nba.mobileapp.R.layout.card_media_a27);
      sKeys.put("layout/card_media_b1_0", com.belravel.nba.mobileapp.R.layout.card_media_b1);
      sKeys.put("layout/card_media_b12_0", com.belravel.nba.mobileapp.R.layout.card_media_b12);
      sKeys.put("layout/card_media_b13_0", com.belravel.nba.mobileapp.R.layout.card_media_b13);
      sKeys.put("layout/card_media_b14_0", com.belravel.nba.mobileapp.R.layout.card_media_b14);
      sKeys.put("layout/card_media_b15_0", com.belravel.nba.mobileapp.R.layout.card_media_b15);
      sKeys.put("layout/card_media_b16_0", com.belravel.nba.mobileapp.R.layout.card_media_b16);
      sKeys.put("layout/card_media_b17_0", com.belravel.nba.mobileapp.R.layout.card_media_b17);
      sKeys.put("layout/card_media_b18_0", com.belravel.nba.mobileapp.R.layout.card_media_b18);
      sKeys.put("layout/card_media_b19_0", com.belravel.nba.mobileapp.R.layout.card_media_b19);
      sKeys.put("layout/card_media_b2_0", com.belravel.nba.mobileapp.R.layout.card_media_b2);
      sKeys.put("layout/card_media_b20_0", com.belravel.nba.mobileapp.R.layout.card_media_b20);
      sKeys.put("layout/card_media_b23_0", com.belravel.nba.mobileapp.R.layout.card_media_b23);
      sKeys.put("layout/card_media_b24_0", com.belravel.nba.mobileapp.R.layout.card_media_b24);
      sKeys.put("layout/card_media_b4_0", com.belravel.nba.mobileapp.R.layout.card_media_b4);
      sKeys.put("layout/card_media_b6_0", com.belravel.nba.mobileapp.R.layout.card_media_b6);
      sKeys.put("layout/card_media_b7_0", com.belravel.nba.mobileapp.R.layout.card_media_b7);
      sKeys.put("layout/card_message_center_g56_0", com.belravel.nba.mobileapp.R.layout.card_message_center_g56);
      sKeys.put("layout/card_picks_activity_g57_0", com.belravel.nba.mobileapp.R.layout.card_picks_activity_g57);
      sKeys.put("layout/card_push_toggle_g53_0", com.belravel.nba.mobileapp.R.layout.card_push_toggle_g53);
      sKeys.put("layout/card_push_toggle_g55_0", com.belravel.nba.mobileapp.R.layout.card_push_toggle_g55);
      sKeys.put("layout/card_stats_e8_0", com.belravel.nba.mobileapp.R.layout.card_stats_e8);
      sKeys.put("layout/fragment_onboarding_page_0", com.belravel.nba.mobileapp.R.layout.fragment_onboarding_page);
      sKeys.put("layout/layout_sso_personalization_cell_0", com.belravel.nba.mobileapp.R.layout.layout_sso_personalization_cell);
      sKeys.put("layout/layout_sso_personalization_selection_0", com.belravel.nba.mobileapp.R.layout.layout_sso_personalization_selection);
      sKeys.put("layout/layout_sso_signup_0", com.belravel.nba.mobileapp.R.layout.layout_sso_signup);
      sKeys.put("layout/leaders_player_view_0", com.belravel.nba.mobileapp.R.layout.leaders_player_view);
      sKeys.put("layout/media_carousel_card_0", com.belravel.nba.mobileapp.R.layout.media_carousel_card);
      sKeys.put("layout/playersearch_player_view_0", com.belravel.nba.mobileapp.R.layout.playersearch_player_view);
      sKeys.put("layout/simple_stat_section_0", com.belravel.nba.mobileapp.R.layout.simple_stat_section);
      sKeys.put("layout/squad_list_activity_0", com.belravel.nba.mobileapp.R.layout.squad_list_activity);
      sKeys.put("layout/stat_header_0", com.belravel.nba.mobileapp.R.layout.stat_header);
      sKeys.put("layout/stat_text_0", com.belravel.nba.mobileapp.R.layout.stat_text);
      sKeys.put("layout/stat_text_header_0", com.belravel.nba.mobileapp.R.layout.stat_text_header);
      sKeys.put("layout/wafl_leaders_player_view_0", com.belravel.nba.mobileapp.R.layout.wafl_leaders_player_view);
      // This is the last of the 55 tag entries, and it mirrors the final put into
      // INTERNAL_LAYOUT_ID_LOOKUP and the final switch case. The three lists must hold the same
      // set of layouts for tag lookups and binder creation to agree.
      sKeys.put("layout/wafl_player_card_0", com.belravel.nba.mobileapp.R.layout.wafl_player_card);
    }
  }
}
