/*
 * Shows the gallery photos as a grid of thumbnails, split into groups of at most 12 with arrow
 * buttons that step between groups. loadWithNode builds galleryData from the parsed XML and
 * records its size. populate then works out the group count and picks the photos to show, and
 * populateThumbs hands their thumbnail URLs to the thumbs view and shows or hides the group bar.
 * showing_photos and current_page are shared by paging and clickedThumbForIndex, so a tapped index
 * is relative to the current group. The segmented title bar leaves for the media or roster screen,
 * forwarding whatever data is loaded.
 */
package com.belravel.nba.mobile.cheerleaders.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.cheerleaders.PhotoThumbsView;
import com.belravel.nba.mobile.cheerleaders.media.CheerleaderMediaActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;

import java.util.ArrayList;

public class CheerleaderGalleryActivity extends CheerleaderRosterActivity implements
		View.OnClickListener, PhotoThumbsView.PhotoThumbsListener, PhotoThumbsView.PhotoThumbsViewAdapter {

	private View buttonGallery;
	private View buttonMedia;
	private View buttonRoster;
	private View pageLeft;
	private View pageRight;

	/**
	 * Largest group size; at 4 thumbnails per row (thumbsPerRow) a full group fills three rows.
	 */
	private static final int PAGE_MAX_THUMB_COUNT = 12;

	/**
	 * Stays 1 when all photos fit in one group; the arrows are only shown and wired up when this
	 * is above 1.
	 */
	private int page_count = 1;
	/**
	 * 1-based, so the matching index into photos_for_page is current_page - 1.
	 */
	private int current_page = 1;

	/**
	 * Size of galleryData recorded in loadWithNode; populate compares it with PAGE_MAX_THUMB_COUNT
	 * to decide whether to split.
	 */
	private int gallery_photo_count;
	private YinzToolbar groupBar;

	/**
	 * One list per group, built only when there are more than 12 photos; otherwise it stays null
	 * and showing_photos is galleryData itself.
	 */
	private ArrayList<ArrayList<CheerleaderRosterPhoto>> photos_for_page;
	private ArrayList<CheerleaderRosterPhoto> showing_photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Empties the shared image cache before the superclass setup runs.
		ImageCache.clearCache();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.cheerleader_gallery_activity);
		groupBar = (YinzToolbar) findViewById(R.id.cheerleader_gallery_group_bar);
		View longbutton = inflate.inflate(R.layout.titlebar_split_arrows, null);
		groupBar.setLeftView(longbutton);
		// The group bar and both arrows start hidden; populateThumbs reveals them only when there
		// is more than one group.
		groupBar.setVisibility(View.GONE);
		pageLeft = longbutton.findViewById(R.id.titlebar_arrows_left);
		pageLeft.setVisibility(View.INVISIBLE);
		pageRight = longbutton.findViewById(R.id.titlebar_arrows_right);
		pageRight.setVisibility(View.INVISIBLE);
		thumbsView = (PhotoThumbsView) findViewById(R.id.cheerleader_gallery_thumbs_view);
		// This activity is both the adapter (viewForIndex, thumbsPerRow) and the tap listener
		// (clickedThumbForIndex) of the grid.
		thumbsView.setPhotoThumbsAdapter(this);
		thumbsView.setPhotoThumbsListener(this);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View titlebar_center = inflate.inflate(
				R.layout.cheerleader_activity_titlebar_segmented, null);
		titlebar.setCenterView(titlebar_center);
		buttonGallery = titlebar_center
				.findViewById(R.id.button_segmented_center);
		buttonRoster = titlebar_center
				.findViewById(R.id.button_segmented_left);
		buttonMedia = titlebar_center.findViewById(R.id.button_segmented_right);
		buttonRoster.setOnClickListener(this);
		buttonMedia.setOnClickListener(this);
		buttonGallery.setOnClickListener(this);
		// Marks the gallery segment as the current tab; tapping it again does nothing in onClick.
		buttonGallery.setSelected(true);
	}

	@Override
	protected boolean loadRequired() {
		// Loading runs only while galleryData is null; once it is set, it is reused instead of
		// being fetched again.
		return (galleryData == null);
	}

	@Override
	protected void loadWithNode(Node root) {
		galleryData = new CheerleaderRosterData(root);
		gallery_photo_count = galleryData.size();
	}

	@Override
	protected void populate() {
		DLog.v("Got [" + galleryData.size() + "] urls");
		// Example: 30 photos gives 30 / 12 = 2 with remainder 6, so page_count is 3 (12, 12, 6).
		// Exactly 24 gives 2, and 12 or fewer leaves page_count at 1.
		if (gallery_photo_count > PAGE_MAX_THUMB_COUNT) {
			// round up so a partial last page still gets its own group
			page_count = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
			if (gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0) {
				page_count++;
			}
			photos_for_page = divvyUpPhotos(galleryData, page_count,
					PAGE_MAX_THUMB_COUNT);
			// current_page is not reset here, so a repeated populate shows the same group again.
			showing_photos = photos_for_page.get(current_page - 1);
			groupBar.setCenterTitle("Group " + current_page + " of "
					+ page_count);
		} else {
			showing_photos = galleryData;
		}
		populateThumbs(showing_photos);
	}

	/**
	 * URLs are added in the same order as the photos, so thumbnail i corresponds to photos.get(i).
	 */
	private void populateThumbs(ArrayList<CheerleaderRosterPhoto> photos) {
		ArrayList<String> urls = new ArrayList<String>();
		for (CheerleaderRosterPhoto photo : photos) {
			urls.add(photo.thumbUrl);
		}
		thumbsView.setThumbUrls(urls);
		if (page_count > 1) {
			groupBar.setVisibility(View.VISIBLE);
			pageLeft.setVisibility(View.VISIBLE);
			pageRight.setVisibility(View.VISIBLE);
			// The arrow listeners are attached on every call; setting the same listener again
			// changes nothing.
			pageLeft.setOnClickListener(this);
			pageRight.setOnClickListener(this);
		} else {
			groupBar.setVisibility(View.GONE);
		}
		// With a single group the text reads "Group 1 of 1", but the bar is hidden then.
		groupBar.setCenterTitle("Group " + current_page + " of " + page_count);
	}

	/**
	 * count carries on across groups: each inner loop starts where the previous one stopped and
	 * breaks when count reaches a multiple of max_thumbs. For 30 photos, group 0 takes indices
	 * 0-11, group 1 takes 12-23, and group 2 takes 24-29 and stops at the end of the list.
	 */
	private ArrayList<ArrayList<CheerleaderRosterPhoto>> divvyUpPhotos(
			ArrayList<CheerleaderRosterPhoto> photos, int page_count,
			int max_thumbs) {
		ArrayList<ArrayList<CheerleaderRosterPhoto>> groups = new ArrayList<ArrayList<CheerleaderRosterPhoto>>(
				page_count);
		int count = 0;
		for (int i = 0; i < page_count; i++) {
			ArrayList<CheerleaderRosterPhoto> showsPhotos = new ArrayList<CheerleaderRosterPhoto>(
					max_thumbs);
			for (int j = count; j < photos.size(); j++) {
				showsPhotos.add(photos.get(j));
				count++;
				if (count % max_thumbs == 0)
					break;
			}
			groups.add(showsPhotos);
		}
		return groups;
	}

	@Override
	public void clickedThumbForIndex(int index) {
		ImageCache.clearCache();
		Intent intent = new Intent(this, PhotoSlideshowActivity.class);
		// These extra keys are literal strings that must match, character for character and
		// spelling included, what the slideshow screen reads.
		intent.putExtra(
				"Photo slideshow activity extra photos",
				toSlideshowArray(showing_photos));
		intent.putExtra("photo slideshow activity extra title", "Cheerleaders");
		intent.putExtra("phto slidehow activity extra start index", index);
		intent.putExtra("photo slideshow activity extra slideshow type",
				PhotoThumbsActivity.GalleryType.CHEER_GALLERY.toString());
		super.startActivity(intent);
	}

	@Override
	public PhotoThumbsView.PhotoThumbViewWrapper viewForIndex(int index, View convertView) {
		PhotoThumbsView.PhotoThumbViewWrapper wrapper = new PhotoThumbsView.PhotoThumbViewWrapper();
		if (convertView == null) {
			convertView = inflate.inflate(
					R.layout.cheerleader_gallery_thumb_view, null);
		}
		wrapper.view = convertView;
		wrapper.buttonView = convertView;
		wrapper.photoView = (ImageView) convertView
				.findViewById(R.id.cheerleader_gallery_thumb_view_thumb);
		wrapper.spinnerView = convertView
				.findViewById(R.id.cheerleader_gallery_thumb_view_spinner);
		return wrapper;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(buttonGallery)) {
			// do nothing
		} else if (view.equals(buttonMedia)) {
			Intent intent = new Intent(this, CheerleaderMediaActivity.class);
			// Only data sets that are loaded are forwarded, under the keys
			// CheerleaderMediaActivity reads in onCreate.
			if (galleryData != null)
				intent.putExtra(
						CheerleaderMediaActivity.EXTRA_GALLERY_DATA,
						galleryData);
			if (rosterData != null)
				intent.putExtra(
						CheerleaderMediaActivity.EXTRA_ROSTER_DATA, rosterData);
			NavigationManager.replaceTopActivity(this, intent);
		} else if (view.equals(buttonRoster)) {
			Intent intent = new Intent(this, CheerleaderRosterActivity.class);
			if (galleryData != null)
				intent.putExtra(
						CheerleaderMediaActivity.EXTRA_GALLERY_DATA,
						galleryData);
			if (rosterData != null)
				intent.putExtra(
						CheerleaderMediaActivity.EXTRA_ROSTER_DATA, rosterData);
			NavigationManager.replaceTopActivity(this, intent);
		} else if (view.equals(pageLeft)) {
			// Guard at the first group; without it, current_page would reach 0 and index -1 would
			// throw.
			if (current_page == 1) {
				return;
			}
			decrementPage();
		} else if (view.equals(pageRight)) {
			// Guard at the last group; stepping past page_count would index beyond
			// photos_for_page.
			if (current_page == page_count) {
				return;
			}
			incrementPage();
		} else {
			super.onClick(view);
		}
	}

	/**
	 * Moves back one group and repopulates the grid on the UI thread with the new showing_photos.
	 */
	private void decrementPage() {
		current_page--;
		showing_photos = photos_for_page.get(current_page - 1);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				populateThumbs(showing_photos);
			}
		});
	}

	/**
	 * Moves forward one group; the bounds check is done in onClick before this is called.
	 */
	private void incrementPage() {
		current_page++;
		showing_photos = photos_for_page.get(current_page - 1);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				populateThumbs(showing_photos);
			}
		});
	}

	private ArrayList<SlideshowPhoto> toSlideshowArray(
			ArrayList<CheerleaderRosterPhoto> gallery) {
		// Converts each photo in order, so a start index taken from the grid points at the same
		// photo in the slideshow.
		ArrayList<SlideshowPhoto> photos = new ArrayList<SlideshowPhoto>();
		for (CheerleaderRosterPhoto photo : gallery) {
			photos.add(new SlideshowPhoto(photo));
		}
		return photos;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_gallery;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_GALLERY;
	}

	@Override
	public int thumbsPerRow() {
		return 4;
	}

}
