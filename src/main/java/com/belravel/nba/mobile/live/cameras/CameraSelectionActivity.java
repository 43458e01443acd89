/*
 * Shows camera angles from a loaded feed as a grid of two per row and opens the chosen angle's
 * stream in a player. onCreate picks Live or Replay mode from the launching intent, and that mode
 * then selects the analytics resources, loading id, canned resource and title. After loadWithNode
 * stores the parsed data, populate builds the rows, fills buttonMap and thumbMap, and starts
 * thumbnail loads whose callbacks draw into the views held in thumbMap. handleOverlay covers the
 * grid with an unavailable overlay when the device is not in the venue, and onClick turns a mapped
 * button into a player or web intent.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoTestPlayerActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Deprecated
public class CameraSelectionActivity extends LoadingActivity implements View.OnClickListener, ImageCache.ImageCacheListener {
	/**
	 * Chosen once in onCreate: Replay when the launching intent carries EXTRA_REPLAY_ID, otherwise
	 * Live.
	 */
	private enum Mode {
		Live,Replay
	}
	private Mode mode;
	
	/**
	 * Read by populateTitlebar as the Live-mode title.
	 */
	public static String LIVE_CAMERAS_TITLE;
	
	private CameraData dataCameras;
	/**
	 * Maps each row's left or right button to the angle it plays; onClick uses membership here to
	 * tell camera buttons apart from other clicks such as the overlay.
	 */
	private Map<View, CameraAngle> buttonMap;
	/**
	 * Maps each angle to the thumbnail view showing it, so asynchronous image callbacks know where
	 * to draw.
	 */
	private Map<CameraAngle, ImageView> thumbMap;
	
	private ViewGroup buttonFrame;
	
	/**
	 * The presence of this extra, not its value, switches the activity into Replay mode.
	 */
	public final static String EXTRA_REPLAY_ID = "Camera seelction extra replay id";
	public final static String EXTRA_REPLAY_TITLE = "Camera seelction extra replay title";
	
	private String replayId;
	private String replayTitle;
	
	@Override
	protected int getAnalyticsMajorResource() {
		switch (mode) {
			case Live:
				return R.string.analytics_res_major_cameras_live;
			case Replay:
			default:
				return R.string.analytics_res_major_cameras_replay;
		}
	}

	@Override
	public String getAnalyticsMinorString() {
		// Replay analytics carry the replay id as the minor string, while Live sends an empty one.
		switch (mode) {
			case Replay:
				return replayId;
			case Live:
			default:
				return "";
		}		
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CAMERAS;
	}

	@Override
	protected boolean useHttpCachePolicy() {
		return false;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	@Override
	protected boolean requestPositionFixWithLoad() {		
		// A location fix is requested with the load only when the 4G venue-check flag is on.
		return BaseConfig.MODE_4G_VENUE_CHECK;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.hasExtra(EXTRA_REPLAY_ID)) {
			mode = Mode.Replay;
			replayId = intent.getStringExtra(EXTRA_REPLAY_ID);			
			replayTitle = intent.getStringExtra(EXTRA_REPLAY_TITLE);
		}else {
			mode = Mode.Live;
			replayId = "";
			replayTitle = "";			
		}	
				
		// buttonMap must exist before the base setup runs, since onClick reads it without a null
		// check.
		buttonMap = new HashMap<View, CameraAngle>();
		// mode is assigned first because every mode-based override here switches on it, and a
		// switch on a null enum throws.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected String getLoadingId() {
		switch (mode) {
			case Replay:
				return replayId;
			default:
				return "";
		}
	}
	
	@Override
	protected int getCannedLoadingId() {
		switch (mode) {
			case Live:				
				return R.raw.live_cameras_sd;				
			case Replay:				
				// Replay ids are used as 1-based indexes into the canned highlight list: id "3"
				// reads element 2, and a non-numeric id throws NumberFormatException.
				return HighlightActivity.canned_resources.get(Integer.parseInt(replayId)-1);				
			default:				
				return 0;
		}								
	}
	
	@Override
	protected void loadWithNode(Node node) {
		// Only stores the parsed data; the views are built later in populate.
		dataCameras = new CameraData(node);
	}
	
	@Override
	protected void populateTitlebar() {
		switch (mode) {
			case Live:
				this.setTitle(LIVE_CAMERAS_TITLE);
				break;
			case Replay:
				this.setTitle(replayTitle);
				break;
		}
	}
	
	@Override
	protected void populateViews() {		
		setContentView(R.layout.camera_selection_activity);			
		this.buttonFrame = (ViewGroup) this.findViewById(R.id.camera_selection_activity_frame);
		// The overlay shares this activity as its click listener; it is not in buttonMap, so
		// onClick passes it straight to super.onClick.
		this.overlayView.setOnClickListener(this);		
	}

	@Override
	protected void populate() {	
		// Clears the rows and recreates both maps on each populate, so a refresh replaces the old
		// buttons instead of adding to them.
		this.buttonFrame.removeAllViews();
		this.buttonMap = new HashMap<View, CameraAngle>();
		this.thumbMap = new HashMap<CameraAngle, ImageView>();
		// Steps by two, one row per pair: with 5 angles, i takes 0, 2 and 4, and the last row
		// holds only a left camera.
		for (int i=0;i<this.dataCameras.size();i+=2) {
			View v = this.inflate.inflate(R.layout.camera_angle_row, null);
			this.buttonFrame.addView(v);
			CameraAngle camera = this.dataCameras.get(i);
			this.format.formatTextView(v, R.id.camera_selection_row_label_left, camera.title.toUpperCase(Locale.US));
			this.format.formatImageView(v, R.id.camera_selection_row_thumb_left, camera.thumb);
			this.thumbMap.put(camera,(ImageView)v.findViewById(R.id.camera_selection_row_thumb_left));		
			View b = v.findViewById(R.id.camera_selection_row_button_left);
			b.setOnClickListener(this);
			buttonMap.put(b, camera);
			if (i+1<this.dataCameras.size()) {
				CameraAngle otherCamera = this.dataCameras.get(i+1);
				this.format.formatTextView(v, R.id.camera_selection_row_label_right, otherCamera.title.toUpperCase(Locale.US));
				this.format.formatImageView(v, R.id.camera_selection_row_thumb_right, otherCamera.thumb);
				this.thumbMap.put(otherCamera,(ImageView)v.findViewById(R.id.camera_selection_row_thumb_right));
				b = v.findViewById(R.id.camera_selection_row_button_right);
				b.setOnClickListener(this);
				buttonMap.put(b, otherCamera);				
			}
			else {
				// With an odd final angle the right button is hidden but keeps its space, so the
				// left half stays in place.
				this.format.setViewVisibility(v,R.id.camera_selection_row_button_right,View.INVISIBLE);
			}
		}				
		for (CameraAngle camera : this.dataCameras) {
			// Outside canned mode the thumbnail is fetched asynchronously and drawn later by
			// onImageRetreived, with the angle passed as the tag.
			if (!BaseConfig.CANNED) {
				ImageCache.retreiveImage(this.mainHandler, camera.thumbUrl, this, camera);
				continue;
			}
			// Canned mode reads the thumbnail directly from its local uri
			try {
				// On a missing file the error is only logged and camera.thumb keeps its previous
				// value.
				camera.thumb = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(camera.thumbUrl)));
			} catch (FileNotFoundException e) {
				DLog.e("Unable to load canned photo from (" + camera.thumbUrl + ")", e);
			}
			if (this.thumbMap == null) {
				break;
			}
			ImageView rowThumb = this.thumbMap.get(camera);
			this.format.formatImageView(rowThumb, camera.thumb);
		}
		this.handleOverlay();
	}
	
	/**
	 * Uses the venue check to decide whether the grid or the unavailable overlay is shown.
	 */
	private void handleOverlay() {
		if (GeoFencedVenueActivity.inVenue()) {
			this.overlayView.setVisibility(View.GONE);
			this.buttonFrame.setVisibility(View.VISIBLE);
		}
		else {
			this.overlayView.setVisibility(View.VISIBLE);
			// Uses the feed's unavailable_text once data has loaded, otherwise a fixed fallback
			// message.
			if (this.dataCameras!=null) this.overlayLabel.setText(this.dataCameras.unavailable_text);
			else this.overlayLabel.setText("This feature is currently unavailable.");
			this.overlayView.setOnClickListener(this);
			int resourceId = ResourceCache.retrieveDrawableResourceId(this, "unavailable_overlay_background");
			// The grid is hidden only when there is a background image to show; with no such
			// drawable or background view it stays visible under the overlay.
			if (resourceId>0) {
				ImageView background = (ImageView)this.overlayView.findViewById(R.id.yinz_menu_activity_overlay_background);
				if (background!=null) {
					background.setImageResource(resourceId);
					this.buttonFrame.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {		
		// Only camera buttons start playback; every click, mapped or not, still reaches
		// super.onClick.
		if (this.buttonMap.containsKey(v)) {
			CameraAngle replay = this.buttonMap.get(v);
			Intent intent;
			if (MediaActivity.MP_VIDEO) {
				intent = new Intent(this, VideoTestPlayerActivity.class);				
				intent.putExtra("Video player activity extra url", replay.url);
				switch (mode) {
					case Live:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
						intent.putExtra("Video player activity extra analytics minor res", replay.id);
						break;
					case Replay:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", replay.id);
						break;
					default:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", replay.id);
				}
			}
			else {
				if (replay.url.startsWith("rtmp://")) {
					intent = new Intent(this, RtmpWebActivity.class);
					intent.putExtra("Web activity extra url", replay.url);
					// RTMP playback is always reported as live play, whatever the mode.
					intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
					intent.putExtra("Web activity extra analytics minor res", replay.id);
				}
				else {
					intent = new Intent(this, VideoPlayerActivity.class);				
					intent.putExtra("Video player activity extra url", replay.url);
					// Replay and the default case share the replay-play analytics resource.
					switch (mode) {
						case Live:
							intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
							intent.putExtra("Video player activity extra analytics minor res", replay.id);
							break;
						case Replay:
							intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
							intent.putExtra("Video player activity extra analytics minor res", replay.id);
							break;
						default:
							intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
							intent.putExtra("Video player activity extra analytics minor res", replay.id);
							break;
					}
				}				
			}	
			DLog.v("Url for replay: "+replay.url);
			super.startActivity(intent);				
		}		
		super.onClick(v);
	}
	
	@Override
	public void onImageRetreived(String url, Bitmap result, Object tag) {		
		// The tag is the CameraAngle passed to retreiveImage in populate, so the bitmap is stored
		// on that angle even when no view can be updated yet.
		CameraAngle camera = (CameraAngle) tag;
		camera.thumb = result;
		// Before the first populate thumbMap is null, so only the stored bitmap is kept.
		if (this.thumbMap == null) {
			return;
		}
		ImageView rowThumb = this.thumbMap.get(camera);
		this.format.formatImageView(rowThumb, camera.thumb);
	}
	
}
