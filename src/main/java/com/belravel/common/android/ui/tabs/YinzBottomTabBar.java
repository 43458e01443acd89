/*
 * Builds the bottom navigation bar, one tab per menu entry plus an optional "more" tab, and styles
 * it by the global tab style (Pill, Bump, Line or default). setTabs clears old views and event
 * subscriptions, then inflates each tab and loads its icon with Picasso. It resets each tab to
 * unselected through initializeTabView, then restyles the entry matching the starting activity
 * through visuallySelectTab, and wires clicks to analytics and activity navigation. Two RxBus
 * subscriptions, for profile image updates and docked player state, live in fields; each setTabs
 * call replaces them and detaching drops them. The static RESOURCE_ID fields must be assigned
 * before setTabs runs, since every inflation and view lookup uses them.
 */
package com.belravel.common.android.ui.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.bus.events.DockedPlayerActiveEvent;
import com.belravel.common.android.bus.events.UserProfileImageUpdateEvent;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.ProfileHeadShotManager;
import com.belravel.common.android.util.RxBus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@SuppressWarnings("FieldCanBeLocal")
public class YinzBottomTabBar extends LinearLayout {

  /**
   * Receives the more-tab click. The more tab's click handler calls it without a null check, so it
   * must be set through setOnMoreButtonClickedListener before that tab can be tapped.
   */
  private BottomTabListener mListener;
  /**
   * Holds at most one docked-player subscription. setTabs registers it in Pill style and
   * visuallySelectTab registers it in Bump style; both unsubscribe the previous one first.
   */
  private Subscription dockedPlayerStatusSub;
  /**
   * Subscription that reloads the profile headshot into the icon of an entry of Type 2 when a
   * profile image update event arrives.
   */
  private Subscription profileSub;
  /**
   * Becomes true in onDetachedFromWindow and false at the end of setTabs, so it tells the owner
   * whether the tabs must be rebuilt.
   */
  public boolean needsRefresh = false;

  /**
   * These resource ids are static and shared by every instance. They are read for inflation,
   * findViewById and Picasso loads, so they must be set before the first setTabs call.
   */
  public static int RESOURCE_ID_SELECTED_TINT_TEXT_COLOR;
  public static int RESOURCE_ID_UNSELECTED_TAB_TINT;
  public static int RESOURCE_ID_TAB_BACKGROUND_COLOR;
  public static int RESOURCE_ID_ICON_MORE;
  public static int RESOURCE_ID_ICON_MORE_TEXT;
  public static int RESOURCE_ID_TAB_LAYOUT;
  public static int RESOURCE_ID_TAB_PILL_LAYOUT;
  public static int RESOURCE_ID_TAB_LINE;
  public static int RESOURCE_ID_TAB_BUMP_LAYOUT;
  public static int RESOURCE_ID_LABEL_COLOR;
  public static int RESOURCE_ID_ICON_COLOR;
  public static int RESOURCE_ID_TAB_CONTAINER;
  public static int RESOURCE_ID_BUMP_SELECTED;
  public static int RESOURCE_ID_BUMP_RING;
  public static int RESOURCE_ID_BUMP_RING_BG;
  public static int RESOURCE_ID_ICON;
  public static int RESOURCE_ID_LABEL;

  public interface BottomTabListener {
    void moreTabClicked();
  }

  public YinzBottomTabBar(Context context) {
    super(context);
  }

