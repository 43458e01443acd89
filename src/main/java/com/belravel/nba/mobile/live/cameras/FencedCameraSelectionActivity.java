/*
 * Shows a venue-gated grid of camera angles loaded from an XML feed and opens the chosen angle in
 * a video player. onCreate reads intent extras to pick Live or Replay mode, then starts a location
 * check whose callback updates the out-of-venue overlay, hides the spinner, optionally refreshes
 * the ad and reloads content. loadWithNode turns the XML into two parallel models: CameraData for
 * the grid and a CustomCameraAngle list for the custom player. populate lays the angles out two
 * per row and records which button and thumbnail belong to each angle, and onClick maps a pressed
 * button back to its angle to choose a player and its extras.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraData;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoTestPlayerActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as click listener for the angle buttons, the refresh button, the titlebar segments and the
 * overlay, and as image cache listener for thumbnails tagged with their CameraAngle.
 */
public class FencedCameraSelectionActivity extends GeoFencedVenueActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{

    /**
     * Filled from the HIDE_ACTIVITY extra and false by default; when true, loadWithNode skips the
     * grid for an in-venue user with at least one angle and goes straight to the player.
     */
    private Boolean hideActivity = false;

    /**
     * Live when no EXTRA_REPLAY_ID extra was supplied, Replay otherwise; it selects the loading
     * id, the analytics keys and the extras sent to the player.
     */
    private static enum Mode {Live, Replay};
    public static String LIVE_CAMERAS_TITLE;

    /**
     * Extra keys are matched by their exact string values, so callers must use these constants
     * rather than retyping the text.
     */
    public static final String EXTRA_TITLE = "Camera selection extra title";
    public static final String EXTRA_GAME_ID = "Camera selection activity extra game id";
    public static final String EXTRA_REPLAY_ID = "Camera selection extra replay id";
    public static final String EXTRA_REPLAY_PATH = "Camera selection extra replay path";
    public static final String EXTRA_REPLAY_TITLE = "Camera selection extra replay title";
    /**
     * populateViews shows this text above the grid only when it is non-empty; an empty string
     * hides the text view.
     */
    public static String DESCRIPTION_TEXT = "";
    public static boolean SOBEK_TRACKING_ENABLED = true;
    /**
     * Static switch that supplies a demo feed URL when no path extra is given, renumbers angle
     * indexes after loading, and gives multicast angles their own branch in onClick.
     */
    public static boolean MULTICAST_DEMO = false;

    /**
     * Extra holding a feed path that getLoadingUrl appends to Config.getBaseUrl(); only the
     * three-argument buildIntent sets it.
     */
    private static final String KEY_PATH = "key_path";
    private static final String TAG = FencedCameraSelectionActivity.class.getSimpleName();

    private TextView titlebarButtonLeft;
    private TextView titlebarButtonCenter;
    private TextView titlebarButtonRight;
    private ViewGroup buttonFrame;

