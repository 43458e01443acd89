/*
 * Application setup and analytics bridge for a club app. After the parent setup, onCreate installs
 * the fragment builders for match screens, registers test and production base URLs, prefetches an
 * optional interstitial image, adds URL resolvers, and starts Symetia tracking when the club id is
 * recognised. Later, trackEvent, trackEventWithExtras and the media methods turn the app's screen
 * names and playback commands into Symetia state calls and Adobe media calls. Resumed and paused
 * activities feed lifecycle data through the registered callbacks, and loadConfig installs the ad
 * extras manager before the parent's config load.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.Media;
import com.afl.aflw.android.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.symetia.tm.android.TMMobile;
import com.symetia.tm.android.TMMobileSupportedApps;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.audio.FightSongUrlResolver;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.fragment.AflBoxPlayersTabFragment;
import com.belravel.nba.mobile.gamestats.fragment.AflInjuriesFragment;
import com.belravel.nba.mobile.gamestats.fragment.AflMatchFragment;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.BoxTeamsFragment;
import com.belravel.nba.mobile.gamestats.fragment.InjuriesFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.TeamsFragmentFactory;
import com.belravel.nba.mobile.home.OnSplashGoneInterface;
import com.belravel.nba.mobile.resolvers.AflInjuriesResolver;
import com.belravel.nba.mobile.resolvers.AflMatchTeamsResolver;
import com.belravel.nba.mobile.resolvers.AflMediaItemActionResolver;
import com.belravel.nba.mobile.resolvers.AflTeamResolver;
import com.belravel.nba.mobile.resolvers.FixtureResolver;
import com.belravel.nba.mobile.resolvers.LeadersResolver;
import com.belravel.nba.mobile.settings.application.Environment;
import com.belravel.nba.mobile.settings.application.UrlSettingsManager;
import com.belravel.nba.mobile.util.GoogleCPTManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.TaggedMediaListResolver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself for activity lifecycle callbacks so the Symetia and Adobe lifecycle collection
 * calls below run on every activity resume and pause.
 */
public class AflApplication extends NBAMobileApplication implements Application.ActivityLifecycleCallbacks, OnSplashGoneInterface {
	public static final String TAG = "AflApplication";

	@Override
	public void onCreate() {
		super.onCreate();

        registerActivityLifecycleCallbacks(this);

		// Process-wide static date pattern for media items; read as a date pattern it gives day,
		// abbreviated month, then 12-hour time with an AM/PM marker.
		MediaItem.DATE_STRING_FORMAT = "d MMM, h:mm a";

		// Each factory gets a behaviour that replaces how it builds its fragment; this one ignores
		// loadingVideo and builds the match fragment from the match id alone.
		OverviewFragmentFactory.setCreateFragmentBehavior(new OverviewFragmentFactory.CreateFragmentBehavior() {
			@Override
			public Fragment createFragment(String matchId, boolean loadingVideo) {
				return AflMatchFragment.createFragment(matchId);
			}
		});

		BoxScoreFragmentFactory.setCreateFragmentBehavior(new BoxScoreFragmentFactory.CreateFragmentBehavior() {
			@Override
			public Fragment createFragment(String matchId) {
				return AflBoxPlayersTabFragment.newInstance(matchId);
			}
		});

		InjuriesFragmentFactory.setCreateFragmentBehavior(new InjuriesFragmentFactory.CreateFragmentBehavior() {
			@Override
			public Fragment createFragment(String matchId) {
				return AflInjuriesFragment.newInstance(matchId);
			}
		});

		// The teams builder also passes on the box state, unlike the other three, which use only
		// the match id.
		TeamsFragmentFactory.setCreateFragmentBehavior(new TeamsFragmentFactory.CreateFragmentBehavior() {
			@Override
			public Fragment createFragment(String matchId, BoxScoreData.BoxState state) {
				return BoxTeamsFragment.newInstance(matchId, state);
			}
		});

		// Both environments are added before setCurrentEnvironment is called with this context,
		// and their base URLs come from string resources.
		UrlSettingsManager streamManager = UrlSettingsManager.getInstance();
		streamManager.addEnvironment(new Environment("TEST", "Test", getString(R.string.test_base_url)));
		streamManager.addEnvironment(new Environment("PROD", "Production", getString(R.string.base_url)));
		streamManager.setCurrentEnvironment(this);

		// An empty or null string skips the prefetch; otherwise Picasso's fetch loads the image
		// into its cache without showing it, and both success and error are ignored.
		String videoInterstitialImage = getResources().getString(R.string.video_interstitial_image);
		if(!TextUtils.isEmpty(videoInterstitialImage)) {
			Picasso.get().load(videoInterstitialImage).fetch(new Callback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onError(Exception e) {

				}
			});
		}

