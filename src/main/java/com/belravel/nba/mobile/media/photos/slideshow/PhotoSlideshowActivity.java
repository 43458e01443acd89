/*
 * Shows a gallery's photos one per page in a ViewPager, with optional ad pages mixed in, and
 * reports views to analytics and to the loyalty engine. onCreate reads the photo list and gallery
 * details from the launching intent. populateViews builds the pager over that same list, and
 * onResume later inserts ad entries into it and refreshes the adapter. current_index is shared by
 * the page-change listener and the Adobe callbacks so they describe the visible page. Sharing
 * first checks for a permission, then downloads the current image off the main thread, saves it to
 * the media store and opens a share chooser.
 */
package com.belravel.nba.mobile.media.photos.slideshow;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ExtendedThirdPartyAnalytics;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.MediaPermissionUtil;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.analytics.AdobeAnalyticsUtil;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.data.Photo;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Photo slideshow for a given gallery.
 */
public class PhotoSlideshowActivity extends YinzMenuActivity implements AdobeManager.LoadingAdobeTracker {
    /**
     * Intent extra keys: callers put values under these keys and onCreate reads them back.
     * onSaveInstanceState also reuses EXTRA_PHOTOS, EXTRA_TITLE and EXTRA_START_INDEX as bundle
     * keys.
     */
    public static final String EXTRA_PHOTOS = "Photo slideshow activity extra photos";
    public static final String EXTRA_TITLE = "photo slideshow activity extra title";
    public static final String EXTRA_DATE = "photo slideshow activity extra date";
    public static final String EXTRA_GALLERY_ID = "photo slideshow activity extra gallery id";
    public static final String EXTRA_PLAYER_ID = "photo slideshow activity extra player id";
    public static final String EXTRA_SLIDESHOW_TYPE = "photo slideshow activity extra slideshow type";
    public static final String EXTRA_START_INDEX = "phto slidehow activity extra start index";
    /**
     * Page shown first. It comes from the intent, defaults to 0, and is written back into the
     * intent by onSaveInstanceState so a recreated activity reopens on the page that was showing.
     */
    private int starting_index;
    private ViewPager viewPager;
    private String title;
    private String date;
    private String galleryId;
    private String playerId;
    /**
     * Pages in display order, shared by reference with the pager adapter. Ad entries are inserted
     * into this same list, so the indexes of photos after the first ad shift.
     */
    private ArrayList<SlideshowPhoto> photos;
    /**
     * Index of the visible page as last recorded by the page-change listener; the Adobe callbacks
     * and page-view analytics read it.
     */
    private int current_index;
    private PhotoThumbsActivity.GalleryType type;
    /**
     * Ad settings from the first ad data that arrived. A non-null value means ads were already
     * inserted, which stops later resumes from inserting them again.
     */
    private AdsData.InlineAds slideshowAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are read from the intent before super.onCreate, so they are already set while the
        // base class runs its setup.
        Intent intent = getIntent();

        photos = (ArrayList<SlideshowPhoto>) intent.getSerializableExtra(EXTRA_PHOTOS);
        title = intent.getStringExtra(EXTRA_TITLE);
        date = intent.getStringExtra(EXTRA_DATE);
        galleryId = intent.getStringExtra(EXTRA_GALLERY_ID);
        playerId = intent.getStringExtra(EXTRA_PLAYER_ID);
        type = PhotoThumbsActivity.GalleryType.fromString(intent.getStringExtra(EXTRA_SLIDESHOW_TYPE));
        DLog.v("Found gallery type to be: "+type);
        starting_index = intent.getIntExtra(EXTRA_START_INDEX,0);

        DLog.v("onCreate(): starting_index retrieved as: "+ starting_index);

        super.onCreate(savedInstanceState);

