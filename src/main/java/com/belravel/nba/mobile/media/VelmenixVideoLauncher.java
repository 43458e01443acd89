/*
 * Starts playback of a media item, either directly in VelmenixPlayerActivity or through the gated
 * flow. launchVideo checks the build and the item's exclusive flag. A gated item becomes a
 * GATED_VELMENIX_VIDEO link from GatedVelmenixResolver.fromMediaItem. That link is resolved at
 * once for users authenticated for the GATED_VELMENIX feature, and otherwise handed to the account
 * landing page.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AnonymousLoginCredentials;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GatedVelmenixResolver;
import com.belravel.nba.mobile.video.VelmenixPlayerActivity;

/**
 * Chooses between direct Velmenix playback and the gated subscription flow for a media item, based
 * on the app build and the item's exclusive flag.
 */
public class VelmenixVideoLauncher implements VelmenixLauncherInterface {

    @Override
    public void launchVideo(Context context, MediaItem item, String major_id) {

        // Gating needs both an NBL or Netball build and an exclusive item. An exclusive item on a
        // Netball build goes on to the checks below, while any non-exclusive item plays directly.
        if (((!Config.isNBLApp() && !Config.isNetballApp())) || !item.exclusive) {
            // Not NBL or Netball, or a video which isn't exclusive, don't need a subscription
            playVideo(context, item, major_id);
            return;
        }

        boolean gatedVelmenixAuthenticated = BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.GATED_VELMENIX);
        // Built before the branch because both paths use it. On Netball and AFLW builds this call
        // also stores the item's CONVIVA metadata for the resolver to pick up later.
        YCUrl ycUrl = GatedVelmenixResolver.fromMediaItem(item, major_id);

        // Subscribed users go through the GATED_VELMENIX_VIDEO resolver, which opens the
        // subscription check screen rather than the player.
        if (gatedVelmenixAuthenticated) {
            YCUrlResolver.get().resolveUrl(ycUrl, context);
        } else {
            // Get subscription
            if(!item.isFreePreviewEnabled()) {
                Intent intent = BelravelAccountManager.initLandingPage(context, SSOConfigData.SSOFeatureType.GATED_VELMENIX, ycUrl, false);
                context.startActivity(intent);
            }
        }
    }

    /**
     * The extra keys are plain strings that must match what the player activity reads.
     * VelmenixVideoResolver sets the same literals.
     */
    private void playVideo(Context context, MediaItem item, String major_id) {
        Intent intent = new Intent(context, VelmenixPlayerActivity.class);
        intent.putExtra("Velmenix player activity extra url", item.url);
        intent.putExtra("Velmenix player activity extra embed code", item.video_id);
        intent.putExtra("Velmenix player activity extra analytics major res", major_id);
        intent.putExtra("Velmenix player activity extra analytics minor res", item.id);
        intent.putExtra("Velmenix player activity extra title", item.title);
        intent.putExtra("Velmenix player activity extra is live", item.live_event);
        intent.putExtra("Velmenix media item", item);

        // On the AFL build the exclusive extra carries shouldRestrictSize rather than
        // item.exclusive; every other build sends the exclusive flag.
        if(Config.isAFLApp()) {
            intent.putExtra("Velmenix player activity extra is exclusive", item.shouldRestrictSize);
        }else {
            intent.putExtra("Velmenix player activity extra is exclusive", item.exclusive);
        }

        // Only Netball and AFLW builds attach the CONVIVA metadata, the same builds for which
        // GatedVelmenixResolver keeps it.
        if(Config.isNetballApp() || Config.isAFLWApp()) {
            intent.putExtra("Velmenix player activity extra metadata", item.metaData.get("CONVIVA"));
        }
        context.startActivity(intent);
    }

    private void launchAnonymousSSOFlow(final Context context, final MediaItem item, final String major_id) {

        // The credentials are the analytics user id and advertising id. Only a success whose data
        // is an AuthTicketInfo goes on to resolve the link, with freePreviewCheck set to true.
        BelravelAccountManager.authenticateUser(AuthenticationType.ANONYMOUS, new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType requestType, Object data) {
                if (data instanceof AuthTicketInfo) {
                    onAnonymousSSOCallSuccess(context, item, major_id);
                }
            }

            @Override
            public void onFailure(AccountRequestType requestType, int statusCode, SSOErrorResponse errorResponse) {
                onAnonymousSSOCallFail();
            }


        }, new AnonymousLoginCredentials(AnalyticsManager.getUserId(context), AnalyticsManager.advertisingId));
    }

    private void onAnonymousSSOCallSuccess(final Context context, MediaItem item, String major_id) {
        YCUrl ycUrl = GatedVelmenixResolver.fromMediaItem(item, major_id, true);
        YCUrlResolver.get().resolveUrl(ycUrl, context);
    }

    private void onAnonymousSSOCallFail() {
        /**
         * Handle for API failure for anonymous user. If required
         */
    }
}
