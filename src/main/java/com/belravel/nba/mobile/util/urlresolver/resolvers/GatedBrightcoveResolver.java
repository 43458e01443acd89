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
 * Resolves GATED_BRIGHTCOVE_VIDEO links to the subscription check screen, and builds such links
 * from media items.
 */
public class GatedBrightcoveResolver extends AbstractYcUrlResolver
{
    /**
     * The metadata of each converted item by its video id, set by fromMediaItem and read by
     * resolve for the videoId of the link it opens. Shared by all instances.
     */
    private static final HashMap<String, HashMap<String, String>> sConvivaMetaData = new HashMap<>();

    @Override
    public String[] getFeatures()
    {
        return new String[] { "GATED_BRIGHTCOVE_VIDEO" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);
        Intent videoActivity = new Intent(context, NBLSubscriptionCheckActivity.class);
        videoActivity.putExtra("NBL Subscription Check activity extra url", ycUrl.toStringUrl());
        videoActivity.putExtra("Velmenix player activity extra metadata", sConvivaMetaData.get(ycUrl.getQueryParameter("videoId")));
        return videoActivity;
    }

    /**
     * Netball and AFLW apps get a Brightcove link carrying account, policy key and free preview
     * settings. Other apps get a shorter GATED_VELMENIX_VIDEO link. Fields are appended in their
     * string form, so a null one appears as the text "null".
     */
    public static YCUrl fromMediaItem(MediaItem item, String majorResource)
    {
        if (Config.isNetballApp() || Config.isAFLWApp())
        {
            // Only set on these apps; other apps' links find no metadata for their video.
            sConvivaMetaData.put(item.video_id, item.metaData.get("CONVIVA"));

            return new YCUrl("yc://feature/GATED_BRIGHTCOVE_VIDEO" +
                    "?videoId=" + item.video_id +
                    "&accountId=" + item.getAccountId() +
                    "&policyKey=" + item.getPolicyKey() +
                    "&title=" + Uri.encode(item.title) +
                    "&majorResource=" + majorResource +
                    "&minorResource=" + item.id +
                    "&isLive=" + item.live_event +
                    "&isExclusive=" + item.exclusive +
                    "&isSecondScreenDisabled=" + item.isDisableSecondScreen()+
                    "&isFreePreviewEnabled=" + item.isFreePreviewEnabled() +
                    "&freePreviewDuration=" + item.getFreePreviewDuration() +
                    "&isEnableUrlSigning=" + item.enableUrlSigning
            );
        }
        else
        {
            return new YCUrl("yc://feature/GATED_VELMENIX_VIDEO" +
                    "?videoId=" + item.video_id +
                    "&title=" + Uri.encode(item.title) +
                    "&majorResource=" + majorResource +
                    "&minorResource=" + item.id +
                    "&isLive=" + item.live_event +
                    "&isExclusive=" + item.exclusive);
        }
    }

    /**
     * Both branches emit GATED_VELMENIX_VIDEO. The Netball and AFLW branch adds second screen, free
     * preview and freePreviewCheck flags.
     */
    public static YCUrl fromMediaItem(MediaItem item, String majorResource, boolean freePreviewCheck)
    {
        if (Config.isNetballApp() || Config.isAFLWApp())
        {
            sConvivaMetaData.put(item.video_id, item.metaData.get("CONVIVA"));

            return new YCUrl("yc://feature/GATED_VELMENIX_VIDEO" +
                    "?videoId=" + item.video_id +
                    "&title=" + Uri.encode(item.title) +
                    "&majorResource=" + majorResource +
                    "&minorResource=" + item.id +
                    "&isLive=" + item.live_event +
                    "&isExclusive=" + item.exclusive +
                    "&isSecondScreenDisabled=" + item.isDisableSecondScreen()+
                    "&isFreePreviewEnabled=" + item.isFreePreviewEnabled() +
                    "&freePreviewDuration=" + item.getFreePreviewDuration() +
                    "&freePreviewCheck=" + freePreviewCheck);
        }
        else
        {
            return new YCUrl("yc://feature/GATED_VELMENIX_VIDEO" +
                    "?videoId=" + item.video_id +
                    "&title=" + Uri.encode(item.title) +
                    "&majorResource=" + majorResource +
                    "&minorResource=" + item.id +
                    "&isLive=" + item.live_event +
                    "&isExclusive=" + item.exclusive);
        }
    }
}
