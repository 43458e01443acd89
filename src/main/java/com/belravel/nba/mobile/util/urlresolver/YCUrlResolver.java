/*
 * Singleton router for in-app links. The constructor fills two maps from upper-cased names to
 * resolvers, one for feature links and one for action links, and the add and override methods
 * extend them later. resolveUrl checks its input, sends yc links to the resolver for their type
 * and name and other links to intentForExternalUrl, records analytics for yc links, then starts
 * the Intent when asked to. After construction, every map read and write goes through a method
 * synchronized on the instance.
 */
package com.belravel.nba.mobile.util.urlresolver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.personalization.resolvers.PersonalizationFavTeamResolver;
import com.belravel.nba.mobile.personalization.resolvers.PersonalizationsResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.DraftResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GalleryResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GatedBrightcoveResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GatedVelmenixResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.HomeResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.InjuryReportResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.InternalBrowserResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LiveMediaResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.LoyaltyLandingPageResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MediaItemActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MediaResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MenuOpenActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.NewsResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.PhoneCallActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.SSOGateActionResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.StandingsResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.StreamGateResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.TaggedMediaListResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.TeamResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.UserLogoutResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.VelmenixVideoResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.HashMap;
import java.util.Locale;

/**
 * Maps the NAME of {@code yc://feature/NAME} and {@code yc://action/NAME} links to the resolver
 * that opens it. The platform's resolvers are held from the start; the application then
 * registers its own on top: a plain add keeps a key that is already held, addOrOverride replaces
 * it. SCORES is left to the application (this build adds its fixture pager under it), so the
 * platform's ScoresResolver is not held. Keys are matched ignoring case. A link whose key
 * nothing handles opens nothing, and the user stays where they
 * are. Web links (http, https) open in the in-app browser; other schemes go to the system.
 */
public class YCUrlResolver {

    private static final String TAG = "YCUrlResolver";

    private static YCUrlResolver sInstance;

    /**
     * Upper-cased feature name to resolver; one resolver can sit under several keys.
     */
    private final HashMap<String, AbstractYcUrlResolver> mFeatures = new HashMap<>();
    /**
     * The same for action links; the in-place resolvers are held here and in mFeatures alike.
     */
    private final HashMap<String, AbstractYcUrlResolver> mActions = new HashMap<>();

