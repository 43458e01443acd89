/*
 * Activity-time setup for the app's integrations. After the parent init, it turns on the bottom
 * navigation bar, installs the video launcher, and registers URL resolvers, including an inline
 * one that opens the fixture pager for the SCHEDULE feature. It then builds a map of analytics
 * values, mostly NA defaults plus the stored favourite team and the best known location, and
 * subscribes to location updates on the shared RxBus. A private helper sets the VR player's title,
 * colours and disclaimer and then initialises it.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.afl.aflw.android.R;
import com.symetia.tm.android.TMMobile;
import com.belravel.common.android.bus.events.LocationUpdatedEvent;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.resolvers.AflwFixturesResolver;
import com.belravel.nba.mobile.application.resolvers.AflwTeamResolver;
import com.belravel.nba.mobile.application.resolvers.PlayerSearchResolver;
import com.belravel.nba.mobile.application.resolvers.SignUpResolver;
import com.belravel.nba.mobile.application.resolvers.TeamListResolver;
import com.belravel.nba.mobile.customization.FanCustomisationResolver;
import com.belravel.nba.mobile.fixture.FixturePagerActivity;
import com.belravel.nba.mobile.media.AFLIntegrationInitializer;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.resolvers.FacePaintResolver;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.BrightcoveVideoLauncher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;

import rx.functions.Action1;

public class IntegrationInitializer extends AFLIntegrationInitializer {

	@Override
	public void init(Activity context) {
		super.init(context);

		ExpandableNavigationMenu.enableBottomNavBar = true;
		MediaActivity.brightcoveLauncherInterface = new BrightcoveVideoLauncher();
		// FacePaintResolver is registered twice, as separate instances: once as an action resolver
		// and once as a feature resolver.
		YCUrlResolver.get().addActionResolver(new FacePaintResolver());
		YCUrlResolver.get().addFeatureResolver(new FacePaintResolver());
		YCUrlResolver.get().addFeatureResolver(new TeamListResolver());
		YCUrlResolver.get().addFeatureResolver(new AflwFixturesResolver());
		YCUrlResolver.get().addFeatureResolver(new FanCustomisationResolver());
		YCUrlResolver.get().addFeatureResolver(new SignUpResolver());

		YCUrlResolver.get().addFeatureResolver(new PlayerSearchResolver());
		YCUrlResolver.get().addFeatureResolver(new AflwTeamResolver());

		YCUrlResolver.get().addFeatureResolver(new AbstractYcUrlResolver() {
			@Override
			public Intent resolve(YCUrl ycUrl, Context act) {
				// teamId takes priority, and team is read only when teamId is absent or empty. A
				// URL with team=12 gives the extra_team_id "12"; with neither parameter, the pager
				// opens with no team extra.
				String teamId = ycUrl.getQueryParameter("teamId");
				if (TextUtils.isEmpty(teamId)) teamId = ycUrl.getQueryParameter("team");
				Intent intent = new Intent(act, FixturePagerActivity.class);
				if (!TextUtils.isEmpty(teamId)) {
					intent.putExtra ("extra_team_id", teamId );
				}
				return intent;
			}
			@Override
			public String[] getFeatures() {
				return new String[]{"SCHEDULE"};
			}
		});

	    // Every key defaults to NA, except favouriteTeam when that preference exists and location,
	    // which is always built from the best known coordinates.
	    HashMap<String, String> data = new HashMap<>();

	    data.put("competition", "NA");
	    data.put("assetName", "NA");
	    data.put("deviceID", "NA");
	    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	    if (sharedPrefs.contains("Home activity shared prefs favorite team id"))
	      data.put("favouriteTeam", sharedPrefs.getString("Home activity shared prefs favorite team id", "NA"));
	    else
	      data.put("favouriteTeam", "NA");
	    data.put("format", "NA");


	    DecimalFormatSymbols s = new DecimalFormatSymbols();
	    s.setDecimalSeparator('.');
	    s.setMinusSign('-');
	    // The pattern keeps at most five fraction digits and drops trailing zeros. With a dot as
	    // decimal separator, 1.2345678 prints as 1.23457 and 2.5000 as 2.5.
	    DecimalFormat format = new DecimalFormat("#.#####");

	    // Best known location as "lat,long"
	    String location = format.format(Config.BEST_LAT) + "," + format.format(Config.BEST_LONG);
	    data.put("location", location);

	    data.put("matchID", "NA");
	    data.put("season", "NA");
	    // The Symetia check decides the first value of subscriberType, but it is then overwritten
	    // with NA.
	    if (TMMobile.tmIsSymetia() == 1) {
	      data.put("subscriberType", "Symetia");
	    } else {
	      data.put("subscriberType", "Non-Symetia");
	    }
	    data.put("subscriberType", "NA");
	    data.put("team", "NA");
	    data.put("videoWindow", "NA");

	    RxBus.getInstance().register(LocationUpdatedEvent.class, new Action1<LocationUpdatedEvent>() {
	      @Override
	      public void call(LocationUpdatedEvent event) {
	        DecimalFormatSymbols s = new DecimalFormatSymbols();
	        s.setDecimalSeparator('.');
	        s.setMinusSign('-');
	        new DecimalFormat("#.#####");
	      }
	    });
    }

	/**
	 * The VR player's static config is set before YinzVRInitializer.initialize runs. The colours
	 * and disclaimer are passed as resource ids, while the notification name is resolved to a
	 * string here.
	 */
	private void setUpVR(Application context) {
		com.belravel.vrplayer.config.Config.setActivityTitle("360\u00b0 Video (BETA)");
		com.belravel.vrplayer.config.Config.setPrimaryColor(R.color.primary_text);
		com.belravel.vrplayer.config.Config.setSecondaryColor(R.color.secondary_text);
		com.belravel.vrplayer.config.Config.setDisclaimerString(R.string.cardboard_disclaimer);


		String notifName = context.getResources().getString(R.string.cardboard_activity_title);
		String notifId = "YINZ_VR";


		YinzVRInitializer.initialize(notifName, notifId);
	}
}
