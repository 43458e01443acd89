/*
 * Lists cheerleader media grouped under header rows and plays an item when it is tapped. A
 * segmented title bar switches to the roster or gallery screens. onCreate reads any gallery and
 * roster data forwarded in the intent, plus the CombinedMedia flag and tab labels from a raw XML
 * config, before calling super.onCreate, so these fields are ready for the title bar. loadWithNode
 * parses MediaData, populate flattens it into list rows, and onImageRetreived fills in row images
 * as the cache delivers them.
 */
package com.belravel.nba.mobile.cheerleaders.media;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.cheerleaders.gallery.CheerleaderGalleryActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.list.MediaListAdapter;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

public class CheerleaderMediaActivity extends LoadingActivity implements
		AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

	/**
	 * Extra keys shared with the gallery screen, which forwards its data under the same names.
	 */
	public final static String EXTRA_GALLERY_DATA = "Cheerleader roster activity extra gallery data";
	public final static String EXTRA_ROSTER_DATA = "Cheerleader roster activity extra roster data";
	public final static String EXTRA_MEDIA_DATA = "Cheerleader roster activity extra media data";

	private View buttonGallery;
	private View buttonMedia;
	private View buttonRoster;

	private ListView list;
	private MediaListAdapter listAdapter;

	/**
	 * When true, the title bar has two segments labelled from the config and no gallery button, so
	 * buttonGallery stays null and never matches a tapped view.
	 */
	private boolean combinedMedia;
	private String leftLabel, rightLabel;

	protected CheerleaderRosterData galleryData;
	protected CheerleaderRosterData rosterData;
	protected MediaData mediaData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();

		// Both the key and a non-null value are required; the extra is cast to a raw ArrayList and
		// wrapped in a new CheerleaderRosterData.
		if (intent.hasExtra(EXTRA_GALLERY_DATA)) {
			if (intent.getSerializableExtra(EXTRA_GALLERY_DATA) != null) {
				galleryData = new CheerleaderRosterData(
						(ArrayList) intent
								.getSerializableExtra(EXTRA_GALLERY_DATA));
			}
		}
		if (intent.hasExtra(EXTRA_ROSTER_DATA)) {
			if (intent.getSerializableExtra(EXTRA_ROSTER_DATA) != null) {
				rosterData = new CheerleaderRosterData(
						(ArrayList) intent
								.getSerializableExtra(EXTRA_ROSTER_DATA));
			}
		}
		// The config comes from a bundled raw resource, so it is read on every launch without a
		// network request.
		Node node = NodeFactory.nodeFromRawXmlResource(this,
				R.raw.cheerleader_roster_config);

		combinedMedia = node.getBooleanChildWithName("CombinedMedia");
		leftLabel = node.getTextForChild("LeftTab");
		rightLabel = node.getTextForChild("RightTab");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.list_loading_activity);
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(this);
		listAdapter = new MediaListAdapter(this,
				new ArrayList<MediaRow>());
		// Registers this activity for image-cache callbacks with the main handler; results arrive
		// in onImageRetreived.
		listAdapter.setCacheListener(this, mainHandler);
		list.setAdapter(listAdapter);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Picks the two-segment layout with the config labels, or the three-segment layout that
		// includes a gallery button.
		if (combinedMedia) {
			View titlebar_center = inflate
					.inflate(R.layout.cheerleader_activity_titlebar_2_segmented,
							null);
			titlebar.setCenterView(titlebar_center);
			buttonRoster = titlebar_center
					.findViewById(R.id.button_segmented_left);
			buttonMedia = titlebar_center
					.findViewById(R.id.button_segmented_right);
			((TextView)buttonRoster).setText(leftLabel);
			((TextView)buttonMedia).setText(rightLabel);
			buttonRoster.setOnClickListener(this);
			buttonMedia.setOnClickListener(this);
			buttonMedia.setSelected(true);
		} else {
			View titlebar_center = inflate.inflate(
					R.layout.cheerleader_activity_titlebar_segmented, null);
			titlebar.setCenterView(titlebar_center);
			buttonGallery = titlebar_center
					.findViewById(R.id.button_segmented_center);
			buttonRoster = titlebar_center
					.findViewById(R.id.button_segmented_left);
			buttonMedia = titlebar_center
					.findViewById(R.id.button_segmented_right);
			buttonRoster.setOnClickListener(this);
			buttonMedia.setOnClickListener(this);
			buttonGallery.setOnClickListener(this);
			buttonMedia.setSelected(true);
		}
	}

	@Override
	protected void loadWithNode(Node root) {
		// Only builds the model; building the rows happens later in populate.
		mediaData = new MediaData(root);
	}

	@Override
	protected void populate() {
		// Each group adds a header row followed by its items. Two groups holding 3 and 2 items
		// give 7 rows: header, 3 items, header, 2 items. A list position therefore equals its row
		// index.
		ArrayList<MediaRow> rows = new ArrayList<MediaRow>();
		for (MediaGroup group : mediaData) {
			rows.add(new MediaRow(group));
			for (MediaItem item : group) {
				rows.add(new MediaRow(item, mediaData.hasLargeImages,
						mediaData.topCropImages));
			}
		}
		listAdapter.setItems(rows);
		// Forces the visible rows to redraw with the new adapter contents.
		list.invalidateViews();
	}

	@Override
	public void onClick(View view) {
		// Mirrors the gallery screen's onClick: forward the loaded data and leave for the chosen
		// tab.
		if (view.equals(buttonGallery)) {
			Intent intent = new Intent(this, CheerleaderGalleryActivity.class);
			if (galleryData != null)
				intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
			if (rosterData != null)
				intent.putExtra(EXTRA_ROSTER_DATA, rosterData);
			NavigationManager.replaceTopActivity(this, intent);
		} else if (view.equals(buttonMedia)) {
			// already on the media tab
		} else if (view.equals(buttonRoster)) {
			Intent intent = new Intent(this, CheerleaderRosterActivity.class);
			if (galleryData != null)
				intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
			if (rosterData != null)
				intent.putExtra(EXTRA_ROSTER_DATA, rosterData);
			NavigationManager.replaceTopActivity(this, intent);
		} else {
			super.onClick(view);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		// Looks the row up by its list position; rows whose type is not a media type fall through
		// and the tap is ignored.
		MediaRow rowContext = listAdapter.itemAtIndex(index);
		Resources res = getResources();
		if (isMedia(rowContext.type)) {
			// The item plays when exclusive-carrier gating is off, when the item is not exclusive,
			// or when the device carrier matches Config.EXCLUSIVE_CARRIER. Otherwise a popup
			// titled with the carrier's full name shows the carrier message.
			if (Config.EXCLUSIVE_CARRIER_ENABLED) {
				if (rowContext.item.exclusive) {
					if (CarrierData.getCarrier() == Config.EXCLUSIVE_CARRIER) {
						MediaActivity.playMediaItem(
								this,
								rowContext.item,
								res.getString(R.string.analytics_res_major_cheerleader_vod));
					} else {
						Popup.popup(
								this,
								CarrierData.WirelessCarrier
										.fullCarrierName(Config.EXCLUSIVE_CARRIER)
										+ " Exclusive Content",
								MediaActivity.getCarrierMessage(this));
					}
				} else {
					MediaActivity.playMediaItem(
							this,
							rowContext.item,
							res.getString(R.string.analytics_res_major_cheerleader_vod));
				}
			} else {
				MediaActivity.playMediaItem(
						this,
						rowContext.item,
						res.getString(R.string.analytics_res_major_cheerleader_vod));
			}
		}
	}

	/**
	 * Only the eight listed news, audio, video and photo types count as playable; any other type
	 * returns false.
	 */
	private boolean isMedia(MediaRow.Type type) {
		switch (type) {
		case NEWS:
		case NEWS_LG:
		case AUDIO:
		case AUDIO_LG:
		case VIDEO:
		case VIDEO_LG:
		case PHOTOS:
		case PHOTOS_LG:
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onImageRetreived(String path, Bitmap b, Object context) {
		// context is the MediaItem that requested the image. Its row is found by its id tag, and
		// nothing is drawn if that row is no longer on screen or the bitmap is null.
		MediaItem item = (MediaItem) context;
		View v = list.findViewWithTag(item.id);
		if (v != null && b != null)
			format.formatImageView(v, R.id.media_item_image, b, true);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_media;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_MEDIA;
	}
}
