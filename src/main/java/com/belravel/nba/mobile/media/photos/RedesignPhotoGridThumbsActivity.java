/*
 * Shows one photo gallery as a two-column grid or a one-column list, with ad entries mixed into
 * the same list as the photos. onCreate reads the gallery type, ids and path from intent extras.
 * The loading hooks use them to build the request URL, and loadWithNode parses the result into a
 * PhotoData and splices in any tile or inline ads already known. populate fills the header, wires
 * the layout and share buttons and hands the list to the adapter. onResume fetches inline ads on a
 * background thread and splices them in when they arrive after the data. Click handling and span
 * sizing read adapter positions straight from that shared list.
 */
package com.belravel.nba.mobile.media.photos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.NamedValue;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.analytics.AdobeAnalyticsUtil;
import com.belravel.nba.mobile.media.photos.adapter.PhotoGridThumbsAdapter;
import com.belravel.nba.mobile.media.photos.data.Photo;
import com.belravel.nba.mobile.media.photos.data.PhotoData;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements LoadingAdobeTracker so getLoadedAdobeExtraVars can report the gallery title and id
 * once populate signals that the extra vars are ready.
 */
public class RedesignPhotoGridThumbsActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker {

    //Extras
    private String galleryId;
    /**
     * Read from intent extras in onCreate; depending on type, playerId or galleryId becomes both
     * the loading id and the analytics minor string.
     */
    private String date;
    private String playerId;
    private String name;
    private PhotoThumbsActivity.GalleryType type;

    private GridLayoutManager layoutManager;
    private TextView title;
    private TextView description;
    private TextView datetime;
    private ImageView buttonGrid;
    private ImageView buttonList;
    private ImageView buttonShare;
    private ImageView sponsorAdImage;
    private TextView sponsorAdtext;
    private RecyclerView photoRecyclerView;
    /**
     * Tracks the current layout mode so each layout button only acts when switching away from the
     * other mode.
     */
    private boolean isViewGrid = true;

    private PhotoGridThumbsAdapter adapter;

    /**
     * Holds photos and spliced ad entries in one list whose indices equal RecyclerView positions;
     * it stays null until loadWithNode runs.
     */
    private PhotoData data;
    /**
     * Set by the onResume subscription, which may deliver before or after data exists.
     */
    private AdsData.InlineAds inlineAds;
    /**
     * Read in loadWithNode, where a non-null value is spliced in before any inline ads.
     */
    private AdsData.Ad galleryTileAd;

    private String path;

    /**
     * Keep each kind of ad from being inserted twice into the same list; loadWithNode clears only
     * addedInlineAds for each new PhotoData.
     */
    private boolean addedTileAds;
    private boolean addedInlineAds;