    private CameraData data;
    /**
     * Maps each row's left or right button view to its angle. It is rebuilt on every populate, and
     * onClick uses containsKey on it to tell angle buttons from other views.
     */
    private Map<View, CameraAngle> buttonMap;
    /**
     * Stays null until the first populate, which is why populate and onImageRetreived both check
     * it before looking up an image view.
     */
    private Map<CameraAngle, ImageView> thumbMap;
    private Mode mode;
    private String gameId;
    private String replayId;
    private String replayTitle;
    private String path;
    /**
     * Copy of the CustomCameraData angles in feed order, so an index into this list matches an
     * index into camData; it is passed whole to CustomVideoPlayerActivity along with the selected
     * index.
     */
    private ArrayList<CustomCameraAngle> mediaData;
    private static final String HIDE_ACTIVITY = "Hide fenced activity";
    /**
     * Fields are filled before super.onCreate, so mode, gameId and buttonMap are already set when
     * the base class runs its own setup. Replay mode depends only on whether the replay id extra
     * is present, not on its value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent = super.getIntent();
        hideActivity = intent.getBooleanExtra(HIDE_ACTIVITY, false);

        if (intent.hasExtra(EXTRA_REPLAY_PATH))
        {
            this.path = intent.getStringExtra(EXTRA_REPLAY_PATH);
        }

        if (intent.hasExtra(EXTRA_REPLAY_ID))
        {
            this.mode = Mode.Replay;
            this.replayId = intent.getStringExtra(EXTRA_REPLAY_ID);
            replayTitle = intent.getStringExtra(EXTRA_REPLAY_TITLE);
        }
        else
        {
            this.mode = Mode.Live;
            // Empty strings rather than null, so getLoadingId and getAnalyticsMinorString return
            // "" in Live mode.
            this.replayId = "";
            replayTitle = "";
        }

        if (intent.hasExtra(EXTRA_GAME_ID))
        {
            this.gameId = intent.getStringExtra(EXTRA_GAME_ID);
        }
        else
        {
            this.gameId = "";
        }

        buttonMap = new HashMap<View, CameraAngle>();
        super.onCreate(savedInstanceState);
        // The venue check starts only after the base onCreate has finished.
        initiateVenueCheck();
    }

    /**
     * With the 4G venue flag set, a location cache that has not expired and an in-venue user skip
     * the check, keeping the last status. Any other combination, and every case without the flag,
     * runs a full check with a spinner and cache use allowed.
     */
    private void initiateVenueCheck() {

        // Venue status is read once here and passed through to the base venueCheck.
        boolean userOutsideVenue = !userIsInVenue();
        if (BaseConfig.VENUE_HAS_4G) {
            if (!LocationCache.isExpired(FencedCameraSelectionActivity.this, CACHE_EXPIRATION_MILLIS) && !userOutsideVenue) {
                //use and display the lastStatus
            } else {
                //show spinner, start the location proxy
                performVenueCheck(true, true, userOutsideVenue);

            }
        } else {
            performVenueCheck(true, true, userOutsideVenue);
        }
    }

