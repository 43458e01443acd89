/*
 * Builds one pager page per slideshow entry, either a photo with a caption panel or an ad.
 * instantiateItem inflates a page and fills the caption from HTML with clickable links when
 * present, or from plain text otherwise. It then loads the image with Picasso and wires taps: on
 * ads a tap logs a click and opens the click-through target, and on photos it slides the caption
 * panel in or out. Ad entries with a doubleClickId hide the image and get an Ad Manager banner
 * built by showDFPAd. The list is the activity's own and is read live, so inserts made there
 * appear after notifyDataSetChanged.
 */
package com.belravel.nba.mobile.media.photos.slideshow;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.afl.aflw.android.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Photo slideshow adapter for viewpager.
 */
public class PhotoSlideshowAdapter extends PagerAdapter {
    private Context context;
    /**
     * Held by reference, not copied; getCount reads its current size on each call.
     */
    private ArrayList<SlideshowPhoto> items;
    private LayoutInflater inflater;
    /**
     * Analytics keys sent with each ad click event.
     */
    private String major, minor;
    public PhotoThumbsActivity.GalleryType type;

    public PhotoSlideshowAdapter(Context context, ArrayList<SlideshowPhoto> items, String major, String minor){
        this.context = context;
        this.items = items;
        this.major = major;
        this.minor = minor;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as its key, so the key can be removed
        // directly as a view.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.slideshow_photo,container,false);
        final View detailView = itemView.findViewById(R.id.photo_slideshow_detail_view);
        ImageView socialButton = itemView.findViewById(R.id.button_share);

        final SlideshowPhoto slideshowPhoto = items.get(position);
        // Get TextView to set description/caption text
        TextView descriptionTextView = (TextView)detailView.findViewById(R.id.photo_slideshow_detail_description);
        if(!TextUtils.isEmpty(slideshowPhoto.descriptionHTML)) {
            descriptionTextView.setText(Html.fromHtml(slideshowPhoto.descriptionHTML));
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            descriptionTextView.setText(slideshowPhoto.description);
        }

        //apply content description to the images
        ImageView theImageView = (ImageView) itemView.findViewById(R.id.slideshow_photo_image);
        // Accessibility text comes from the plain description and is set only for non-ad pages
        // that have one.
        if (!slideshowPhoto.isAd && !TextUtils.isEmpty(slideshowPhoto.description)) {
            theImageView.setContentDescription(slideshowPhoto.description);
        }

        // Ads without a doubleClickId keep their image and are shown like a photo. When one is
        // present, the image view is hidden and a banner is added to the page; the Picasso load
        // below still targets the hidden view.
        if (slideshowPhoto.isAd && !TextUtils.isEmpty(slideshowPhoto.doubleClickId)){
            theImageView.setVisibility(View.GONE);
            showDFPAd(context, slideshowPhoto.slideShowTitle, slideshowPhoto.doubleClickId, slideshowPhoto.customParameters, itemView);
        }
        Picasso.get().load(slideshowPhoto.imageUrl).into(theImageView);
        theImageView.setOnClickListener(new View.OnClickListener() {
            // Per-page state of the caption panel, held by this listener. It starts false, so the
            // first tap shows the panel.
            boolean isVisible = false;
            @Override
            public void onClick(View view) {
                if(detailView == null) {
                    return;
                }
                if(slideshowPhoto.isAd){
                    AnalyticsManager.registerSlideshowAdClickEvent(major, minor, slideshowPhoto.id, null);
                    if (!TextUtils.isEmpty(slideshowPhoto.clickthroughUrl)) {
                        Intent i;
                        // The "http" check also matches https. Web links open in WebActivity,
                        // while other targets go to the URL resolver, which is asked with
                        // DO_NOT_LAUNCH and returns the intent started below.
                        if (slideshowPhoto.clickthroughUrl.startsWith("http")) {
                            i = new Intent(view.getContext(), WebActivity.class);
                            i.putExtra("Web activity extra url", slideshowPhoto.clickthroughUrl);
                        } else {
                            i = YCUrlResolver.get().intentForUrl(slideshowPhoto.clickthroughUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                        }
                        view.getContext().startActivity(i);
                    }
                    // Ad taps never toggle the caption panel.
                    return;
                }
                if (isVisible) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.photo_slideshow_detail_hide);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hiding waits for the animation to end before setting GONE, so the
                            // slide-out stays visible. Showing sets VISIBLE first so the slide-in
                            // can be seen.
                            detailView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    detailView.startAnimation(anim);
                    isVisible = false;
                }
                else {
                    detailView.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.photo_slideshow_detail_show);
                    detailView.startAnimation(anim);
                    isVisible = true;
                }

            }
        });


        // social button hidden unless NFL
        if(Config.isNFLApp() && !TextUtils.isEmpty(slideshowPhoto.socialUrl)) {
            // The button also needs a non-empty socialUrl, and it shares that link as plain text
            // through a chooser.
            socialButton.setVisibility(View.VISIBLE);
            socialButton.setOnClickListener(view -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, slideshowPhoto.socialUrl);
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                context.startActivity(shareIntent);
            });
        }
        else{
            socialButton.setVisibility(View.GONE);
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches the key returned by instantiateItem, which is the page view.
        return view.equals(o);
    }

    private void showDFPAd(Context context, String slideShowTitle, String unitId, Map<String, List<String>> customParameters, View slideshowView) {
        AdManagerAdView adView = new AdManagerAdView(context);
        // Tablets allow a 300x600 banner or a medium rectangle; phones allow only the medium
        // rectangle.
        if (adView.getAdSize() == null) {
            if (Config.isTABLET) {
                adView.setAdSizes(new AdSize(300, 600), AdSize.MEDIUM_RECTANGLE);
            } else {
                adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            }
        }

        if (adView.getAdUnitId() == null) {
            adView.setAdUnitId(unitId);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The page root must be a RelativeLayout; the ad view fills it.
        RelativeLayout rl = (RelativeLayout) slideshowView;
        rl.removeView(adView);
        rl.addView(adView, lp);

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (customParameters != null) {
            for (String key : customParameters.keySet()) {
                // The s4 value is replaced by the slideshow title, with each run of
                // non-alphanumeric characters turned into one underscore, so "Game Day: Week 1!"
                // becomes "Game_Day_Week_1_". All other keys pass through unchanged.
                if ("s4".equals(key)) {
                    List<String> value = new ArrayList<>();
                    String formattedTitle = slideShowTitle.replaceAll("[^A-Za-z0-9]", "_").replaceAll("(_)+", "_");
                    value.add(formattedTitle);
                    builder.addCustomTargeting(key, value);
                    continue;
                }
                builder.addCustomTargeting(key, customParameters.get(key));
            }
        }

        adView.loadAd(builder.build());
    }
}
