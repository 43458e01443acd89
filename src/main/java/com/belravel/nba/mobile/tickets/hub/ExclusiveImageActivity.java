/*
 * Shows one exclusive image and lets the user save it to external storage. onCreate reads the
 * image URL and title, onStart sends users who are not authorized to login, and populateViews
 * shows the image from ThumbnailCache or starts a fetch. The titlebar download button asks for
 * confirmation, then WallpaperCache retrieves the image. On success, save reads the cached bytes
 * and a worker thread writes them as a timestamped JPEG to the media directory, tells the media
 * scanner about the file and shows a popup. The spinner is shown during the download and again
 * during the write.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.WallpaperCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.ImageCacheSetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ExclusiveImageActivity extends LandscapeEligibleActivity implements View.OnClickListener
{
	public static final String EXTRA_IMAGE_URL = "Exclusive image activity image url";
	public static final String EXTRA_TITLE = "Exclusive image activity title";
	
	private String imageUrl, title;
	private View dlButton;
	private ImageView image;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
		title = intent.getStringExtra(EXTRA_TITLE);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() 
	{
		if (!TicketmasterManager.isAuthorized())
		{
			startActivity(new Intent(this, TicketmasterLoginActivity.class));
			finish();
		}
		
		super.onStart();
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.exclusive_image_activity);
		
		image = findViewById(R.id.exclusive_image_photo);
		if (ThumbnailCache.containsImageForUrl(imageUrl))
		{
			Bitmap bgImage = ThumbnailCache.cachedImageForUrl(imageUrl);
			format.formatImageView(image, bgImage, true);
		}
		else
		{
			ImageCacheSetter setter = new ImageCacheSetter(image);
			// The URL itself is passed as the cache tag.
			ThumbnailCache.retreiveImage(null, imageUrl, setter, imageUrl);
		}
	}
	
	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();
		setTitle(title);
		// The returned view is kept so onClick can tell the download button apart from other
		// clicks.
		dlButton = titlebar.setRightIconButton(R.drawable.icon_downloads, this, BaseConfig.RESOURCE_VERSION);
		dlButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_download));
		dlButton.setOnClickListener(this);
	}

	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_exclusive_image;
	}

	@Override
	public void onClick(View view) 
	{
		// Only the download button is handled; any other clicked view is ignored.
		if (view.equals(dlButton))
		{
			Popup.actionPopup(this, "Save Image", "Would you like to save this image to your device?", new Runnable(){
				@Override
				public void run() 
				{
					// The spinner is hidden in the callback before the result is checked, so it
					// goes away on both success and failure.
					postShowSpinner();
					WallpaperCache.retreiveImage(ExclusiveImageActivity.this.mainHandler, imageUrl, new ImageCache.ImageCacheListener(){
						@Override
						public void onImageRetreived(String url, final Bitmap loaded, Object tag) 
						{
							postHideSpinner();
							
							// A null bitmap means the download failed. On success save reads the
							// bytes WallpaperCache stored for this URL, not the Bitmap.
							if (loaded != null) 
							{	
								save(imageUrl);
							}
							else
							{
								Popup.popup(ExclusiveImageActivity.this, "Problem Downloading Image", "There was a problem downloading the image.  Please try again.");
							}
						}
					}, new Object());
				}}, "OK", new Runnable(){
					@Override
					public void run() 
					{
						//Don't do anything
					}}, "Cancel");
		}		
	}
	
	private void save(String url)
	{
		// The spinner is shown before the worker starts; saveResultImageSync hides it at its end
		// with postHideSpinner.
		super.showSpinner();
		
		// Bytes are read on the calling thread; a null result is handled by saveResultImageSync's
		// first check.
		final byte[] data = WallpaperCache.cachedBytesForUrl(url);
        new Thread(){
        	public void run()
        	{
        		saveResultImageSync(data);
        	}
        }.start();
	}
	
	/**
	 * Takes an image data byte array and saves it as a file in the
	 * media directory on the device's external storage.
	 * 
	 * @param imageData
	 */
	private void saveResultImageSync(byte[] imageData)
	{
		// With no bytes the method shows a popup and returns before the final postHideSpinner
		// call.
		if (imageData == null) 
		{
			Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.  Please try again.");
			return;
		}
		
		//Get the state of the external storage media
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();

		DLog.v("...External Storage state: " + state);
		
		if (Environment.MEDIA_MOUNTED.equals(state)) 
		{
		    // We can read and write the media
		    mExternalStorageAvailable = mExternalStorageWriteable = true;
		} 
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
		{
		    // We can only read the media
		    mExternalStorageAvailable = true;
		    mExternalStorageWriteable = false;
		} 
		else 
		{
		    // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
		    mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		
		// Writing is tried only when storage is mounted read-write; read-only and every other
		// state go to the else branch message.
		if ( mExternalStorageAvailable && mExternalStorageWriteable )
		{
			// First get the root of the external storage to construct a File object
			File sdCardDirectory = Environment.getExternalStorageDirectory();

			// The folder name comes from a string resource and sits under the external storage
			// root; the success popup uses the same resource.
			String media_dir_name = this.getResources().getString(R.string.media_directory_name);
			File downloadsDir = new File(sdCardDirectory, media_dir_name);
			
			// The name comes from the current time in milliseconds, for example 123456 gives
			// "image123456.jpg". The bytes are written unchanged, whatever their format, under a
			// .jpg name.
			String timestamp = String.valueOf(System.currentTimeMillis());
			String fileName = "image" + timestamp + ".jpg";
			
			final File saveImageFile = new File(downloadsDir, fileName);
			
			//Write the bytes to the file and make sure to close the stream.
			OutputStream os = null;
			try 
			{
			    // The return value of mkdirs is ignored; if the folder cannot be created, opening
			    // the stream throws IOException, which the catch below handles.
			    downloadsDir.mkdirs();
			    
			    DLog.v("...Attempting to save file to : " + saveImageFile.getAbsolutePath());
			    os = new FileOutputStream(saveImageFile);
			    os.write(imageData);
			    os.close();
			    
			    //Tell the media scanner about the new file so that it is immediately available to the user
			    MediaFileScanner mediaScanner = new MediaFileScanner(this, saveImageFile);
			    mediaScanner.scanFile();
			    
			    Popup.popupAndPop(this, "Image Saved", "The image has been successfully saved to your "+this.getResources().getString(R.string.media_directory_name)+" media directory.");
			    
			} catch (IOException e) 
			{
			    // Unable to create file
				DLog.v("ExternalStorage Error writing " + saveImageFile + ": " + e.getMessage());
			}
		}
		else
		{
			DLog.v("Device storage media unavailable: state:" + state);
			Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
		}
		
		// Reached after success, a write error or unavailable storage, but not on the early return
		// for null data.
		super.postHideSpinner();
	}
}