    /**
     * Forwards to the base venueCheck. The listener's work is posted with runOnUiThread because
     * every step it takes touches views or reloads the screen.
     */
    private void performVenueCheck (boolean showSpinner, boolean fromCache, boolean userOutsideVenue) {
        super.venueCheck(showSpinner, fromCache, new LocationUpdateListener() {


            public void onLocationUpdated(boolean updated, boolean fromCache) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The overlay is updated from the new venue status first, then the spinner
                        // is hidden, the ad is refreshed when location ads are on, and the content
                        // is reloaded.
                        handleOverlay();
                        hideSpinner();
                        if (AdService.LOCATION_ADS_ENABLED) {
                            FencedCameraSelectionActivity.this.updateAd(true);
                        }
                        refresh(false, false);
                    }
                });
            }

        }, userOutsideVenue);
    }



    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The sponsor image is hidden while paused; handleOverlay makes it visible again when it
        // next runs down the sponsor path.
        overlaySponsor.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Resolution order is the KEY_PATH extra first, then the demo feed when MULTICAST_DEMO is set,
     * otherwise null. The path is concatenated as is, so with base "B/" and path "x.xml" the URL
     * is "B/x.xml"; no separator is added.
     */
    @Override
    protected String getLoadingUrl()
    {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_PATH))
        {
            final String path = intent.getStringExtra(KEY_PATH);
            return Config.getBaseUrl() + path;
        }
        else if (MULTICAST_DEMO)
        {
            return "https://cdn.example/xml/live_cameras_multicast_demo.xml";
        }

        return null;
    }

    /**
     * Returns "" for Live and replayId for Replay; default shares the Replay case.
     */
    @Override
    protected String getLoadingId()
    {
        String rc;
        switch (mode)
        {
            case Live:
            {
                rc = "";
            } break;

            default:
            case Replay:
            {
                rc = replayId;
            } break;
        }

        return rc;
    }

    /**
     * The same XML is parsed twice: CameraData drives the grid and click handling, and
     * CustomCameraData feeds the list handed to the custom player.
     */
    @Override
    protected void loadWithNode(Node xml)
    {
        data = new CameraData(xml);

        CustomCameraData camData = new CustomCameraData(xml);
        mediaData = new ArrayList<>(camData.size());
        for(CustomCameraAngle cameraAngle: camData){
            mediaData.add(cameraAngle);
        }

        // Auto-launch requires all three conditions; with an empty feed or a user outside the
        // venue the grid is shown as usual.
        if (this.hideActivity && this.userIsInVenue() && camData.size() > 0) {
            Intent intent = null;
            intent = new Intent(FencedCameraSelectionActivity.this, CustomVideoPlayerActivity.class);
            // Stays 0 when no angle id matches defaultCameraID (case-insensitive), so the first
            // angle is played by default. An empty feed skips this path entirely.
            int selectedIndex=0;
            for(int i=0;i<mediaData.size() ;i++){
                CustomCameraAngle cameraAngle= mediaData.get(i);
                if(cameraAngle.id.equalsIgnoreCase(camData.defaultCameraID)){
                    selectedIndex=i;
                    break;
                }
            }
            // Indexing camData with the position found in mediaData is valid because mediaData was
            // filled from camData in the same order.
            CustomCameraAngle eachAngle = camData.get(selectedIndex);
            intent.putExtra("Video player activity extra url", eachAngle.url);

            // Passing the full list with the selected index lets the player offer the other angles
            // as well.
            intent.putParcelableArrayListExtra("List of video url and title", mediaData);
            intent.putExtra("Selected camera angle", selectedIndex);

            // default falls into Replay. The replay title joins the two parts, so "Final" and
            // "Wide" become "Final - Wide"; Live uses the angle title alone and adds the is-live
            // flag.
            switch (mode) {
                default:
                case Replay:
                    intent.putExtra("Video player activity extra analytics major res",
                            getResources().getString(R.string.analytics_res_major_video_replay_play));
                    intent.putExtra("Video player activity extra analytics minor res", eachAngle.id);
                    intent.putExtra("Video player activity extra analytics video title", replayTitle + " - " + eachAngle.title);
                    break;
                case Live:
                    intent.putExtra("Video player activity extra analytics major res",
                            getResources().getString(R.string.analytics_res_major_video_live_play));
                    intent.putExtra("Video player activity extra analytics minor res", eachAngle.id);
                    intent.putExtra("Video player activity extra analytics video title", eachAngle.title);
                    intent.putExtra("Video player activity extra boolean is live", true);
                    break;
            }
            super.startActivity(intent);
            // Finishing removes the selection screen from the back stack, so leaving the player
            // does not return to it.
            FencedCameraSelectionActivity.this.finish();
        }

        // Renumbers angle.index as 0, 1, 2 in feed order; this runs whether or not the auto-launch
        // above fired.
        if (MULTICAST_DEMO)
        {
            int idx = 0;
            for (CameraAngle angle : this.data)
            {
                angle.index = idx;
                ++idx;
            }
        }
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();
    }

    /**
     * Marks exactly one segment as selected and clears the others. The center button is
     * null-checked while left and right are used directly; any other position leaves all three
     * unchanged.
     */
    private void setSegButtons(Titlebar.Position segment)
    {
        switch (segment)
        {
            case LEFT:
            {
                titlebarButtonLeft.setSelected(true);

                if (this.titlebarButtonCenter != null)
                {
                    this.titlebarButtonCenter.setSelected(false);
                }

                titlebarButtonRight.setSelected(false);
            } break;

            case CENTER:
            {
                titlebarButtonLeft.setSelected(false);

                if (this.titlebarButtonCenter != null)
                {
                    this.titlebarButtonCenter.setSelected(true);
                }

                titlebarButtonRight.setSelected(false);
            } break;

            case RIGHT:
            {
                titlebarButtonLeft.setSelected(false);

                if (this.titlebarButtonCenter != null)
                {
                    this.titlebarButtonCenter.setSelected(false);
                }
                titlebarButtonRight.setSelected(true);
            } break;

            default:
            {

            }
        }
    }

    /**
     * Inflates the layout, shows or hides the description, keeps the frame that populate fills
     * with rows, and shows the spinner until data arrives.
     */
    @Override
    protected void populateViews()
    {
        this.setContentView(R.layout.camera_selection_activity);

        final TextView textView = (TextView)findViewById(R.id.camera_selection_activity_text);
        if (DESCRIPTION_TEXT.length() > 0)
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(DESCRIPTION_TEXT);
        }
        else
        {
            textView.setVisibility(View.GONE);
        }

        buttonFrame = (ViewGroup)findViewById(R.id.camera_selection_activity_frame);
        this.showLoadingSpinner();
    }

    /**
     * Old rows and both maps are cleared first, so a refresh does not duplicate rows or leave
     * stale button keys that onClick would still match.
     */
    @Override
    protected void populate()
    {
        buttonFrame.removeAllViews();
        this.buttonMap = new HashMap<View, CameraAngle>();
        thumbMap = new HashMap<CameraAngle, ImageView>();

        // Rows hold two angles each, so i steps by 2. With 5 angles the rows are (0,1), (2,3) and
        // (4), and the last row's right button is hidden.
        int i = 0;
        while (i < data.size())
        {
            // The row is inflated without a parent and then added to the frame.
            View angleView = inflate.inflate(R.layout.camera_angle_row, null);
            this.buttonFrame.addView(angleView);

            CameraAngle leftAngle = data.get(i);
            format.formatTextView(angleView, R.id.camera_selection_row_label_left, leftAngle.title);
            format.formatImageView(angleView, R.id.camera_selection_row_thumb_left, leftAngle.thumb);

            ImageView leftImageView = (ImageView) angleView.findViewById(R.id.camera_selection_row_thumb_left);
            thumbMap.put(leftAngle, leftImageView);

            DLog.v("Angle url: " + leftAngle.url);
            View leftButton = angleView.findViewById(R.id.camera_selection_row_button_left);
            leftButton.setOnClickListener(FencedCameraSelectionActivity.this);

            buttonMap.put(leftButton, leftAngle);

            // childIdx is the index of the right-hand angle in the current row; it exists only
            // when childIdx is less than data.size().
            final int childIdx = i+1;
            CameraAngle rightAngle = null;
            if (childIdx < data.size())
            {
                rightAngle = data.get(childIdx);
                format.formatTextView(angleView, R.id.camera_selection_row_label_right, rightAngle.title);
                format.formatImageView(angleView, R.id.camera_selection_row_thumb_right, rightAngle.thumb);

                ImageView rightImageView = (ImageView) angleView.findViewById(R.id.camera_selection_row_thumb_right);
                thumbMap.put(rightAngle, rightImageView);

                View rightButton = angleView.findViewById(R.id.camera_selection_row_button_right);
                rightButton.setOnClickListener(FencedCameraSelectionActivity.this);

                buttonMap.put(rightButton, rightAngle);
            }
            else
            {
                // INVISIBLE keeps the right cell's space, so a lone left cell sits in the same
                // position as in full rows.
                format.setViewVisibility(angleView, R.id.camera_selection_row_button_right, View.INVISIBLE);
            }

            i += 2;
        }

        // A second pass loads thumbnails. Normally they are fetched through ImageCache with the
        // angle as tag and arrive in onImageRetreived; in canned mode each one is read
        // synchronously from its content URI.
        for (CameraAngle angle : data)
        {
            if( !BaseConfig.CANNED )
            {
                ImageCache.retreiveImage(this.mainHandler, angle.thumbUrl, FencedCameraSelectionActivity.this, angle);
            }
            else
            {
                try {
                    InputStream is = getContentResolver().openInputStream(Uri.parse(angle.thumbUrl));
                    // If the URI cannot be opened, the thumb keeps its previous value and is still
                    // applied to the image view below.
                    angle.thumb = BitmapFactory.decodeStream(is);
                } catch (FileNotFoundException fne) {
                    DLog.e("Unable to load canned photo from (" + angle.thumbUrl + ")", fne);
                }

                if (thumbMap == null) { // guard against a missing thumbnail map
                    return;
                }

                ImageView imageView = thumbMap.get(angle);
                format.formatImageView(imageView, angle.thumb);

            }
        }
    }

    /**
     * Inside the venue the overlay is hidden. Outside, it shows the feed's unavailable text, or a
     * fixed message when no data has loaded yet, and then optional branding. The branding resource
     * is looked up by name, and an id of 0 means there is no branding.
     */
    private void handleOverlay() {

        DLog.v("***HANDLING overlay for venue status: " + venueStatus());

        if (MULTICAST_DEMO)
        {
            overlayView.setVisibility(View.GONE);
        }
        if (userIsInVenue())
        {
            Log.d(TAG, "User is in venue");
            overlayView.setVisibility(View.GONE);
        }
        else
        {
            Log.d(TAG, "User is not in venue");

            if (this.data != null) {
                overlayLabel.setText(this.data.unavailable_text);
            } else {
                overlayLabel.setText("This feature is only available inside the venue.");
            }

            overlayView.setVisibility(View.VISIBLE);

            int res = ResourceCache.retrieveStringResourceId(this, "live_video_overlay_branding_image");

            if (res != 0) {
                String url = getResources().getString(res);
                // Picasso loads the sponsor image only when the sponsor flag is set and the URL is
                // non-empty; otherwise the sponsor is hidden and the URL is shown as a logo
                // instead.
                if (Config.LIVE_VIDEO_OVERLAY_USE_SPONSOR && !TextUtils.isEmpty(url)) {
                    Picasso.get().load(url).into(overlaySponsor);
                    overlaySponsor.setVisibility(View.VISIBLE);
                } else {
                    overlaySponsor.setVisibility(View.GONE);

                    // A cached bitmap is shown at once; otherwise it is fetched asynchronously,
                    // and a null result leaves the logo as it was.
                    if (ThumbnailCache.containsImageForUrl(url)) {
                        Bitmap img = ThumbnailCache.cachedImageForUrl(url);
                        overlayLogo.setImageBitmap(img);
                        overlayLogo.setVisibility(View.VISIBLE);
                    } else {
                        ThumbnailCache.retreiveImage(this.mainHandler, url, new ImageCache.ImageCacheListener() {
                            @Override
                            public void onImageRetreived(String url, Bitmap img, Object tag) {
                                if (img != null) {
                                    overlayLogo.setImageBitmap(img);
                                    overlayLogo.setVisibility(View.VISIBLE);
                                }
                            }
                        }, null);
                    }
                }
            }
            // The overlay is not an angle button or a titlebar segment, so its clicks reach
            // super.onClick at the end of onClick.
            overlayView.setOnClickListener(this);
        }
    }

    /**
     * The refresh button re-runs the venue check and reloads. For an angle button the player is
     * chosen in this order: the MP_VIDEO test player, the multicast demo case, rtmp URLs, the
     * custom player for the two app checks on Config, and otherwise the standard player.
     */
    @Override
    public void onClick(View view)
    {
        if (view.equals(this.refreshButton))
        {
            initiateVenueCheck();
            refresh(true, false);
        }
        else if (buttonMap.containsKey(view))
        {
            final CameraAngle angle = buttonMap.get(view);
            // A default intent is built first; each branch below except the multicast one replaces
            // it.
            Intent intent = new Intent(FencedCameraSelectionActivity.this, VideoPlayerActivity.class);
            if (MediaActivity.MP_VIDEO)
            {
                intent = new Intent(FencedCameraSelectionActivity.this, VideoTestPlayerActivity.class);
                intent.putExtra("Video player activity extra url", angle.url);

                switch (mode)
                {
                    default:
                    case Replay:
                        intent.putExtra("Video player activity extra analytics major res",
                                getResources().getString(R.string.analytics_res_major_video_replay_play));
                        intent.putExtra("Video player activity extra analytics minor res", angle.id);
                        break;
                    case Live:
                        intent.putExtra("Video player activity extra analytics major res",
                                getResources().getString(R.string.analytics_res_major_video_live_play));
                        intent.putExtra("Video player activity extra analytics minor res", angle.id);
                        break;
                }
            }
            else if (MULTICAST_DEMO && mode == Mode.Live && angle.useMulticastPlayer)
            {
                // No dedicated player is prepared for multicast angles
            }
            else
            {
                // The prefix match is case-sensitive, and the web activity always receives the
                // live-play analytics key whatever the mode.
                if (angle.url.startsWith("rtmp://")) {
                    intent = new Intent(FencedCameraSelectionActivity.this, RtmpWebActivity.class);
                    intent.putExtra("Web activity extra url", angle.url);
                    intent.putExtra("Web activity extra analytics major res",
                            getResources().getString(R.string.analytics_res_major_video_live_play));
                    intent.putExtra("Web activity extra analytics minor res", angle.id);

                }else  if(Config.isAllBlacksApp() || Config.isNRLApp()){

                    intent = new Intent(FencedCameraSelectionActivity.this, CustomVideoPlayerActivity.class);
                    // The clicked angle is found in mediaData by case-insensitive id; when no id
                    // matches, the index stays 0 and the player starts with the first entry of the
                    // list.
                    int selectedIndex=0;
                    for(int i = 0; i<mediaData.size() ; i++){
                        CustomCameraAngle cameraAngle= mediaData.get(i);
                        if(cameraAngle.id.equalsIgnoreCase(angle.id)){
                            selectedIndex=i;
                            break;
                        }
                    }
                    intent.putExtra("Video player activity extra url", angle.url);

                    intent.putParcelableArrayListExtra("List of video url and title", mediaData);
                    intent.putExtra("Selected camera angle", selectedIndex);
                    switch (mode) {
                        default:
                        case Replay:
                            intent.putExtra("Video player activity extra analytics major res",
                                    getResources().getString(R.string.analytics_res_major_video_replay_play));
                            intent.putExtra("Video player activity extra analytics minor res", angle.id);
                            intent.putExtra("Video player activity extra analytics video title", replayTitle + " - " + angle.title);
                            break;
                        case Live:
                            intent.putExtra("Video player activity extra analytics major res",
                                    getResources().getString(R.string.analytics_res_major_video_live_play));
                            intent.putExtra("Video player activity extra analytics minor res", angle.id);
                            intent.putExtra("Video player activity extra analytics video title", angle.title);
                            intent.putExtra("Video player activity extra boolean is live", true);
                            break;
                    }
                }
                else {
                    // Standard player branch: it gets a single URL with no angle list, and the
                    // same analytics extras per mode as the custom player.
                    intent = new Intent(FencedCameraSelectionActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("Video player activity extra url", angle.url);

                    switch (mode) {
                        default:
                        case Replay:
                            intent.putExtra("Video player activity extra analytics major res",
                                    getResources().getString(R.string.analytics_res_major_video_replay_play));
                            intent.putExtra("Video player activity extra analytics minor res", angle.id);
                            intent.putExtra("Video player activity extra analytics video title", replayTitle + " - " + angle.title);
                            break;
                        case Live:
                            intent.putExtra("Video player activity extra analytics major res",
                                    getResources().getString(R.string.analytics_res_major_video_live_play));
                            intent.putExtra("Video player activity extra analytics minor res", angle.id);
                            intent.putExtra("Video player activity extra analytics video title", angle.title);
                            intent.putExtra("Video player activity extra boolean is live", true);
                            break;
                    }
                }
            }

            DLog.v("Url for replay: " + angle.url);
            super.startActivity(intent);
        }

        // Titlebar segments are checked separately from the angle buttons and take effect only
        // when the segmented feature is on.
        if (view.equals(this.titlebarButtonLeft))
        {
            if (HighlightActivity.SEGMENTED_FEATURE)
            {
                setSegButtons(Titlebar.Position.LEFT);
            }
        }
        else if (view.equals(this.titlebarButtonRight))
        {
            if (HighlightActivity.SEGMENTED_FEATURE)
            {
                setSegButtons(Titlebar.Position.RIGHT);

                // Selecting the right segment replaces this activity with the highlights screen
                // for the same gameId.
                final Intent intent = new Intent(this, HighlightActivity.class);
                intent.putExtra("Highlight activity extra game id", this.gameId);
                NavigationManager.replaceTopActivity(this, intent);
            }
        }

        // Every click, whichever branch handled it, is also passed to the base class.
        super.onClick(view);
    }

    /**
     * The tag is the CameraAngle given to ImageCache in populate. The bitmap is stored on the
     * angle even when thumbMap is null, and the next populate applies that stored thumb when it
     * builds the rows.
     */
    @Override
    public void onImageRetreived(String imageUrl, Bitmap image, Object tag)
    {
        CameraAngle angle = (CameraAngle)tag;
        angle.thumb = image;

        if (this.thumbMap == null) { // guard against a missing thumbnail map
            return;
        }

        ImageView imageView = this.thumbMap.get(angle);
        format.formatImageView(imageView, angle.thumb);
    }

    /**
     * Whether a position fix is requested together with the load follows the 4G venue check mode
     * flag.
     */
    @Override
    protected boolean requestPositionFixWithLoad()
    {
        return BaseConfig.MODE_4G_VENUE_CHECK;
    }

    /**
     * Content is not reloaded on resume; updates come from the venue check callback and the
     * refresh button.
     */
    @Override
    protected boolean shouldRefreshOnResume()
    {
        return false;
    }

    @Override
    protected boolean reportLocationParameters()
    {
        return true;
    }

    /**
     * HTTP cache policy is off, so each load of this feed does not use that cache policy.
     */
    @Override
    protected boolean useHttpCachePolicy()
    {
        return false;
    }

    @Override
    protected boolean usesRefreshButton()
    {
        return true;
    }

    @Override
    public boolean shouldAutoupdate() {
        return false;
    }

    /**
     * Chooses the live or replay cameras analytics resource; default shares the Replay case.
     */
    @Override
    protected int getAnalyticsMajorResource()
    {
        int rc;
        switch (mode)
        {
            case Live:
            {
                rc = R.string.analytics_res_major_cameras_live;
            } break;

            default:
            case Replay:
            {
                rc = R.string.analytics_res_major_cameras_replay;
            } break;
        }

        return rc;
    }

    /**
     * Same rule as getLoadingId: "" in Live mode and the replay id in Replay mode.
     */
    @Override
    public String getAnalyticsMinorString()
    {
        String rc;
        switch (mode)
        {
            case Live:
            {
                rc = "";
            } break;

            default:
            case Replay:
            {
                rc = replayId;
            } break;
        }

        return rc;
    }

    /**
     * Sets only the hide flag, so getLoadingUrl falls back to the demo feed or null.
     */
    public static Intent buildIntent(Context context, Boolean activity) {
        Intent intent = new Intent(context, FencedCameraSelectionActivity.class);
        intent.putExtra(HIDE_ACTIVITY, activity);
        return intent;
    }

    /**
     * Adds a feed path that getLoadingUrl appends to the configured base URL.
     */
    public static Intent buildIntent(Context context,String path, Boolean activity) {
        Intent intent = new Intent(context, FencedCameraSelectionActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(HIDE_ACTIVITY, activity);
        return intent;
    }

    /**
     * Resource id of the string naming this screen's loading path.
     */
    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_CAMERAS;
    }
}