    /**
     * One listener is shared by every cell through the adapter; it turns the clicked view into a
     * layout position and uses it as an index into data.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int clickPos = photoRecyclerView.getChildLayoutPosition(view);

            // Ad cells (tile or inline) open the clicked ad's own clickthrough instead of the
            // slideshow; a click on an ad never reaches the slideshow code below.
            if(data.get(clickPos) != null &&
                    data.get(clickPos).isAd){

                AnalyticsManager.registerGalleryTileAdClickEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), data.get(clickPos).id, null);

                if (!TextUtils.isEmpty(data.get(clickPos).clickthroughUrl)) {
                    Intent intent;

                    if(data.get(clickPos).clickthroughUrl.startsWith("http")){
                        intent = new Intent(RedesignPhotoGridThumbsActivity.this, WebActivity.class);
                        intent.putExtra("Web activity extra url", data.get(clickPos).clickthroughUrl);
                    } else {
                        intent = YCUrlResolver.get().intentForUrl(data.get(clickPos).clickthroughUrl, RedesignPhotoGridThumbsActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                    }
                    startActivity(intent);
                }
                return;
            }

            // Rebuilds the ad-free photo list for the slideshow and counts how many ad entries sit
            // before the clicked position.
            ArrayList<SlideshowPhoto> photoList = new ArrayList<>();
            int firstAdIndex = -1;
            int numAds = 0;
            for (int index = 0; index < data.size(); index++) {
                if(!data.get(index).isAd) {
                    photoList.add(new SlideshowPhoto(data.get(index)));
                } else {
                    if(firstAdIndex == -1){
                        firstAdIndex = index;
                    }
                    if (index < clickPos) {
                        numAds++;
                    }
                }
            }

            // numAds counts only the ads placed before the click, and the click is shifted back by
            // that count to index the ad-free photoList. Example: ads at 4 and 5, click at 7 gives
            // slideshow index 5. Clicks before any ad keep their index.
            if(numAds > 0){
                clickPos -= numAds;
            }

            // The extra keys must match the ones PhotoSlideshowActivity reads. date falls back to
            // an empty string, while player and gallery ids are simply left out when null.
            Intent intent = new Intent(RedesignPhotoGridThumbsActivity.this, PhotoSlideshowActivity.class);
            intent.putExtra("Photo slideshow activity extra photos", photoList);
            intent.putExtra("photo slideshow activity extra title", data.title);
            intent.putExtra("phto slidehow activity extra start index", clickPos);
            intent.putExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID, getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID));
            intent.putExtra("photo slideshow activity extra date", date != null ? date : "");

            if(playerId != null){
                intent.putExtra("photo slideshow activity extra player id", playerId);
            }

            if(galleryId != null){
                intent.putExtra("photo slideshow activity extra gallery id", galleryId);
            }

            intent.putExtra("photo slideshow activity extra slideshow type", type.toString());

            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();

        // All extras are read before super.onCreate, so type, ids and path are already set when it
        // runs.
        galleryId = intent.getStringExtra("Photo thumbs activity extra gallery id");
        date = intent.getStringExtra("Photo thumbs activity extra date");
        playerId = intent.getStringExtra("Photo thumbs activity extra player id");
        name = intent.getStringExtra("Photo thumbs activity extra name");

        setTitle("Gallery");

        // type drives the loading path, the loading id, the analytics resources and the slideshow
        // type passed on click.
        type = PhotoThumbsActivity.GalleryType.fromString(intent.getStringExtra("Photo thumbs activity extra gallery type"));

        if(intent.hasExtra("Photo thumbs activity extra path"))
            path = intent.getStringExtra("Photo thumbs activity extra path");
        else
            path = null;

        // The adapter is created before super.onCreate so it exists by the time populateViews
        // attaches it to the RecyclerView.
        adapter = new PhotoGridThumbsAdapter(this, onClickListener, getAnalyticsMajorString(), getAnalyticsMinorString());

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The subscription is added to subscriptions on every resume. If ads arrive before data
        // they are only stored, and loadWithNode splices them in later. If data already exists
        // they are spliced now and the views repopulated, with addedInlineAds preventing a second
        // insertion. A failure is only logged, and the gallery shows no inline ads.
        subscriptions.add(AdService.getInlineAdsObservable(getAnalyticsMajorString(), getAnalyticsMinorString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inlineAds -> {
                    this.inlineAds = inlineAds;
                    if (data != null) {
                        addInlineAdsToData();
                        populate();
                    }
                }, throwable -> DLog.v("No inline ads for the gallery: " + throwable)));
    }

    @Override
    protected void onPause() {
        // Tile-ad analytics state is reset before super.onPause.
        AnalyticsManager.resetGalleryTileAds();
        super.onPause();
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.photo_grid_thumbs_redesign_activity);

        title = (TextView) findViewById(R.id.gallery_title);
        description = (TextView) findViewById(R.id.gallery_description);
        datetime = (TextView) findViewById(R.id.gallery_datetime);
        buttonGrid = (ImageView) findViewById(R.id.button_grid_style);
        buttonList = (ImageView) findViewById(R.id.button_list_style);
        buttonShare = (ImageView) findViewById(R.id.button_share);
        sponsorAdImage = (ImageView) findViewById(R.id.sponsor_ad_image);
        sponsorAdtext = (TextView) findViewById(R.id.sponsor_ad_text);


        photoRecyclerView = (RecyclerView) findViewById(R.id.thumbs_recycler_view);
        if(photoRecyclerView != null) {
            // Two columns: in grid mode a photo takes one span and an ad takes both, so each ad
            // fills a whole row.
            layoutManager = new GridLayoutManager(this, 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    DLog.v("PhotoGallery", data.get(position).isAd);
                    return data.get(position).isAd ? 2 : 1;
                }
            });
            photoRecyclerView.setLayoutManager(layoutManager);
            photoRecyclerView.setAdapter(adapter);
            photoRecyclerView.setHasFixedSize(true);
        }
    }

    @Override
    protected String getLoadingUrl() {
        // Without a path there is no URL. Otherwise the base URL, path and getLoadingId are joined
        // with no separator, so the id text starts right where path ends.
        if(!TextUtils.isEmpty(path))
            return BaseConfig.getBaseUrl(getOverrideLeagueString()) + path + getLoadingId();

        return null;
    }

    @Override
    protected int getLoadingPath() {
        // PLAYER and INSTAGRAM have their own loading paths, and every other type uses the general
        // photos path.
        switch (type) {
            case PLAYER: return R.string.LOADING_PATH_PLAYER_PHOTOS;
            case INSTAGRAM: return R.string.LOADING_PATH_INSTAGRAM;
            default: return R.string.LOADING_PATH_PHOTOS;
        }
    }

    @Override
    protected String getLoadingId() {
        switch (type) {
            case PLAYER: return playerId;
            case MEDIA: return galleryId;
            // For INSTAGRAM the id is a query string, so the URL becomes base + path + "?teamId="
            // + galleryId.
            case INSTAGRAM: return galleryId != null ? "?teamId=" + galleryId : null;
            default: return null;
        }
    }

    @Override
    protected void loadWithNode(Node result) {
        // Each load builds a fresh PhotoData and clears addedInlineAds so inline ads go into the
        // new list. The tile ad is inserted first, so inline ad positions are counted over photos
        // plus tile ads.
        data = new PhotoData(result);
        addedInlineAds = false;
        if(galleryTileAd != null){
            addTileAdToData();
        }
        if(inlineAds != null){
            addInlineAdsToData();
        }
    }

    @Override
    protected void populate() {
        // Each header field is set only when its value is non-empty, so an empty value leaves the
        // view's existing text in place.
        if(!TextUtils.isEmpty(data.title)) {
            title.setText(data.title);
        }
        if(!TextUtils.isEmpty(data.description)) {
            description.setText(data.description);
        }
        if(!TextUtils.isEmpty(data.date)) {
            datetime.setText(data.date);
            if(!TextUtils.isEmpty(data.time)) {
                datetime.append(" at " + data.time);
            }
        }
        if(!TextUtils.isEmpty(data.sponsorAdImageUrl)) {
            Picasso.get()
                    .load(data.sponsorAdImageUrl)
                    .into(sponsorAdImage);
        }
        if(!TextUtils.isEmpty(data.sponsorAdText)) {
            sponsorAdtext.setText(data.sponsorAdText);
        }
        // Switching to grid restores the lookup where ads span two columns and photos span one.
        buttonGrid.setOnClickListener(v -> {
            if (!isViewGrid) {
                buttonGrid.setColorFilter(ContextCompat.getColor(RedesignPhotoGridThumbsActivity.this, R.color.cards_tint_primary_color));
                buttonList.setColorFilter(ContextCompat.getColor(RedesignPhotoGridThumbsActivity.this, R.color.cards_tertiary_text_color));
                ((GridLayoutManager) photoRecyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        DLog.v("PhotoGallery", data.get(position).isAd);
                        return data.get(position).isAd ? 2 : 1;
                    }
                });
                adapter.setIsViewGrid(true);
                adapter.notifyDataSetChanged();
                isViewGrid = true;
            }
        });
        // In list mode every position spans both columns, so each cell fills its own row.
        buttonList.setOnClickListener(v -> {
            if (isViewGrid) {
                buttonGrid.setColorFilter(ContextCompat.getColor(RedesignPhotoGridThumbsActivity.this, R.color.cards_tertiary_text_color));
                buttonList.setColorFilter(ContextCompat.getColor(RedesignPhotoGridThumbsActivity.this, R.color.cards_tint_primary_color));
                ((GridLayoutManager) photoRecyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        DLog.v("PhotoGallery", data.get(position).isAd);
                        return data.get(position).isAd ? 2 : 2;
                    }
                });
                adapter.setIsViewGrid(false);
                adapter.notifyDataSetChanged();
                isViewGrid = false;
            }
        });
        buttonShare.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the social text and the social URL on separate lines.
            sendIntent.putExtra(Intent.EXTRA_TEXT, data.social.text + "\n" + data.socialUrl);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));
        });
        // The share button is shown only when there is a URL to share.
        if(TextUtils.isEmpty(data.socialUrl)){
            buttonShare.setVisibility(View.GONE);
        } else {
            buttonShare.setVisibility(View.VISIBLE);
        }

        // The adapter receives the same list object, which now contains both photos and ads.
        adapter.updateData(data);
        adapter.notifyDataSetChanged();

        super.populate();

        // The Adobe extra vars are signalled ready only after populate has run, so
        // getLoadedAdobeExtraVars sees the loaded data.
        if(AdobeManager.ADOBE_ENABLED){
            super.loadedAdobeExtraVarsReady();
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // Player galleries use the player analytics resource; every other type uses the gallery
        // one.
        return type == PhotoThumbsActivity.GalleryType.PLAYER ? R.string.analytics_res_major_player_photo_thumbs : R.string.analytics_res_major_photo_thumbs;
    }
    @Override
    public String getAnalyticsMinorString() {
        return type == PhotoThumbsActivity.GalleryType.PLAYER ? playerId : galleryId;
    }
    @Override
    public boolean shouldAutoupdate() {
        return false;
    }

    /**
     * Nothing is inserted if ads were already added, if starting_index lies past the end, or if
     * frequency is zero, which would otherwise loop forever. The loop walks index from
     * starting_index by frequency while data.size() grows with each insert, and it cycles through
     * the ads by modulo. Example: start 4, frequency 6, 20 photos. Index 4 inserts ad 0 at 4,
     * index 10 inserts ad 1 at 11, index 16 inserts ad 2 at 16, and index 22 inserts ad 3 at 23 in
     * the 23-entry list.
     */
    private void addInlineAdsToData() {
        if(addedInlineAds){
            return;
        }
        if(inlineAds.starting_index > data.size() ||
                inlineAds.frequency == 0){
            return;
        }

        int adindex = 0;
        for (int index = inlineAds.starting_index; index < data.size(); index += inlineAds.frequency) {
            if (index % 2 != 0) {
                data.add(index + 1 - (adindex % 2), new Photo(inlineAds.ads[adindex % inlineAds.ads.length], adindex++));
            } else {
                data.add(index + (adindex % 2), new Photo(inlineAds.ads[adindex % inlineAds.ads.length], adindex++));
            }
        }
        // The adapter is told how many inline ads were inserted.
        adapter.setNumAds(adindex);
        addedInlineAds = true;
    }

