package com.belravel.nba.mobile.util.urlresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.fixture.FixturePagerActivity;
import com.belravel.nba.mobile.team.AflTeamActivity;
import com.belravel.nba.mobile.injury.AflTeamInjuriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppRunner;
import start.Start;

/** A plain add keeps a key already held; addOrOverride replaces it; the build's keys open its screens. */
@RunWith(AppRunner.class)
public class YCUrlResolverTest {

    /**
     * DO_NOT_LAUNCH makes intentForUrl only build the Intent. A null Intent, as for an unknown
     * key, gives null; otherwise the result is the component's class name, compared against
     * getName() in the assertions.
     */
    private static String target(String url) {
        Intent intent = YCUrlResolver.get().intentForUrl(url, RuntimeEnvironment.getApplication(), URLResolver.LaunchType.DO_NOT_LAUNCH);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * resolve ignores the URL and its parameters and always returns an explicit Intent for screen,
     * so target reports exactly screen's name for the key RULE_CHECK.
     */
    private static AbstractYcUrlResolver opening(final Class<?> screen) {
        return new AbstractYcUrlResolver() {
            @Override
            public String[] getFeatures() {
                return new String[]{"RULE_CHECK"};
            }

            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                return new Intent(context, screen);
            }
        };
    }

    @Test
    public void addKeepsAHeldKeyAndOverrideReplacesIt() {
        Start.launchLauncher(null); // the application's and the launcher's registrations

        // The platform's TEAM is overridden by the application; the later plain add keeps that.
        assertEquals(AflTeamActivity.class.getName(), target("yc://feature/TEAM?team=101"));
        assertEquals(AflTeamInjuriesActivity.class.getName(), target("yc://feature/INJURY_REPORT"));
        // The platform holds no SCORES: the build's add gives it the fixture by round.
        assertEquals(FixturePagerActivity.class.getName(), target("yc://feature/SCORES"));
        // Keys match ignoring case; an unknown key opens nothing.
        assertEquals(FixturePagerActivity.class.getName(), target("yc://feature/scores"));
        assertNull(target("yc://feature/NO_SUCH_SCREEN"));

        // Both resolvers claim RULE_CHECK. The first plain add takes the key, so the second add,
        // which would open FixturePagerActivity, changes nothing.
        YCUrlResolver.get().addFeatureResolver(opening(AflTeamActivity.class));
        YCUrlResolver.get().addFeatureResolver(opening(FixturePagerActivity.class));
        assertEquals(AflTeamActivity.class.getName(), target("yc://feature/RULE_CHECK"));
        // This is the same FixturePagerActivity resolver that lost just above, so the changed
        // result comes from the override method itself.
        YCUrlResolver.get().addOrOverrideFeatureResolver(opening(FixturePagerActivity.class));
        assertEquals(FixturePagerActivity.class.getName(), target("yc://feature/RULE_CHECK"));
    }
}