		// The FAV_PLAYER feature is answered by the inner AflFavoritePlayerResolver defined below.
		YCUrlResolver.get().addFeatureResolver(new FightSongUrlResolver());
		YCUrlResolver.get().addFeatureResolver(new LeadersResolver());
		YCUrlResolver.get().addFeatureResolver(new FixtureResolver());
		YCUrlResolver.get().addOrOverrideFeatureResolver(new AflFavoritePlayerResolver());
		YCUrlResolver.get().addFeatureResolver(new AflMatchTeamsResolver());
		YCUrlResolver.get().addorOverrideActionResolver(new AflMediaItemActionResolver());
		YCUrlResolver.get().addOrOverrideFeatureResolver(new AflTeamResolver());
		YCUrlResolver.get().addOrOverrideFeatureResolver(new AflInjuriesResolver());

		// Map this club's app id to its Symetia app
		String appId = getString(R.string.app_id);
		TMMobileSupportedApps tmAppId = null;
		// An app id not listed here leaves tmAppId null, and Symetia tracking is then never
		// initialised.
		switch (appId) {
			// Each case maps one exact string to its Symetia app constant; string switches are
			// case-sensitive, so a lower-case id falls through and leaves tmAppId null.
			case "AFL_ADEL":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_ADELAIDE_CROWS;
				break;
			case "AFL_BL":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_BRISBANE_LIONS;
				break;
			case "AFL_CARL":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_CARLTON_BLUES;
				break;
			case "AFL_COLL":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_COLLINGWOOD_MAGPIES;
				break;
			case "AFL_ESS":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_ESSENDON_BOMBERS;
				break;
			case "AFL_FRE":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_FREMANTLE;
				break;
			case "AFL_GCFC":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_GOLD_COAST;
				break;
			case "AFL_GEEL":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_GEELONG_CATS;
				break;
			case "AFL_GWS":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_GWS;
				break;
			case "AFL_HAW":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_HAWTHORN_HAWKS;
				break;
			case "AFL_MELB":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_MELBOURNE_DEMONS;
				break;
			case "AFL_NMFC":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_KANGAROOS;
				break;
			case "AFL_PORT":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_PORT_ADELAIDE;
				break;
			case "AFL_RICH":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_RICHMOND_TIGERS;
				break;
			case "AFL_STK":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_STKILDA_SAINTS;
				break;
			case "AFL_SYD":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_SYDNEY_SWANS;
				break;
			case "AFL_WB":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_WESTERN_BULLDOGS;
				break;
			case "AFL_WCE":
				tmAppId = TMMobileSupportedApps.TM_AFL_CLUB_WEST_COAST_EAGLES;
				break;
		}