    private void addTileAdToData() {
        if(addedTileAds){
            return;
        }

        // 2x2 needs at least 8 entries and inserts two images at start_row*4, then two more at
        // (start_row+1)*4 in the already grown list. Example: start_row 1 places ads at 4 and 5,
        // then at 8 and 9, leaving original photos 4 and 5 at 6 and 7.
        if("2x2".equals(galleryTileAd.configuration)) {
            if (data.size() < 8) {
                return;
            }

            int startRow = galleryTileAd.start_row;

            int adIndex = 0;

            ArrayList<Photo> galleryTileAds = new ArrayList<>(4);

            for(String imageUrl : galleryTileAd.images){
                galleryTileAds.add(new Photo(imageUrl, galleryTileAd.clickthrough_url, galleryTileAd.id, adIndex++));
            }

            data.addAll(galleryTileAd.start_row * 4, galleryTileAds.subList(0, 2));
            data.addAll((galleryTileAd.start_row + 1) * 4, galleryTileAds.subList(2, 4));
        } else if("4x1".equals(galleryTileAd.configuration)) {
            if (data.size() < 4) {
                return;
            }

            int adIndex = 0;

            ArrayList<Photo> galleryTileAds = new ArrayList<>(4);

            for(String imageUrl : galleryTileAd.images){
                galleryTileAds.add(new Photo(imageUrl, galleryTileAd.clickthrough_url, galleryTileAd.id, adIndex++));
            }

            data.addAll(galleryTileAd.start_row * 4, galleryTileAds);
        } else {
            // An unknown configuration returns without setting addedTileAds, so a later load tries
            // again.
            return;
        }

        addedTileAds = true;
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        HashMap<String, String> extras = new HashMap<>();
        // The gallery title and id are added only once data has loaded; before that the map is
        // empty.
        if(data != null) {
            extras.put("photo_gallery", data.title);
            extras.put("gallery_id", getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID));
        }
        return extras;
    }

    @Override
    protected String getAdobePageDetail() {
        return data.title;
    }

    @Override
    public Object getAnalyticsExtraDataObject() {
        // Before any load, the title falls back to "PHOTO GALLERY".
        return new NamedValue(getAnalyticsMinorString(), data != null ? data.title : "PHOTO GALLERY");
    }
}
