/*
 * launchVideo chooses between direct playback and the gated path, and playVideo packs the item
 * into extras for BrightcovePlayerActivity. The gated path builds a link from the item through
 * GatedBrightcoveResolver.fromMediaItem. That link is either resolved at once or handed to the
 * sign-in landing page for the GATED_VELMENIX feature.
 */
package com.belravel.nba.mobile.video;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.media.BrightcoveLauncherInterface;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GatedBrightcoveResolver;

/**
 * Plays Brightcove media items (installed as MediaActivity.brightcoveLauncherInterface by
 * IntegrationInitializer). On the Netball and AFLW builds an exclusive item needs the gated video
 * subscription: a subscribed user goes through the GATED_BRIGHTCOVE_VIDEO link (the subscription
 * check), anyone else to the sign-in landing page, unless the item offers a free preview. Every
 * other item opens BrightcovePlayerActivity directly.
 */
public class BrightcoveVideoLauncher implements BrightcoveLauncherInterface {

    @Override
    public void launchVideo(Context context, MediaItem item, String major_id) {
        // Plays directly when the build is neither Netball nor AFLW, or when the item is not
        // exclusive. For example, an exclusive item on another build plays directly, while an
        // exclusive item on AFLW falls through to the gate.
        if ((!Config.isNetballApp() && !Config.isAFLWApp()) || !item.exclusive) {
            playVideo(context, item, major_id);
            return;
        }

        YCUrl ycUrl = GatedBrightcoveResolver.fromMediaItem(item, major_id);
        // A user already authenticated for GATED_VELMENIX has the gated link resolved through
        // YCUrlResolver right away.
        if (BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.GATED_VELMENIX)) {
            YCUrlResolver.get().resolveUrl(ycUrl, context);
        } else if (!item.isFreePreviewEnabled()) {
            // The landing page intent is built for GATED_VELMENIX with the gated link attached,
            // and it is started from the caller's context.
            Intent intent = BelravelAccountManager.initLandingPage(context, SSOConfigData.SSOFeatureType.GATED_VELMENIX, ycUrl, false);
            context.startActivity(intent);
        }
    }

    private void playVideo(Context context, MediaItem item, String major_id) {
        Intent intent = new Intent(context, BrightcovePlayerActivity.class);
        intent.putExtra(BrightcovePlayerActivity.EXTRA_VIDEO_ID, item.video_id);
        intent.putExtra(BrightcovePlayerActivity.EXTRA_ACCOUNT_ID, item.getAccountId());
        intent.putExtra(BrightcovePlayerActivity.EXTRA_POLICY_ID, item.getPolicyKey());
        // Sent as a string, so true becomes "true", and the receiver has to read it as a string
        // extra.
        intent.putExtra(BrightcovePlayerActivity.EXTRA_ENABLE_URL_SIGNING, String.valueOf(item.enableUrlSigning));
        intent.putExtra(BrightcovePlayerActivity.EXTRA_MEDIA_ITEM, item);
        intent.putExtra(BrightcovePlayerActivity.EXTRA_TITLE, item.title);
        intent.putExtra(BrightcovePlayerActivity.EXTRA_IS_LIVE, item.live_event);
        intent.putExtra(BrightcovePlayerActivity.EXTRA_IS_EXCLUSIVE, item.exclusive);
        intent.putExtra(BrightcovePlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, major_id);
        // The item's id is the analytics minor resource, and the caller's major_id is the major
        // one.
        intent.putExtra(BrightcovePlayerActivity.EXTRA_ANALYTICS_MINOR_RES, item.id);
        // The CONVIVA metadata entry is forwarded only on the Netball and AFLW builds, and only
        // when the item has one.
        if ((Config.isNetballApp() || Config.isAFLWApp()) && item.metaData.get("CONVIVA") != null) {
            intent.putExtra(BrightcovePlayerActivity.EXTRA_METADATA, item.metaData.get("CONVIVA"));
        }
        context.startActivity(intent);
    }
}