		if (tmAppId != null) {
			// Only reached for a recognised club id; the Symetia tracking calls elsewhere in this
			// class do not check whether this ran.
			TMMobile.tmInitConfig(getApplicationContext(), tmAppId, "2.0.1", false);
		}
	}

    /**
     * Nothing happens when the splash screen goes away; the seconds value is ignored.
     */
    @Override
    public void onSplashGone(Activity activity, int seconds) {

    }

    /**
     * The empty callbacks are required by the interface; only resume and pause do any work.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resumed activity so Symetia lifecycle data covers all screens.
        TMMobile.tmCollectLifecycleData(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Android calls onPause on every activity switch inside the app, not only when the app
        // goes to the background, so this runs on each screen change.
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * A non-static inner class, so each instance holds a reference to this application; it only
     * declares the FAV_PLAYER feature and inherits all resolving from TaggedMediaListResolver.
     */
    class AflFavoritePlayerResolver extends TaggedMediaListResolver {
		@Override
		public String[] getFeatures() {
			return new String[]{"FAV_PLAYER"};
		}
    }

	@Override
	public void trackEvent(String name) {
		// Maps internal screen names to Symetia state names; most pass through unchanged, but
		// HOME, scores:home, SCHED_CAL, STANDINGS and FIGHT_SONG are renamed, and any name not
		// listed is silently not tracked.
		switch (name){
			// Matching is exact, so "home" or "Home" is not tracked, and a null name throws
			// NullPointerException before any case runs.
			case "HOME":
				TMMobile.tmTrackState("home:home", null);
				break;
			case "scores:home":
				TMMobile.tmTrackState("fixture & results:home", null);
				break;
			case "SCHED_CAL":
				TMMobile.tmTrackState("team calendar:home", null);
				break;
			case "STANDINGS":
				TMMobile.tmTrackState("ladder:home", null);
				break;
			case "social:home":
				TMMobile.tmTrackState("social:home", null);
				break;
			case "featured:home":
				TMMobile.tmTrackState("featured:home", null);
				break;
			case "news:news":
				TMMobile.tmTrackState("news:news", null);
				break;
			case "news:all":
				TMMobile.tmTrackState("news:all", null);
				break;
			case "news:home":
				TMMobile.tmTrackState("news:home", null);
				break;
			case "news:video":
				TMMobile.tmTrackState("news:video", null);
				break;
			case "match centre:pre match:team:field":
				TMMobile.tmTrackState("match centre:pre match:team:field", null);
				break;
			case "match centre:pre match:team:list":
				TMMobile.tmTrackState("match centre:pre match:team:list", null);
				break;
			case "match centre:pre match:news":
				TMMobile.tmTrackState("match centre:pre match:news", null);
				break;
			case "match centre:live match:team:field":
				TMMobile.tmTrackState("match centre:live match:team:field", null);
				break;
			case "match centre:live match:team:list":
				TMMobile.tmTrackState("match centre:live match:team:list", null);
				break;
			case "match centre:live match:news":
				TMMobile.tmTrackState("match centre:live match:news", null);
				break;
			case "match centre:post match:team:field":
				TMMobile.tmTrackState("match centre:post match:team:field", null);
				break;
			case "match centre:post match:team:list":
				TMMobile.tmTrackState("match centre:post match:team:list", null);
				break;
			case "match centre:post match:commentary":
				TMMobile.tmTrackState("match centre:post match:commentary", null);
				break;
			case "match centre:post match:news":
				TMMobile.tmTrackState("match centre:post match:news", null);
				break;
			case "video:playback full screen":
				TMMobile.tmTrackState("video:playback full screen", null);
				break;
			case "settings":
				TMMobile.tmTrackState("settings", null);
				break;
			case "match centre:live match:commentary":
				TMMobile.tmTrackState("match centre:live match:commentary", null);
				break;
			case "player:list":
				TMMobile.tmTrackState("player:list", null);
				break;
			case "FIGHT_SONG":
				TMMobile.tmTrackState("Club Song", null);
				break;
			case "intro screen update":
				TMMobile.tmTrackState("intro screen update", null);
				break;
			case "menu":
				TMMobile.tmTrackState("menu", null);
				break;
		}
	}

	@Override
	public void startTrackingMediaItem(String mediaUrl, double duration, String mediaTitle, String mediaId) {
		// Opens an Adobe media session from the Symetia-built settings; later PLAY, STOP and CLOSE
		// events refer to the same mediaId.
		Media.open(TMMobile.tmConfigureVODTracking(mediaUrl, duration, mediaTitle, mediaId), null);
	}

	@Override
	public void trackMediaEvent(String command, String mediaId, double playheadTime) {
		// Unknown commands are ignored, and a null command throws NullPointerException from the
		// string switch.
		switch (command) {
			case "PLAY":
				Media.play(mediaId, playheadTime);
				break;
			case "STOP":
				Media.stop(mediaId, playheadTime);
				break;
			// CLOSE reports completion and then makes the same stop call as STOP, both at the
			// given playhead, while PLAY and STOP each send one call.
			case "CLOSE":
				Media.complete(mediaId, playheadTime);
				Media.stop(mediaId, playheadTime);
				break;
		}
	}

	@Override
	public void trackEventWithExtras(String name, ArrayList<String> extras) {
		// "menu" with extras is dropped here, although trackEvent does send a menu state.
		if ("menu".equals(name)) return;

		// extras alternate key, value, key, value...
		HashMap<String, Object> data = new HashMap<>();
		// The bound size - 1 skips a trailing key with no value: 5 extras give the pairs (0,1) and
		// (2,3), and the fifth is dropped. An empty list sends an empty map, a repeated key keeps
		// its later value, and a null list throws. Unlike trackEvent, the name is passed on
		// unchanged.
		for (int i = 0; i < extras.size() - 1; i += 2) {
			data.put(extras.get(i),extras.get(i + 1));
		}
		TMMobile.tmTrackState(name, data);
	}

	@Override
	public void setLocation(Location location) {
		// The location goes to Adobe Analytics with no extra context data.
		Analytics.trackLocation(location, null);
	}

    @Override
    public void loadConfig() {
        // The ad extras manager is initialised and installed before super.loadConfig() runs, so it
        // is already in place during that call.
        GoogleCPTManager.init(this);
        YinzMenuActivity.adExtrasInterface = new GoogleCPTManager();

        super.loadConfig();
    }
}