  public YinzBottomTabBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public YinzBottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Rebuilds the whole bar. It marks a tab selected when its entry resolves to the starting
   * activity's class, or when its url equals the intent's ycUrl. Then it adds an optional "more"
   * tab that reports to mListener.
   */
  public void setTabs(final YinzMenuActivity activity, List<NavigationSideMenuEntry> menu_items,
                      boolean has_more_button) {
    // Clears the previous tabs and subscriptions first. Without this, repeated calls would stack
    // duplicate tabs and leave old listeners restyling views no longer shown.
    removeAllViews();
    if (profileSub != null && !profileSub.isUnsubscribed()) {
      profileSub.unsubscribe();
      profileSub = null;
    }

    if (dockedPlayerStatusSub != null && !dockedPlayerStatusSub.isUnsubscribed()) {
      dockedPlayerStatusSub.unsubscribe();
      dockedPlayerStatusSub = null;
    }

    Intent activity_start_intent = activity.getIntent();
    final String ycUrl = YinzMenuActivity.GET_YCURL.getYCUrlforIntent(activity_start_intent);
    // An intent without a component yields an empty class name, which keeps the later equals
    // comparison non-null.
    final String className = null == activity_start_intent.getComponent() ? "" :
        activity_start_intent.getComponent().getClassName();
    final int unselectedBGColor = ExpandableNavigationMenu.unselectedBGColor;
    final int cornerRadiusDp = ExpandableNavigationMenu.borderRadius;

    // In Pill style the bar itself gets a square background in the unselected color. A
    // docked-player listener then switches the bar between zero margins while a player is active
    // and margin1 on the sides and bottom otherwise.
    if (ExpandableNavigationMenu.tabStyle == ExpandableNavigationMenu.TabStyle.Pill) {
      final int margin1 = UiUtils.dpToPixels(0);
      // The cast requires the bar to already carry LinearLayout layout params; other or missing
      // params would fail here.
      LayoutParams layoutParams = (LayoutParams) getLayoutParams();
      layoutParams.setMargins(margin1, 0, margin1, margin1);
      setLayoutParams(layoutParams);
      setBackground(getTabBackground(unselectedBGColor, 0));

      dockedPlayerStatusSub = RxBus.getInstance()
          .register(DockedPlayerActiveEvent.class, new Action1<DockedPlayerActiveEvent>() {
            @Override
            public void call(final DockedPlayerActiveEvent dockedPlayerEvent) {
              // Posting queues the layout change on the view's UI thread, whichever thread
              // delivers the bus event.
              post(new Runnable() {
                @Override
                public void run() {
                  LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                  if (dockedPlayerEvent.active) {
                    layoutParams.setMargins(0, 0, 0, 0);
                    setLayoutParams(layoutParams);
                    setBackground(getTabBackground(unselectedBGColor, 0));
                  } else {
                    layoutParams.setMargins(margin1, 0, margin1, margin1);
                    setLayoutParams(layoutParams);
                    setBackground(getTabBackground(unselectedBGColor, 0));
                  }
                }
              });
            }
          });
    }

    for (final NavigationSideMenuEntry menu_entry : menu_items) {
      // Inflating with a null root skips the layout's own root params, and initializeTabView then
      // sets a zero-width, weight-1 param instead.
      View button_contents = inflate(activity, getBottomTabLayout(), null);
      // Every tab first gets unselected styling, so only the matching tabs below are restyled as
      // selected.
      initializeTabView(button_contents, menu_entry);
      final ImageView finalIcon = button_contents.findViewById(RESOURCE_ID_ICON);
      final TextView text_view = button_contents.findViewById(RESOURCE_ID_LABEL);

      setMenuItemContentDescription(finalIcon, menu_entry);
      setMenuItemContentDescription(text_view, menu_entry);

      final String buttonText = menu_entry.title;
      final String iconUrl = menu_entry.icon_uri;

      // A Type 2 entry shows the profile headshot, circle-cropped, when one exists; otherwise it
      // falls back to the entry's icon_uri. A non-Type-2 entry only loads icon_uri when it is
      // non-empty.
      if (menu_entry.Type == 2) {
        Log.d("ProfileHeadShot", "setTabs() called with:" + "[" + ProfileHeadShotManager.getProfileHeadShotUrl() + "]");
        if (!ProfileHeadShotManager.profileHeadshotIsEmpty()) {
          Picasso.get().load(ProfileHeadShotManager.getProfileHeadShotUrl())
              .transform(new ImageTransforms.CircleTransform()).into(finalIcon);
        } else if (!TextUtils.isEmpty(menu_entry.icon_uri)) {
          Picasso.get().load(menu_entry.icon_uri).into(finalIcon);
        }
        // This is registered even when no headshot exists yet, so a later update event can replace
        // the fallback icon. The update only loads when the headshot is non-empty.
        profileSub = RxBus.getInstance()
            .register(UserProfileImageUpdateEvent.class, new Action1<UserProfileImageUpdateEvent>() {
              @Override
              public void call(UserProfileImageUpdateEvent event) {
                if (!ProfileHeadShotManager.profileHeadshotIsEmpty()) {
                  finalIcon.post(new Runnable() {
                    @Override
                    public void run() {
                      Picasso.get().load(ProfileHeadShotManager.getProfileHeadShotUrl())
                          .transform(new ImageTransforms.CircleTransform()).into(finalIcon);
                    }
                  });
                }
              }
            });
      } else if (!TextUtils.isEmpty(iconUrl)) {
        Picasso.get().load(iconUrl).into(finalIcon);
      }
      text_view.setText(buttonText);

      // Selection is decided from the entry's resolved intent. Entries whose intent is null or has
      // no component are never selected, even when their url would match ycUrl. More than one tab
      // can end up selected if several entries match.
      Intent entryClickIntent = YinzMenuActivity.INTENT_RESOLVER.intentForEntryNoAnalytics(activity, menu_entry);
      if (null != entryClickIntent && null != entryClickIntent.getComponent()) {
        String itemClass = entryClickIntent.getComponent().getClassName();
        if (ycUrl == null) {
          if (itemClass.equals(className)) {
            // With the same activity class, the tab is selected unless both intents carry the web
            // URL extra with different values. For example, current extra "A" against entry extra
            // "B" is not selected, while an entry without the extra is selected.
            if (!entryClickIntent.hasExtra("Web activity extra url")
                || !activity.getIntent().hasExtra("Web activity extra url")
                || activity.getIntent().getStringExtra("Web activity extra url")
                .equals(entryClickIntent.getStringExtra("Web activity extra url"))) {
              visuallySelectTab(button_contents, text_view, finalIcon, menu_entry, cornerRadiusDp);
            }
          }
        } else if (ycUrl.equals(menu_entry.url)) {
          visuallySelectTab(button_contents, text_view, finalIcon, menu_entry, cornerRadiusDp);
        }
      }

      // The click starts an analytics session if none exists and logs the tab title. Only then
      // does it hand the entry to the activity for navigation.
      button_contents.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {

          if (!AnalyticsManager.hasCurrentSession() && activity != null) {
            AnalyticsManager.startSession(activity, true);
          }

          if (AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.registerBottomNavigationClickEvent(menu_entry.title);
          }

          activity.navigationItemClicked(menu_entry);
        }
      });

