/*
 * Builds GATED_VELMENIX_VIDEO links from media items and resolves them to the subscription check
 * screen. fromMediaItem writes the item's fields as query parameters and, on Netball and AFLW
 * builds, records the item's CONVIVA metadata in a static map keyed by video id. resolve later
 * reads that map using the link's videoId parameter. The metadata is therefore only found when
 * fromMediaItem built the link earlier in the same process.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.NBLSubscriptionCheckActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;

/**
 * Resolves GATED_VELMENIX_VIDEO URLs to the subscription check activity and passes along the Conviva
 * metadata.
 */
public class GatedVelmenixResolver extends AbstractYcUrlResolver {
    /**
     * Static and shared: the metadata of each converted item by its video id, set by fromMediaItem
     * and read by resolve for the videoId of the link it opens.
     */
    private static final HashMap<String, HashMap<String, String>> sConvivaMetaData = new HashMap<>();

    @Override
    public String[] getFeatures() {
        return new String[]{"GATED_VELMENIX_VIDEO"};
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        parseYCUrl(url);
        Intent intent = new Intent(context, NBLSubscriptionCheckActivity.class);
        // The whole link, not just the parsed fields, is handed to the check activity as a string.
        intent.putExtra("NBL Subscription Check activity extra url", url.toStringUrl());
        // On builds other than Netball or AFLW this is null, since only those builds store it.
        intent.putExtra("Velmenix player activity extra metadata", sConvivaMetaData.get(url.getQueryParameter("videoId")));

        return intent;
    }

    /**
     * The title is encoded so that '&', '?' or '#' in it cannot split or cut the parameters when
     * parsed.
     */
    public static YCUrl fromMediaItem(MediaItem item, String major_id) {
        YCUrl ycUrl;

        if (Config.isNetballApp() || Config.isAFLWApp()) {
            // Stored before the link is built, under the same video_id that becomes the videoId
            // parameter, so that resolving the link can find it.
            sConvivaMetaData.put(item.video_id, item.metaData.get("CONVIVA"));
            ycUrl = new YCUrl(
                    "yc://feature/GATED_VELMENIX_VIDEO" +
                    "?videoId=" + item.video_id +
                    "&title=" + Uri.encode(item.title) +
                    "&majorResource=" + major_id +
                    "&minorResource=" + item.id +
                    "&isLive=" + item.live_event +
                    "&isExclusive=" + item.exclusive +
                    "&isSecondScreenDisabled=" + item.isDisableSecondScreen() +
                    "&isFreePreviewEnabled=" + item.isFreePreviewEnabled() +
                    "&freePreviewDuration=" + item.getFreePreviewDuration()
            );

        } else {
            ycUrl = new YCUrl(
                    "yc://feature/GATED_VELMENIX_VIDEO" +
                    "?videoId=" + item.video_id +
                    "&title=" + Uri.encode(item.title) +
                    "&majorResource=" + major_id +
                    "&minorResource=" + item.id +
                    "&isLive=" + item.live_event +
                    "&isExclusive=" + item.exclusive
            );
        }
        return ycUrl;
    }

    /**
     * Builds the same link as the two-argument overload, with freePreviewCheck appended after
     * freePreviewDuration. The flag is written only on Netball and AFLW builds, so the other
     * branch produces exactly the two-argument result.
     */
    public static YCUrl fromMediaItem(MediaItem item, String major_id, boolean freePreviewCheck) {
        YCUrl ycUrl;

        if (Config.isNetballApp() || Config.isAFLWApp()) {
            sConvivaMetaData.put(item.video_id, item.metaData.get("CONVIVA"));
            ycUrl = new YCUrl(
                    "yc://feature/GATED_VELMENIX_VIDEO" +
                    "?videoId=" + item.video_id +
                    "&title=" + Uri.encode(item.title) +
                    "&majorResource=" + major_id +
                    "&minorResource=" + item.id +
                    "&isLive=" + item.live_event +
                    "&isExclusive=" + item.exclusive +
                    "&isSecondScreenDisabled=" + item.isDisableSecondScreen() +
                    "&isFreePreviewEnabled=" + item.isFreePreviewEnabled() +
                    "&freePreviewDuration=" + item.getFreePreviewDuration() +
                    "&freePreviewCheck=" + freePreviewCheck
            );

        } else {
            ycUrl = new YCUrl(
                    "yc://feature/GATED_VELMENIX_VIDEO" +
                            "?videoId=" + item.video_id +
                            "&title=" + Uri.encode(item.title) +
                            "&majorResource=" + major_id +
                            "&minorResource=" + item.id +
                            "&isLive=" + item.live_event +
                            "&isExclusive=" + item.exclusive
            );
        }
        return ycUrl;
    }

}