    private YCUrlResolver() {
        // Screens (yc://feature/...).
        putAll(mFeatures, new HomeResolver(), true);
        putAll(mFeatures, new NewsResolver(), true);
        putAll(mFeatures, new StandingsResolver(), true);
        putAll(mFeatures, new MediaResolver(), true);
        putAll(mFeatures, new LiveMediaResolver(), true);
        putAll(mFeatures, new VelmenixVideoResolver(), true);
        putAll(mFeatures, new GatedVelmenixResolver(), true);
        putAll(mFeatures, new GatedBrightcoveResolver(), true);
        putAll(mFeatures, new InternalBrowserResolver(), true);
        putAll(mFeatures, new StreamGateResolver(), true);
        putAll(mFeatures, new LoyaltyLandingPageResolver(), true);
        putAll(mFeatures, new PersonalizationsResolver(), true);
        putAll(mFeatures, new TeamResolver(), true);
        putAll(mFeatures, new InjuryReportResolver(), true);
        putAll(mFeatures, new TaggedMediaListResolver(), true);
        putAll(mFeatures, new GalleryResolver(), true);
        putAll(mFeatures, new DraftResolver(), true);

        // Actions (yc://action/...). Those that only do something in place are reachable by
        // both forms, as the application does for FacePaintResolver.
        putAll(mActions, new MediaItemActionResolver(), true);
        AbstractYcUrlResolver[] inPlace = {
                new MenuOpenActionResolver(),
                new PhoneCallActionResolver(),
                new SSOGateActionResolver(),
                new UserLogoutResolver(),
                new PersonalizationFavTeamResolver()
        };
        for (AbstractYcUrlResolver resolver : inPlace) {
            putAll(mActions, resolver, true);
            putAll(mFeatures, resolver, true);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance, and with it one set of
     * platform maps.
     */
    public static synchronized YCUrlResolver get() {
        if (sInstance == null) {
            sInstance = new YCUrlResolver();
        }
        return sInstance;
    }

    /** The screen that HOME links and the launcher open. */
    public Class<?> getHomeActivityClass() {
        return HomeActivity.class;
    }

    /** Registers a feature resolver for each of its keys not already held. */
    public synchronized void addFeatureResolver(AbstractYcUrlResolver resolver) {
        // Non-overriding: if "A" is already held and the resolver offers "a" and "B", only B is
        // added, because keys are compared after upper-casing.
        putAll(mFeatures, resolver, false);
    }

    /** Registers an action resolver for each of its keys not already held. */
    public synchronized void addActionResolver(AbstractYcUrlResolver resolver) {
        putAll(mActions, resolver, false);
    }

    /** Registers a feature resolver, replacing whatever handled its keys before. */
    public synchronized void addOrOverrideFeatureResolver(AbstractYcUrlResolver resolver) {
        putAll(mFeatures, resolver, true);
    }

    /** Registers an action resolver, replacing whatever handled its keys before. */
    public synchronized void addorOverrideActionResolver(AbstractYcUrlResolver resolver) {
        putAll(mActions, resolver, true);
    }

    private static void putAll(HashMap<String, AbstractYcUrlResolver> map, AbstractYcUrlResolver resolver, boolean override) {
        // A null resolver or key list adds nothing, and empty keys are skipped.
        if (resolver == null || resolver.getFeatures() == null) return;
        for (String key : resolver.getFeatures()) {
            if (TextUtils.isEmpty(key)) continue;
            // Locale.US keeps the upper-casing the same on every device, so a key containing "i"
            // matches whatever the user's language.
            String k = key.toUpperCase(Locale.US);
            if (override || !map.containsKey(k)) {
                map.put(k, resolver);
            }
        }
    }

    /**
     * Synchronized with the add methods, since a HashMap read while it is being written gives no
     * guarantees.
     */
    private synchronized AbstractYcUrlResolver resolverFor(YCUrl ycUrl) {
        String key = ycUrl.getName().toUpperCase(Locale.US);
        if (ycUrl.getType() == YCUrl.Type.ACTION) {
            return mActions.get(key);
        }
        return mFeatures.get(key);
    }

    /** Resolves the link and starts its screen; returns the Intent (null when none). */
    public Intent resolveUrl(String url, Context context) {
        // The short forms use PUSH_TOP, so they start the screen as well as return its Intent, and
        // they record analytics.
        return resolveUrl(url == null ? null : new YCUrl(url), context, URLResolver.LaunchType.PUSH_TOP, false);
    }

    public Intent resolveUrl(YCUrl ycUrl, Context context) {
        return resolveUrl(ycUrl, context, URLResolver.LaunchType.PUSH_TOP, false);
    }

    public Intent resolveUrl(String url, Context context, URLResolver.LaunchType launchType) {
        return resolveUrl(url == null ? null : new YCUrl(url), context, launchType, false);
    }

    public Intent resolveUrl(YCUrl ycUrl, Context context, URLResolver.LaunchType launchType) {
        return resolveUrl(ycUrl, context, launchType, false);
    }

    /** The Intent a link opens; it is started only for PUSH_TOP. */
    public Intent intentForUrl(String url, Context context, URLResolver.LaunchType launchType) {
        return resolveUrl(url == null ? null : new YCUrl(url), context, launchType, false);
    }

    /**
     * Resolves the link to the Intent of its screen. PUSH_TOP also starts it, DO_NOT_LAUNCH only
     * returns it. A resolver that handles the link in place returns null. Unless noAnalytics is
     * set, the link is reported as an event of its majorResource and minorResource.
     */
    public Intent resolveUrl(YCUrl ycUrl, Context context, URLResolver.LaunchType launchType, boolean noAnalytics) {
        // Null or empty input starts nothing and returns null.
        if (ycUrl == null || context == null || TextUtils.isEmpty(ycUrl.toStringUrl())) {
            return null;
        }

        Intent intent;
        // isYCLink decides the branch; anything else, web or not, goes to intentForExternalUrl.
        if (ycUrl.isYCLink()) {
            AbstractYcUrlResolver resolver = resolverFor(ycUrl);
            // An unknown key is only logged at verbose level; no screen opens and no event is
            // recorded.
            if (resolver == null) {
                DLog.v(TAG, "No resolver for " + ycUrl.toStringUrl());
                return null;
            }
            intent = resolver.resolve(ycUrl, context);
            // The event is recorded even when the resolver handled the link in place and returned
            // null; the majorResource and minorResource values are passed on just as
            // getQueryParameter returns them.
            if (!noAnalytics) {
                AnalyticsManager.registerEvent(ycUrl.getQueryParameter("majorResource"),
                        ycUrl.getQueryParameter("minorResource"), ycUrl.getName());
            }
        } else {
            intent = intentForExternalUrl(ycUrl.toStringUrl(), context);
        }

        if (intent != null && launchType == URLResolver.LaunchType.PUSH_TOP) {
            // Starting an Activity from a non-Activity context, such as the Application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DLog.e("Nothing can open " + ycUrl.toStringUrl(), e);
            }
        }
        return intent;
    }

    private static Intent intentForExternalUrl(String url, Context context) {
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("Web activity extra url", url);
            return intent;
        }
        // Text with no colon has no scheme, e.g. "scores", and yields null.
        if (!url.contains(":")) {
            DLog.v(TAG, "Not a link: " + url);
            return null;
        }
        // Other schemes, such as tel: or mailto:, go to whatever app the system picks for
        // ACTION_VIEW.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