      addView(button_contents);
    }
    // The more tab first gets weight-1, wrap-width params. If there is at least one entry,
    // initializeTabView replaces those params and also applies the first entry's background, tint
    // and content description.
    if (has_more_button) {
      View button_contents = inflate(activity, getBottomTabLayout(), null);
      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
      button_contents.setLayoutParams(params);
      ImageView iconView = button_contents.findViewById(RESOURCE_ID_ICON);
      TextView text_view = button_contents.findViewById(RESOURCE_ID_LABEL);
      // Picasso is loading a drawable resource id here, not a URL.
      Picasso.get().load(RESOURCE_ID_ICON_MORE).into(iconView);
      text_view.setText(RESOURCE_ID_ICON_MORE_TEXT);

      if (!menu_items.isEmpty()) {
        initializeTabView(button_contents, menu_items.get(0));
      }

      button_contents.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!AnalyticsManager.hasCurrentSession() && activity != null) {
            AnalyticsManager.startSession(activity, true);
          }

          if (AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.registerBottomNavigationClickEvent(activity.getString(RESOURCE_ID_ICON_MORE_TEXT));
          }
          // The listener is notified before the third-party event. The application context must
          // implement ThirdPartyAnalyticsInterface, or the cast throws.
          mListener.moreTabClicked();
          ((ThirdPartyAnalyticsInterface) activity.getApplicationContext()).trackEvent("more");
        }
      });
      addView(button_contents);
    }

    // Cleared only after all tabs and subscriptions are built.
    needsRefresh = false;
  }


  /**
   * Performs initial UI setup to ensure that the relevant UI elements have the correct colors and background.
   *
   * @param tabContainer  Container view.
   * @param menu_itemItem Object representing the menu item.
   */
  private void initializeTabView(View tabContainer, NavigationSideMenuEntry menu_itemItem) {
    // The background is applied before unselecting, because the unselect step can itself override
    // the container background in Bump style.
    applyBackground(tabContainer, menu_itemItem);
    final TextView tabTextView = tabContainer.findViewById(RESOURCE_ID_LABEL);
    final ImageView imageView = tabContainer.findViewById(RESOURCE_ID_ICON);
    visuallyUnSelectTab(tabContainer, tabTextView, imageView, menu_itemItem);
  }

  /**
   * Applies the background color according to the tab style and accessibility text for the views
   * used to build the tab.
   *
   * @param container Container view.
   */
  private void applyBackground(View container, NavigationSideMenuEntry menu_entry) {
    // Only card-built entries outside the Pill and Bump styles get a solid unselected background.
    // Other tabs keep whatever background their layout defines.
    if (menu_entry.isConstructedViaCard() && ExpandableNavigationMenu.tabStyle != ExpandableNavigationMenu.TabStyle.Pill
        && ExpandableNavigationMenu.tabStyle != ExpandableNavigationMenu.TabStyle.Bump) {
      container.setBackgroundColor(((ExpandableNavigationMenu.unselectedBGColor)));
    }
    setMenuItemContentDescription(container, menu_entry);
  }

  /**
   * Sets the accessibility text for the views used to build the tab.
   *
   * @param view       views used to build the tab.
   * @param menu_entry Object representing the menu item.
   */
  private void setMenuItemContentDescription(View view, NavigationSideMenuEntry menu_entry) {
    // Falls back to the title when the accessibility text is null or empty, so every tab view gets
    // a spoken label.
    if (TextUtils.isEmpty(menu_entry.getAccessibilityText())) {
      view.setContentDescription(menu_entry.title);
    } else {
      view.setContentDescription(menu_entry.getAccessibilityText());
    }
  }


  /**
   * Applies the styling needed on the views used to build the tab to change the tab from being unselected to selected.
   *
   * @param container  Container view.
   * @param tabText    Text view to be styled.
   * @param tabImage   Image view to be styled.
   * @param menu_entry Object representing the menu item.
   * @param cornerRads UI attribute.
   */
  private void visuallySelectTab(final View container, final TextView tabText, final ImageView tabImage,
                                 final NavigationSideMenuEntry menu_entry, final int cornerRads) {
    final int selectedBGColor = ExpandableNavigationMenu.selectedBGColor;
    final int unselectedBGColor = ExpandableNavigationMenu.unselectedBGColor;
    final int selectedTintTextColor = ExpandableNavigationMenu.selectedTintTextColor;
    // Every style starts from weight 1. Pill overrides this with weight 2, so with four tabs the
    // selected one takes 2/5 of the width and each other tab 1/5.
    container.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
    switch (ExpandableNavigationMenu.tabStyle) {
      case Pill:
        container.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f));
        tabText.setVisibility(VISIBLE);
        // In Pill style only card-built entries get an icon tint. A present profile headshot is
        // left unfiltered so the photo keeps its colors.
        if (menu_entry.isConstructedViaCard()) {
          if (menu_entry.Type == 2 && !ProfileHeadShotManager.profileHeadshotIsEmpty()) {
            tabImage.setColorFilter(null);
          } else {
            tabImage.setColorFilter(selectedTintTextColor);
          }
        }
        tabText.setTextColor(selectedTintTextColor);
        container.findViewById(RESOURCE_ID_TAB_CONTAINER).setBackground(getTabBackground(selectedBGColor, cornerRads));

        break;
      case Bump:
        if (menu_entry.isConstructedViaCard()) {
          if (menu_entry.Type == 2 && !ProfileHeadShotManager.profileHeadshotIsEmpty()) {
            tabImage.setColorFilter(null);
          } else {
            tabImage.setColorFilter(selectedTintTextColor);
          }
        }
        // Bump colors the label with the selected background color, not the tint color, and
        // enlarges the bump card.
        tabText.setTextColor(selectedBGColor);
        bumpItUp(container, unselectedBGColor, selectedBGColor);

        // Any earlier docked-player subscription is replaced. While a player is active the bump
        // shrinks to 36dp without a ring; otherwise it returns to 50dp with the ring.
        if (dockedPlayerStatusSub != null && !dockedPlayerStatusSub.isUnsubscribed()) {
          dockedPlayerStatusSub.unsubscribe();
          dockedPlayerStatusSub = null;
        }
        container.findViewById(RESOURCE_ID_TAB_CONTAINER).setBackgroundColor(unselectedBGColor);
        dockedPlayerStatusSub = RxBus.getInstance()
            .register(DockedPlayerActiveEvent.class, new Action1<DockedPlayerActiveEvent>() {
              @Override
              public void call(final DockedPlayerActiveEvent dockedPlayerEvent) {
                container.post(new Runnable() {
                  @Override
                  public void run() {
                    if (dockedPlayerEvent.active) {
                      deflateBump(container, unselectedBGColor, selectedBGColor);
                    } else {
                      bumpItUp(container, unselectedBGColor, selectedBGColor);
                    }
                  }
                });
              }
            });

        break;
      // Line shows its indicator in the tint color, then falls through to the default styling for
      // text, icon and container background.
      case Line:
        View tabLine = container.findViewById(RESOURCE_ID_TAB_LINE);
        if (tabLine != null) {
          tabLine.setVisibility(VISIBLE);
          tabLine.setBackgroundColor(selectedTintTextColor);
        }
        // intentional no-break
      default:
        tabText.setTextColor(selectedTintTextColor);
        // The profile headshot keeps its own colors; any other icon is tinted.
        if (menu_entry.Type == 2 && !ProfileHeadShotManager.profileHeadshotIsEmpty()) {
          tabImage.setColorFilter(null);
        } else {
          tabImage.setColorFilter(selectedTintTextColor);
        }
        container.setBackgroundColor(selectedBGColor);
        break;
    }

  }

  /**
   * Styling to apply on the tab to achieve a "bump" effect.
   *
   * @param container          Container view.
   * @param unselectedBGcolor  color applied to the bump's ring.
   * @param accentColor        background color of the selected bump card.
   */
  private void bumpItUp(View container, int unselectedBGcolor, int accentColor) {
    // Grows the selected card to 50dp square in the accent color. The null checks let layouts
    // without bump views pass through unchanged.
    CardView cv = container.findViewById(RESOURCE_ID_BUMP_SELECTED);
    if (cv != null) {
      cv.setVisibility(View.VISIBLE);
      cv.setCardBackgroundColor(accentColor);
      ViewGroup.LayoutParams params = cv.getLayoutParams();
      params.height = UiUtils.dpToPixels(50);
      params.width = UiUtils.dpToPixels(50);
      cv.setLayoutParams(params);
    }

    View bumpRing = container.findViewById(RESOURCE_ID_BUMP_RING);
    if (bumpRing != null) {
      bumpRing.setVisibility(View.VISIBLE);
      ((ImageView) bumpRing.findViewById(RESOURCE_ID_BUMP_RING_BG)).setColorFilter(unselectedBGcolor);
    }
  }


  /**
   * Styling to apply on the tab to achieve a "deflation" of a "bump" effect.
   *
   * @param container          Container view.
   * @param unselectedBGcolor  UI background attribute.
   * @param accentColor        background color of the selected bump card.
   */
  private void deflateBump(View container, int unselectedBGcolor, int accentColor) {
    // Shrinks the card to 36dp square and hides the ring; the card stays visible in the accent
    // color.
    CardView cv = container.findViewById(RESOURCE_ID_BUMP_SELECTED);
    if (cv != null) {
      cv.setVisibility(View.VISIBLE);
      cv.setCardBackgroundColor(accentColor);
      ViewGroup.LayoutParams params = cv.getLayoutParams();
      params.height = UiUtils.dpToPixels(36);
      params.width = UiUtils.dpToPixels(36);
      cv.setLayoutParams(params);
    }
    View bumpRing = container.findViewById(RESOURCE_ID_BUMP_RING);
    if (bumpRing != null) {
      bumpRing.setVisibility(View.GONE);
    }
  }


  /**
   * Applies the styling needed on the views used to build the tab to change the tab from being selected to unselected.
   *
   * @param container  Container view.
   * @param tabText    Text view to be styled.
   * @param tabImage   Image view to be styled.
   * @param menu_entry Object representing the menu item.
   */
  private void visuallyUnSelectTab(View container, TextView tabText, ImageView tabImage,
                                   NavigationSideMenuEntry menu_entry) {
    int unselectedTintTextColor = ExpandableNavigationMenu.unselectedTintTextColor;
    int unselectedBGColor = ExpandableNavigationMenu.unselectedBGColor;

    // Resets the weight to 1, undoing the weight 2 a selected Pill tab would have.
    container.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

    if (ExpandableNavigationMenu.tabStyle == ExpandableNavigationMenu.TabStyle.Pill) {
      // Unselected pills show only their icon, and passing 0 removes the container's background
      // drawable.
      tabText.setVisibility(GONE);
      container.findViewById(RESOURCE_ID_TAB_CONTAINER).setBackgroundResource(0);
    }

    if (ExpandableNavigationMenu.tabStyle == ExpandableNavigationMenu.TabStyle.Line) {
      View tabLine = container.findViewById(RESOURCE_ID_TAB_LINE);
      if (tabLine != null) {
        tabLine.setVisibility(GONE);
      }
    }

    // Bump tabs hide both the selected card and the ring and keep a flat unselected container
    // color.
    if (ExpandableNavigationMenu.tabStyle == ExpandableNavigationMenu.TabStyle.Bump) {
      container.findViewById(RESOURCE_ID_TAB_CONTAINER).setBackgroundColor(unselectedBGColor);
      View bumpSelectedTab = container.findViewById(RESOURCE_ID_BUMP_SELECTED);
      if (bumpSelectedTab != null) {
        bumpSelectedTab.setVisibility(GONE);
      }
      View bumpRing = container.findViewById(RESOURCE_ID_BUMP_RING);
      if (bumpRing != null) {
        bumpRing.setVisibility(GONE);
      }
    }

    // Text always gets the unselected tint. The icon is tinted too, except a present profile
    // headshot, which stays unfiltered.
    if (menu_entry.isConstructedViaCard()) {
      tabText.setTextColor(unselectedTintTextColor);
      if (menu_entry.Type == 2 && !ProfileHeadShotManager.profileHeadshotIsEmpty()) {
        tabImage.setColorFilter(null);
      } else {
        tabImage.setColorFilter(unselectedTintTextColor);
      }
    } else {
      tabText.setTextColor(unselectedTintTextColor);
      if (menu_entry.Type == 2 && !ProfileHeadShotManager.profileHeadshotIsEmpty()) {
        tabImage.setColorFilter(null);
      } else {
        tabImage.setColorFilter(unselectedTintTextColor);
      }
    }

  }

  public void setOnMoreButtonClickedListener(BottomTabListener listener) {
    this.mListener = listener;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Both fields are nulled whether or not they were still subscribed, so setTabs starts from a
    // clean state.
    if (profileSub != null && !profileSub.isUnsubscribed()) {
      profileSub.unsubscribe();
    }
    profileSub = null;
    if (dockedPlayerStatusSub != null && !dockedPlayerStatusSub.isUnsubscribed()) {
      dockedPlayerStatusSub.unsubscribe();
    }
    dockedPlayerStatusSub = null;
    // Subscriptions are made again by the next setTabs call.
    needsRefresh = true;
  }

  /**
   * Provides the resource id representing the layout of the tab to be used based on the tab style.
   *
   * @return A tab layout resource id.
   */
  public int getBottomTabLayout() {
    // Line style shares the default tab layout; only Pill and Bump have their own.
    switch (ExpandableNavigationMenu.tabStyle) {
      case Pill:
        return RESOURCE_ID_TAB_PILL_LAYOUT;
      case Bump:
        return RESOURCE_ID_TAB_BUMP_LAYOUT;
      default:
        return RESOURCE_ID_TAB_LAYOUT;
    }
  }

  /**
   * Gets a custom drawable for theming rounded edges on a tab.
   *
   * @param color  attribute.
   * @param radius attribute related to the radius of the rounded edges.
   * @return A GradientDrawable used for rounded edges.
   */
  public GradientDrawable getTabBackground(int color, int radius) {
    // The radius is given in dp and converted to pixels. The eight values are x and y radii for
    // the four corners, so a radius of 0, as setTabs uses for the bar, gives square corners.
    radius = UiUtils.dpToPixels(radius);
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    shape.setColor(color);
    return shape;
  }

  /**
   * Gets a custom drawable related to the circle of a bump tab style.
   *
   * @param bgtColor     background color.
   * @param strokeClr    ring color.
   * @param strokeWidth  width of the ring stroke.
   * @return A GradientDrawable used to represent the shape of a bump on the tab.
   */
  public GradientDrawable getTabCircularBackground(int bgtColor, int strokeClr, int strokeWidth) {
    // The shape is an oval, so the corner radii do not shape it. The stroke width is used as
    // given, in pixels, without dp conversion.
    int radius = UiUtils.dpToPixels(0);
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.OVAL);
    shape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    shape.setStroke(strokeWidth, strokeClr);
    shape.setColor(bgtColor);
    return shape;
  }

}
