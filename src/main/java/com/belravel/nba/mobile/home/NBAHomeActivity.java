/*
 * Hosts the home fragment and coordinates the screen around it: onCreate adds NBAHomeFragment only
 * on a fresh start, subscribes once to the home inline ads and resolves any VIEW link the activity
 * was started with. Fragments that implement InlineAdListener are registered as they attach, and
 * they get the ads when the ads arrive or at once if the ads came first; onDestroy cancels the
 * subscription and drops the listeners. onResume opens a pending launch game each time the screen
 * returns. onOffsetChanged ties the title bar's background alpha to how far the app bar has
 * scrolled, relative to the height passed to setHeadlineHeight.
 */
package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.google.android.material.appbar.AppBarLayout;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The cards-era home screen: hosts NBAHomeFragment (headline carousel and the tabbed card lists).
 * It follows the headline game in focus, fades the title bar as the headline scrolls away, hands
 * the home inline ads to its fragments, opens a game pushed by the widget or a notification
 * (LAUNCH_BOX_ID) and resolves a link it is opened with (a VIEW intent's data).
 */
public class NBAHomeActivity extends YinzMenuActivity implements NBAHomeFragment.HeadlineGameChangedListener,
        AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "NBAHomeActivity";

    /** Shared preferences of the NFL market-area flag; Config sends the flag with every request. */
    public static final String PREFS_DMA_FILE = "NBAHomeActivity DMA File";
    /**
     * Key under which callDMAScheduler stores "yes" or "no" in that preferences file.
     */
    public static final String PREF_DMA_ENABLED = "NBAHomeActivity DMA Enabled";

    /** A game to open once the home screen shows (set by the widget or a push). */
    public static String LAUNCH_BOX_ID = null;

    /**
     * These are static, so they hold for the whole process and must be set before the title bar is
     * built; populateTitlebar adds the message-center button only when this flag is true and
     * RESOURCE_ID_MESSAGE_CENTER_ICON is not 0.
     */
    public static boolean has_titlebar_message_center = false;
    public static int RESOURCE_ID_MESSAGE_CENTER_ICON;
    /**
     * A string resource id whose text is handed to YCUrlResolver when the button is tapped; left
     * at 0, the button shows but does nothing.
     */
    public static int RESOURCE_MESSAGE_CENTER_YCURL;
    /**
     * The view id given to the added title-bar button.
     */
    public static int RESOURCE_MESSAGE_CENTER_VIEW_ID;

    /** Set by HomeTwitterFragment; sign-in results are handed to it. */
    public TwitterAuthClient authClient;

    /**
     * Fragments waiting for the home inline ads, filled by onAttachFragment and emptied by
     * unregisterInlineAdsListener or onDestroy; it is a list, so the contains check keeps
     * duplicates out.
     */
    private final ArrayList<InlineAdListener> mInlineAdListeners = new ArrayList<>();
    /**
     * The last non-empty ads received, kept so that a fragment attaching afterwards still gets
     * them; null until then.
     */
    private AdsData.InlineAds mInlineAds;
    /**
     * Cancelled in onDestroy so the ad callback no longer reaches this activity after it is gone.
     */
    private Subscription mInlineAdsSubscription;

    private HomeData mHomeData;
    private String mFocusedGameId;
    /**
     * Stays 0 until setHeadlineHeight is called; onOffsetChanged does nothing while it is 0 or
     * less, which also keeps it from dividing by zero.
     */
    private int mHeadlineHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_home);

        // On a restore the fragment manager re-creates NBAHomeFragment itself; replacing it again
        // would make a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_fragment_frame, NBAHomeFragment.newInstance())
                    .commit();
        }

        // Ads load on the io scheduler and are delivered on the main thread, where the listeners
        // touch views.
        mInlineAdsSubscription = AdService.getInlineAdsObservable("HOME", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdsData.InlineAds>() {
                    @Override
                    public void call(AdsData.InlineAds inlineAds) {
                        // A null or empty result leaves any earlier ads in place and notifies
                        // nobody.
                        if (inlineAds == null || inlineAds.isEmpty())
                            return;
                        mInlineAds = inlineAds;
                        // Iterates over a copy because a listener may call
                        // unregisterInlineAdsListener from inside onInlineAdsReceived, which would
                        // make iterating the live list throw ConcurrentModificationException.
                        for (InlineAdListener listener : new ArrayList<>(mInlineAdListeners))
                            listener.onInlineAdsReceived(inlineAds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load is only logged; mInlineAds stays null, so attached
                        // fragments never receive ads.
                        DLog.v(TAG, "No inline ads for home: " + throwable);
                    }
                });

        // Handles a link in the launching intent; later links arrive through onNewIntent.
        handleLinkIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the new intent from now on instead of the one the activity
        // started with.
        setIntent(intent);
        handleLinkIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a game set while the activity was already running opens when
        // the activity comes back to the front.
        openLaunchBox();
    }

    @Override
    protected void onDestroy() {
        if (mInlineAdsSubscription != null)
            mInlineAdsSubscription.unsubscribe();
        mInlineAdListeners.clear();
        super.onDestroy();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only InlineAdListener fragments are kept, and the contains check stops the same fragment
        // from being added twice when it attaches again.
        if (fragment instanceof InlineAdListener && !mInlineAdListeners.contains(fragment)) {
            mInlineAdListeners.add((InlineAdListener) fragment);
            // A fragment that attaches after the ads arrived is sent them straight away.
            if (mInlineAds != null)
                ((InlineAdListener) fragment).onInlineAdsReceived(mInlineAds);
        }
    }

    public void unregisterInlineAdsListener(InlineAdListener listener) {
        mInlineAdListeners.remove(listener);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        if (has_titlebar_message_center && titlebar != null && RESOURCE_ID_MESSAGE_CENTER_ICON != 0) {
            titlebar.setAdditionalRightIconButton(this, RESOURCE_ID_MESSAGE_CENTER_ICON, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RESOURCE_MESSAGE_CENTER_YCURL != 0)
                        YCUrlResolver.get().resolveUrl(getString(RESOURCE_MESSAGE_CENTER_YCURL), NBAHomeActivity.this);
                }
            }, RESOURCE_MESSAGE_CENTER_VIEW_ID, false);
        }
    }

    /** A deep link (yc:// or the app's web link) that opened the home screen goes to its screen. */
    private void handleLinkIntent(Intent intent) {
        // Only ACTION_VIEW intents carry a link; other intents, such as a plain launch, are
        // ignored.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()))
            return;
        Uri data = intent.getData();
        if (data == null)
            return;
        DLog.v(TAG, "Opening link " + data);
        // Clearing the data means a later call with this same intent object finds no link and
        // returns early, so the link is resolved once.
        intent.setData(null);
        YCUrlResolver.get().resolveUrl(data.toString(), this);
    }

    /** Opens the game set in LAUNCH_BOX_ID once, then clears it. */
    private void openLaunchBox() {
        if (LAUNCH_BOX_ID == null)
            return;
        // The id is copied and the static is cleared before startActivity, so the next onResume
        // (for example on returning from the game screen) does not open the game again.
        String gameId = LAUNCH_BOX_ID;
        LAUNCH_BOX_ID = null;
        Intent i = new Intent(this, GameStatsTabActivity.class);
        // The game id travels as a string extra under this literal key.
        i.putExtra("Game stats tab activity extra game id", gameId);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in results reach the Twitter client only while one is set; otherwise only the base
        // handling runs.
        if (authClient != null)
            authClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHeadlineGameFocusedChanged(String gameId) {
        mFocusedGameId = gameId;
        // Also stored in currentId, a field inherited from YinzMenuActivity.
        currentId = gameId;
    }

    /** The headline height, known after layout; the title bar is opaque once it has scrolled away. */
    public void setHeadlineHeight(int height) {
        mHeadlineHeight = height;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (titlebar == null || mHeadlineHeight <= 0)
            return;
        // verticalOffset is 0 when the app bar is expanded and negative while it collapses; with a
        // 300 px headline, an offset of -150 gives 0.5 (alpha 127), and -450 is capped at 1 (alpha
        // 255).
        float fraction = Math.min(1f, Math.abs(verticalOffset) / (float) mHeadlineHeight);
        Drawable background = titlebar.getBackground();
        // mutate() gives this view its own drawable state, so other views sharing the same
        // background resource do not change alpha with it.
        if (background != null)
            background.mutate().setAlpha((int) (255 * fraction));
    }

    public void setHomeData(HomeData homeData) {
        mHomeData = homeData;
    }

    public void setLoading(boolean loading) {
        if (loading)
            postShowSpinner();
        else
            postHideSpinner();
    }

    /**
     * NFL market-area scheduling: remembers that it is on, so every later request sends
     * nfldma=yes (Config reads this preference at start), and sends it from now on.
     */
    public void callDMAScheduler(HomeData homeData) {
        // A null homeData, a missing dmaNode or a disabled node all write "no", so the flag is
        // always set one way or the other.
        String value = homeData != null && homeData.dmaNode != null && homeData.dmaNode.isEnabled ? "yes" : "no";
        SharedPreferences prefs = getSharedPreferences(PREFS_DMA_FILE, MODE_PRIVATE);
        // apply() writes the preference asynchronously; the map entry below is what takes effect
        // at once.
        prefs.edit().putString(PREF_DMA_ENABLED, value).apply();
        // Put into ConnectionFactory's static DEFAULT_PARAMETERS map, replacing any earlier value
        // for this key, so it applies without waiting for a restart.
        ConnectionFactory.DEFAULT_PARAMETERS.put("nfldma", value);
    }
}