        // Report "View Gallery" action to loyalty engine
        LoyaltyManager.reportAction(this,
                new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_GALLERY, title, galleryId));
    }

    @Override
    protected void onResume() {
        // After the base resume, ad data is requested on an I/O thread with a one-second delay and
        // delivered on the main thread, where the list and the pager may be changed.
        super.onResume();
        // Runs on every resume; ads are only inserted into the list the first time they arrive.
        subscriptions.add(AdService.getAdsDataObservable(getAnalyticsMajorString(), getAnalyticsMinorString(), null)
                .filter(new Func1<AdsData, Boolean>() {
                    @Override
                    public Boolean call(AdsData adsData) {
                        // Ad data whose slideshowAds is null or empty is dropped here, so the
                        // subscriber below only sees a non-empty slideshowAds.
                        if (adsData.slideshowAds == null) {
                            return false;
                        }
                        if (adsData.slideshowAds.isEmpty()) {
                            return false;
                        }
                        return true;
                    }
                })
                .delaySubscription(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdsData>() {
                    @Override
                    public void call(AdsData adsData) {
                        // Only the first delivery is applied; later emissions, including those
                        // from later resumes, return here without touching the list.
                        if (slideshowAds != null) {
                            return;
                        }
                        slideshowAds = adsData.slideshowAds;
                        // Ads are added only when the first ad slot falls inside the photo list.
                        // Otherwise the list stays as it is, but the adapter is still refreshed.
                        if (adsData.slideshowAds.starting_index < photos.size()) {
                            // The count is based on the photos after the first ad position. Example:
                            // 20 photos, start 2, frequency 5 gives 18 / 5 = 3 ads.
                            int photoCount = photos.size() - slideshowAds.starting_index;
                            int slideshowAdsCount = photoCount / slideshowAds.frequency;

                            // Each insert shifts later items by one. With start 2 and frequency 5,
                            // the ads land at indexes 2, 7 and 12 of the growing list, leaving
                            // four photos between consecutive ads.
                            for (int slideshowAdIndex = 0; slideshowAdIndex < slideshowAdsCount; slideshowAdIndex++) {
                                int insertLocation = slideshowAds.starting_index + (slideshowAds.frequency * slideshowAdIndex);
                                // Ad creatives are reused in a cycle: with two ads, slots 0, 1 and
                                // 2 get ads 0, 1 and 0.
                                AdsData.Ad ad = slideshowAds.ads[slideshowAdIndex % slideshowAds.ads.length];
                                SlideshowPhoto newPhoto = new SlideshowPhoto(new Photo(ad.image_url, ad.doubleclick_id, ad.clickthrough_url, ad.id, slideshowAdIndex));
                                // Targeting parameters and the gallery title are copied only when
                                // the ad config carries custom parameters; the adapter uses them
                                // to build the ad request.
                                if (adsData.config != null && adsData.config.dfp != null && adsData.config.dfp.custom_parameters != null) {
                                    newPhoto.customParameters = adsData.config.dfp.custom_parameters;
                                    newPhoto.slideShowTitle = title;
                                }
                                photos.add(insertLocation, newPhoto);
                            }
                        }
                        // The adapter reads this same list, so this refresh is what makes the
                        // inserted ad pages appear in the pager.
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @Override
    protected void populateTitlebar() {

        super.populateTitlebar();

        // The titlebar share button appears only outside the NFL build. In the NFL build, sharing
        // is handled per page by the adapter's social button.
        if (!Config.isNFLApp()) {
            titlebar.setRightIconButton(R.drawable.icon_share_android, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is nothing to share until populateViews has built the pager.
                    if (photos == null || viewPager == null) {
                        return;
                    }

                    // check for permission
                    MediaPermissionUtil mPermUtil = new MediaPermissionUtil(PhotoSlideshowActivity.this);
                    // Without the permission, a permission request is started instead. A grant
                    // comes back through onRequestPermissionsResult, which then shares.
                    if (!mPermUtil.checkPhotoFilePermissionGranted()) {
                        askPhotoPermission();
                        return;
                    }
                    requestAndShareImage();
                }
            }, BaseConfig.RESOURCE_VERSION).findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable(EXTRA_PHOTOS, photos);
        savedInstanceState.putString(EXTRA_TITLE, title);
        if(viewPager !=null) {
            // onCreate reads the start index from the intent, not from the bundle, so the intent
            // is also updated with the current page.
            savedInstanceState.putSerializable(EXTRA_START_INDEX, viewPager.getCurrentItem());
            getIntent().putExtra(EXTRA_START_INDEX, viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        this.setContentView(R.layout.photo_slideshow_activity);
        // The adapter gets the activity's own list, so ad insertions made later in onResume show
        // up after notifyDataSetChanged.
        PhotoSlideshowAdapter pagerAdapter = new PhotoSlideshowAdapter(this, photos, getAnalyticsMajorString(), getAnalyticsMinorString());
        pagerAdapter.type = type;
        viewPager = (ViewPager) findViewById(R.id.photo_slideshow_flipper);
        viewPager.setAdapter(pagerAdapter);
        // current_index is matched to the starting page so the first page view and the Adobe
        // variables describe that page.
        viewPager.setCurrentItem(starting_index);
        current_index = starting_index;

        // The page-change listener is attached only at the end, so the initial page is reported
        // here rather than through onPageSelected.
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "PHOTO_VIEW");
        loadedAdobeExtraVarsReady(true);

        ExtendedThirdPartyAnalytics analytics;
        if (getApplication() instanceof ExtendedThirdPartyAnalytics) {
            analytics = (ExtendedThirdPartyAnalytics) getApplication();
            // Starts a page view for the first page; the listener ends it when another page is
            // selected.
            analytics.startPageView(getAnalyticsMajorString(), analytics.assembleExtras(photos.get(current_index)));
        }
        // Cheer roster pages are titled with the member's name, so every item in such a list must
        // be a CheerleaderRosterPhoto. Other galleries show a counter: starting_index 2 in a list
        // of 20 items gives "3 of 20", with ad pages counted in the total.
        if (type == PhotoThumbsActivity.GalleryType.CHEER_ROSTER) {
            setTitle(((CheerleaderRosterPhoto) photos.get(starting_index)).name);
        } else {
            setTitle((starting_index + 1) + " of " + photos.size());
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (type == PhotoThumbsActivity.GalleryType.CHEER_ROSTER) {
                    setTitle(((CheerleaderRosterPhoto) photos.get(i)).name);
                } else {
                    setTitle((i + 1) + " of " + photos.size());
                }
                ExtendedThirdPartyAnalytics analytics;
                // current_index still holds the previous page at this point, so its extras close
                // the old page view before the new one starts.
                if (current_index != i && getApplication() instanceof ExtendedThirdPartyAnalytics) {
                    //only end page view if we change index
                    analytics = (ExtendedThirdPartyAnalytics) getApplication();
                    analytics.endPageView(getAnalyticsMajorString(), analytics.assembleExtras(photos.get(current_index)));
                }

                // Updated before the Adobe call below because getLoadedAdobeExtraVars and
                // getAdobePageDetail read current_index.
                current_index = i;
                //adobe
                if(photos.get(i).isAd){
                    AnalyticsManager.registerSlideshowAdImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), photos.get(i).id, null);
                } else {
                    AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "PHOTO_VIEW");
                    loadedAdobeExtraVarsReady(true);
                }

                if (getApplication() instanceof ExtendedThirdPartyAnalytics) {
                    analytics = (ExtendedThirdPartyAnalytics) getApplication();
                    analytics.startPageView(getAnalyticsMajorString(), analytics.assembleExtras(photos.get(i)));
                }

                current_index = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        DLog.v("Given "+photos.size()+" photo objects for this gallery");
    }

    /**
     * Returns the analytics major string resource for the gallery type.
     */
    @Override
    protected int getAnalyticsMajorResource() {
        // Any gallery type not listed gets 0 as its resource.
        switch (type) {
            case PLAYER:
                return R.string.analytics_res_major_player_slideshow;
            case MEDIA:
                return R.string.analytics_res_major_photo_slideshow;
            case INSTAGRAM:
                return R.string.analytics_res_major_photo_instagram;
            case CHEER_ROSTER:
                return R.string.analytics_res_major_cheerleader_roster;
            case CHEER_GALLERY:
                return R.string.analytics_res_major_cheerleader_gallery;
        }
        return 0;
    }

    @Override
    public String getAnalyticsMinorString() {
        // Only player and media galleries have a minor string, namely the player id or the gallery
        // id. Every other type reports an empty string.
        switch (type) {
            case PLAYER:
                return playerId;
            case MEDIA:
                return galleryId;
        }
        return "";
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        HashMap<String, String> loadedAdobeExtraVariables = new HashMap<>();
        // Cheer galleries report the current activity title. Other galleries report the gallery
        // title and the page's analytics id. In that case photo_name pairs the title with the
        // one-based position, so title "Draft" on index 4 gives "Draft:5".
        if (type == PhotoThumbsActivity.GalleryType.CHEER_GALLERY) {
            loadedAdobeExtraVariables.put("cheerleader_name", getTitle().toString());
        } else {
            loadedAdobeExtraVariables.put("photo_gallery", title);
            loadedAdobeExtraVariables.put("photo_id",  photos.get(current_index).adobeAnalyticsId);
            // gallery_id comes from a separate analytics extra on the intent, not from galleryId.
            loadedAdobeExtraVariables.put("gallery_id", getIntent().getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID));
            loadedAdobeExtraVariables.put("photo_name", title + ":" + (current_index + 1));
        }
        return loadedAdobeExtraVariables;
    }

    @Override
    protected String getAdobePageDetail(){
        SlideshowPhoto slideshowPhoto = photos.get(current_index);
        // A null entry at the current index falls back to the activity title.
        if(slideshowPhoto != null){
            return title + ":" + (current_index + 1); //Account for zero-index
        }
        return getTitle().toString();
    }

    private void requestAndShareImage() {
        // The URL is taken from the page showing at tap time and passed into the task, where
        // Picasso fetches the bitmap synchronously off the main thread.
        String imageUrl = photos.get(viewPager.getCurrentItem()).imageUrl;
        new AsyncTask<String, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    return Picasso.get().load(params[0]).get();
                } catch (IOException e) {
                    // A failed download yields null, which onPostExecute turns into a toast.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    Bitmap bitmap_image = result;
                    ContentResolver cr = getContentResolver();
                    // This runs on the main thread. The bitmap is saved to the media store under
                    // the gallery title followed by the current page index, so title "Draft" on
                    // page 3 gives "Draft3". The returned content string becomes the shared stream
                    // URI.
                    String bitmap_path = MediaStore.Images.Media.insertImage(
                            cr,
                            bitmap_image,
                            title + viewPager.getCurrentItem(),
                            null
                    );
                    Uri screenshotUri = Uri.parse(bitmap_path);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, null));
                } else {
                    Toast.makeText(PhotoSlideshowActivity.this, "This item cannot be shared!", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(imageUrl);
    }

    /**
     * One request code serves both the Android 13 media-image request and the older storage
     * request, so a grant of either one leads back to sharing.
     */
    private static final int REQUEST_CODE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Share once the photo permission request is granted
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestAndShareImage();
        }
    }

    private void askPhotoPermission() {
        // On Android 13 and later, an explanation dialog appears first only when the system says a
        // rationale should be shown. Its OK button requests READ_MEDIA_IMAGES, while Cancel just
        // closes the dialog, so nothing is shared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 and above
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.read_image_permission_sharing_message))
                        .setPositiveButton(getString(com.belravel.nbamoji.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(PhotoSlideshowActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_CODE);
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel_label), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        })
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_CODE);
            }
        } else {
            // For Android 12 and lower
            if (ContextCompat.checkSelfPermission(
                    getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                // On older versions the explanation dialog is shown whenever
                // WRITE_EXTERNAL_STORAGE is not granted, with the same OK and Cancel behaviour.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.write_permission_sharing_message))
                        .setPositiveButton(getString(com.belravel.nbamoji.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(PhotoSlideshowActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel_label), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        })
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        }
    }
}
