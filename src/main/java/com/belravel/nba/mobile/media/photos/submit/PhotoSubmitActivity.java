/*
 * Lets a user pick or take a photo and send it to a destination read from the loaded node, either
 * as an email attachment through a chooser or as a JPEG POST with the contact fields as headers. A
 * three-value State decides which buttons are live and whether the thumbnail shows: starting a
 * pick or a capture resets it to needing a photo, a decoded image moves it to waiting for submit,
 * and pressing submit moves it to submitting. Decoding retries at sample sizes 1, 2 and 4 when
 * memory runs out, and a taken photo is re-saved as a JPEG on external storage so there is a file
 * URI to send. Disclaimer, save and network work run on plain threads and hand UI updates back
 * through runOnUiThread.
 */
package com.belravel.nba.mobile.media.photos.submit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.keepsake.KeepsakeActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PhotoSubmitActivity extends LoadingActivity implements View.OnClickListener
{
    private static final String TITLE_PICK_ERROR = "Unable to load picture";
	private static final String MSG_PICK_ERROR = "An error occured while loading your picture.  Please take a photo with your camera or try again";
	private static final String TITLE_TAKE_ERROR = "Unable to take picture";
	private static final String MSG_TAKE_ERROR = "An error occured while taking a picture.  Please pick a photo from your library or try again";
	private static final String TITLE_SAVE_ERROR = "Unable to save picture";
	private static final String MSG_SAVE_ERROR = "An error occured while saving your picture.  Please try again later.";
	private static final String TITLE_TAKE_MEM_ERROR = "Unable to use picture";
	private static final String MSG_TAKE_MEM_ERROR = "The picture taken is too large for this app to import. Try reducing your camera's resolution settings and try again.";
	private static final String TITLE_PICK_MEM_ERROR = "Unable to load picture";
	private static final String MSG_PICK_MEM_ERROR = "The chosen photo is too large for this app to import. Please choose a photo with a smaller file size, or take a picture with your camera on a lower resolution setting.";
	private static final String TITLE_TAKE_RETRIEVE_ERROR = "Error Retrieving Photo";
	private static final String MSG_TAKE_RETRIEVE_ERROR = "There was a problem retrieving the photo just taken.  You can retrieve it by choosing \"Pick Image\" and navigating to the photo, or you can try taking another one.";
	private static final String TITLE_PICK_RETRIEVE_ERROR = "Error Retrieving Photo";
	private static final String MSG_PICK_RETRIEVE_ERROR = "Error Retrieving Photo";
	/**
	 * Width limit used by compressUserPhoto on picked images; a picked image at least this wide is
	 * scaled down to exactly this width.
	 */
	private static final int MAX_IMAGE_WIDTH = 1000;
	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell a camera result
	 * from a library pick.
	 */
	private static final int REQUESET_TAKE_USER_PHOTO = 1;
	private static final int REQUESET_PICK_USER_PHOTO = 2;
	
	/**
	 * Screen state read by populateState and onClick: S0 offers only selection, S1 also enables
	 * submit, S2 disables submit while a send is under way.
	 */
	private enum State
	{
		S0_NEED_PHOTO
		,S1_WAIT_SUBMIT
		,S2_SUBMITTING
	}
	
	private View rootView;
	private Button buttonSubmit, buttonSelect;
	private EditText inputEmail, inputFirstName, inputLastName, inputComments;
	private ImageView userThumb;
	private TextView title, text;
	private View inputFrame;
	/**
	 * First destination from the loaded node; stays null when the node yields none, and populate
	 * then leaves the screen hidden.
	 */
	private Destination data;
	private State state;
	private Bitmap userPhoto;
	/**
	 * URI that submit requires and that the email path attaches; for a pick it is the returned
	 * content URI, for a capture it is the file URI set once the re-saved JPEG is written.
	 */
	private Uri userPhotoURI;
	/**
	 * File URI handed to the camera as its output; the file is deleted once the capture has been
	 * decoded.
	 */
	private Uri userPhotoTemporaryPath;
	private byte[] resultPhotoBytes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the state is non-null whenever populateState switches on
		// it, since a switch on a null enum throws NullPointerException.
		state = State.S0_NEED_PHOTO;
		
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.photo_submit_activity);
		
		rootView = findViewById(R.id.feature_root);
		// The root stays hidden and both buttons stay disabled until populate runs with a loaded
		// destination and calls populateState.
		rootView.setVisibility(View.INVISIBLE);
		
		buttonSelect = (Button)findViewById(R.id.photo_submit_button_select_photo);
		buttonSelect.setOnClickListener(this);
		buttonSelect.setEnabled(false);
		
		buttonSubmit = (Button)findViewById(R.id.photo_submit_button_submit);
		buttonSubmit.setOnClickListener(this);
		buttonSubmit.setEnabled(false);
		
		title = (TextView)findViewById(R.id.photo_submit_title);
		text = (TextView)findViewById(R.id.photo_submit_text);
		
		inputFrame = findViewById(R.id.input_fields_frame);
		inputFrame.setVisibility(View.GONE);
		inputEmail = (EditText)findViewById(R.id.input_email);
		inputFirstName = (EditText)findViewById(R.id.input_first_name);
		inputLastName = (EditText)findViewById(R.id.input_last_name);
		inputComments = (EditText)findViewById(R.id.input_comments);
		
		userThumb = (ImageView)findViewById(R.id.photo_submit_user_thumb);
		userThumb.setVisibility(View.GONE);
	}
	
	@Override
	protected void loadWithNode(Node node) 
	{
		Destinations dests = new Destinations(node);
		// Only the first destination is used; an empty list leaves data unchanged.
		if(dests.size() > 0)
			data = dests.get(0);
	}
	
	@Override
	protected void populate()
	{
		
		// Without a destination nothing is shown, so the root view stays invisible and the buttons
		// keep the disabled state set in populateViews.
		if(data == null){ return ; }
		
		populateTitlebar();
		rootView.setVisibility(View.VISIBLE);
		title.setText(data.title);
		text.setText(data.description);
		inputFrame.setVisibility(data.showInputFields ? View.VISIBLE : View.GONE);
		populateState();
	}
	
	@Override
	protected void populateTitlebar()
	{
		if(data != null)
			setTitle(data.titlebar);
	}
	
	private void populateState()
	{
		// Redraws the buttons and thumbnail from state; it touches views, so callers off the UI
		// thread go through postPopulateState.
		switch(state)
		{
			case S0_NEED_PHOTO:
				buttonSelect.setText(R.string.photo_submit_text_button_select_s0);
				buttonSelect.setEnabled(true);
				buttonSubmit.setText(R.string.photo_submit_text_button_submit_s0);
				buttonSubmit.setEnabled(false);
				userThumb.setVisibility(View.GONE);
				break;
			// The select button is not re-enabled here because S1 is only reached after S0 has
			// enabled it.
			case S1_WAIT_SUBMIT:
				buttonSelect.setText(R.string.photo_submit_text_button_select_s1);
				buttonSubmit.setText(R.string.photo_submit_text_button_submit_s0);
				buttonSubmit.setEnabled(true);
				userThumb.setImageBitmap(userPhoto);
				
				if(userPhoto == null)
					{
					DLog.v("Just set user thumb to null because userPhoto is null");
					}
				else	{
					userThumb.setVisibility(View.VISIBLE);
						}
				
				break;
			// The select button stays enabled in S2, but onClick ignores select presses in this
			// state.
			case S2_SUBMITTING:
				buttonSelect.setText(R.string.photo_submit_text_button_select_s1);
				buttonSubmit.setText(R.string.photo_submit_text_button_submit_s0);
				buttonSubmit.setEnabled(false);
				userThumb.setImageBitmap(userPhoto);
				userThumb.setVisibility(View.VISIBLE);
				
				break;
		}
	}
	
	/**
	 * Queues populateState on the UI thread so background threads can redraw after changing state;
	 * queued runs keep their posting order.
	 */
	private void postPopulateState(){
		runOnUiThread(new Runnable(){
			public void run() { populateState(); }
		});
	}
	
	@Override
	public void onClick(View v) 
	{
		// Select works in S0 and S1 so a chosen photo can be replaced; submit only acts in S1, so
		// a second press while submitting does nothing.
		if(v.equals(buttonSelect))
		{
			switch(state)
			{
				case S0_NEED_PHOTO:
				case S1_WAIT_SUBMIT:
					getUserPhoto();
					break;
			}
		}
		else if(v.equals(buttonSubmit))
		{
			switch(state)
			{
				case S1_WAIT_SUBMIT:
					// Validation failure leaves the state at S1 so the user can correct the fields
					// and press submit again.
					if(!inputsValid())
						return;
					
					state = State.S2_SUBMITTING;
					populateState();
					
	        		String minorStr = getResources().getString(R.string.analytics_event_minor_photo_submit);
	                analyticsKeyRequest = AnalyticsManager.startRequest(getAnalyticsMajorString(), getAnalyticsMinorString(), minorStr);
	                
	            	// The disclaimer prompt or the send runs on a new thread; cancelling the
	            	// disclaimer puts the state back to S1.
	            	new Thread()
	            	{
	    	        	@Override
	    	    		public void run()
	    	    		{
	    	        		if(data.disclaimer_enabled) showDisclaimer();
	    	        		else submit();
	    	    		}
	    	        }.start();
					
					break;
			}
		}
		else
		{
			switch(state)
			{
				case S0_NEED_PHOTO:
					break;
				case S1_WAIT_SUBMIT:
					break;
			}
		}
		// Every click, including the select and submit buttons, is also passed to the base class
		// handler.
		super.onClick(v);
	}
	
	/**
	 * Only checks that each field is non-empty, in the order first name, last name, email,
	 * description, and shows a popup for the first empty one; a single space passes.
	 */
	private boolean inputsValid()
	{	
		if(!data.showInputFields) 
			return true;
		
		String firstName = inputFirstName.getText().toString();
		String lastName = inputLastName.getText().toString();
		String email = inputEmail.getText().toString();
		String comments = inputComments.getText().toString();
		
		if(firstName.length() == 0)
		{
			Popup.popup(this, "First Name Required", "Please input your first name.");
			return false;
		}
		if(lastName.length() == 0)
		{
			Popup.popup(this, "Last Name Required", "Please input your last name.");
			return false;
		}
		if(email.length() == 0)
		{
			Popup.popup(this, "Email Required", "Please input your email address.");
			return false;
		}
		if(comments.length() == 0)
		{
			Popup.popup(this, "Description Required", "Please input a description.");
			return false;
		}
		return true;
	}
	
	private void submit()
	{
		// With no photo URI the send stops here, leaving the state at S2.
		if(userPhotoURI == null) return;
		
		// The email path attaches the URI; the network path sends the decoded bitmap instead and
		// shows a spinner while the request runs.
		if(data.type == Destination.Type.EMAIL){
        	submitUserPhotoEmail(userPhotoURI);
		}
        else{
        	postShowSpinner();
        	submitUserPhotoNetwork();
        }
	}
	
	/**
	 * Submit starts another thread for submit so the send does not run in the popup callback;
	 * Cancel restores S1 and redraws.
	 */
	private void showDisclaimer()
	{
		Popup.actionPopup
        (
            this,
            "Submit photo",
            data.disclaimer,	
            new Runnable(){public void run(){ new Thread(){public void run()
    		{
            	submit();}}.start();
            }},
            "Submit",
            new Runnable(){public void run(){ state = State.S1_WAIT_SUBMIT; postPopulateState(); }},
            "Cancel"
		);
	}
	
	private void getUserPhoto()
	{
		// Only the library option is offered when Config.CANNED is set or the device has no
		// camera.
		if(Config.CANNED || !(Config.HAS_CAMERA))
			Popup.actionPopup
            (
                this,
                "Choose an image",
                "Select a photo from your phone library.",
                new Runnable(){public void run(){ pickUserPhoto();}},
                "Pick Image",
                new Runnable(){public void run(){}},
                "Cancel"
			);
		else
			Popup.actionPopup
            (
                this,
                "Choose an image source",
                "Would you like to take a new picture or select one from your phone library?",
                new Runnable(){public void run(){ pickUserPhoto(); }},
                "Pick Image",
                new Runnable(){public void run(){ takeUserPhoto(); }},
                "Take image",
                new Runnable(){public void run(){}},
                "Cancel"
			);
	}
	
	private void pickUserPhoto()
	{
		// Clearing first means a cancelled pick leaves the screen in S0 with no thumbnail.
		clearUserPhoto();
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, REQUESET_PICK_USER_PHOTO);
	}
	
	private void takeUserPhoto()
	{
		// The output file is named by the current time in milliseconds; when no storage path can
		// be made, the capture is not started and the current photo is kept.
		userPhotoTemporaryPath = KeepsakeActivity.getOutputMediaFileUri(this, String.valueOf(System.currentTimeMillis()) + ".jpg");
		if (userPhotoTemporaryPath == null) {
			Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
			return;
		}
		DLog.v("creating temporary filepath: " + userPhotoTemporaryPath.getPath());		
		clearUserPhoto();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, userPhotoTemporaryPath);
	    startActivityForResult(intent, REQUESET_TAKE_USER_PHOTO);
	}
	
	/**
	 * Drops the bitmap reference before the next decode, requests a garbage collection, and
	 * redraws in S0 through the UI queue.
	 */
	private void clearUserPhoto()
	{
		userPhoto = null;
		System.gc();
		state = State.S0_NEED_PHOTO;
		postPopulateState();
	}
	
	@Override
	protected void onActivityResult(
			int requestCode, int resultCode, Intent intent) 
	{
		// For a capture with EXTRA_OUTPUT the intent may be null, so userPhotoURI can keep an
		// older value here; the capture path later replaces or clears it.
		if(intent != null)
			userPhotoURI = intent.getData();
		
		DLog.v("URI retrieved: " + userPhotoURI);
		
		switch(requestCode)
		{
		case REQUESET_PICK_USER_PHOTO:
	        if(resultCode == RESULT_OK)
	        {	
	        	// Retry decoding at smaller scales when memory runs out
				try
				{
					try
					{
						// Each attempt opens a fresh stream from the content resolver, because the
						// stream from a failed decode has already been consumed.
						DLog.v("Trying scale 1");
						FileInputStream fis = getContentResolver().openAssetFileDescriptor(intent.getData(), "r").createInputStream();
						userPhoto = compressUserPhoto(decodeFileStream(fis, 1));
					}
					catch(FileNotFoundException e)
					{
						DLog.e("Cannot find picked image", e);
						Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
					}
					catch(IOException e)
					{
						DLog.e("Error loading picked image", e);
						Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
					}
					catch(OutOfMemoryError oom)
					{
						// A sample size of 2 decodes half the width and height, a quarter of the
						// pixels; 4 gives a sixteenth.
						try
						{
							DLog.v("Trying scale 2");
							FileInputStream fis2 = getContentResolver().openAssetFileDescriptor(intent.getData(), "r").createInputStream();
							userPhoto = compressUserPhoto(decodeFileStream(fis2, 2));
						}
						catch(FileNotFoundException e)
						{
							DLog.e("Cannot find picked image", e);
							Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
						}
						catch(IOException e)
						{
							DLog.e("Error loading picked image", e);
							Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
						}
						catch(OutOfMemoryError oom2)
						{
							try
							{
								DLog.v("Trying scale 4");
								FileInputStream fis3 = getContentResolver().openAssetFileDescriptor(intent.getData(), "r").createInputStream();
								userPhoto = compressUserPhoto(decodeFileStream(fis3, 4));
							}
							catch(FileNotFoundException e)
							{
								DLog.e("Cannot find picked image", e);
								Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
							}
							catch(IOException e)
							{
								DLog.e("Error loading picked image", e);
								Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
							}
							catch(OutOfMemoryError f)
							{
								DLog.v("Out of memory loading picked image");
								DLog.e("Out of memory loading picked image", f);
								Popup.popup(this, TITLE_PICK_MEM_ERROR, MSG_PICK_MEM_ERROR);
							}
						}
					}
				}
				finally
				{
					// A stream that cannot be decoded yields null, so this popup can follow a more
					// specific error popup shown in a catch block above.
					if(userPhoto == null)
					{
						Popup.popup(this, TITLE_PICK_RETRIEVE_ERROR, MSG_PICK_RETRIEVE_ERROR);
						state = State.S0_NEED_PHOTO;
					}
					else
					{
						state = State.S1_WAIT_SUBMIT;
					}
					populateState();
					System.gc();
				}
	        }
	        break;
		case REQUESET_TAKE_USER_PHOTO:
			if(resultCode == RESULT_OK)
			{
				// The error popup is posted one second later on mainHandler instead of being shown
				// at once.
				if(userPhotoTemporaryPath == null){    
					
					mainHandler.postDelayed(new Runnable(){public void run(){
						
						Popup.popup(PhotoSubmitActivity.this, "Problem retrieving image", "There was a problem retrieving the image.  Try reducing your camera's resolution.");
						
					}}, 1000);
					
					return;
					
				}
				
				File f = new File(userPhotoTemporaryPath.getPath());
				
				// Camera images are not passed through compressUserPhoto, so a taken photo keeps
				// its decoded size.
				try{
					
					DLog.v("Trying scale 1");
					userPhoto = decodeFile(userPhotoTemporaryPath.getPath(), 1);
					state = State.S1_WAIT_SUBMIT;
					populateState();
					
				}catch(OutOfMemoryError oom){
					
					try{
						
						DLog.v("Trying scale 2");
						userPhoto = decodeFile(userPhotoTemporaryPath.getPath(), 2);
						state = State.S1_WAIT_SUBMIT;
						populateState();
						
					}catch(OutOfMemoryError oom2){
						
						try{
							
							DLog.v("Trying scale 4");
							userPhoto = decodeFile(userPhotoTemporaryPath.getPath(), 4);
							state = State.S1_WAIT_SUBMIT;
							populateState();
							
						}catch(OutOfMemoryError oom3){
							
							DLog.v("Out of memory loading taken photo");
							DLog.e("Out of memory loading taken photo", oom3);
							Popup.popup(this, TITLE_TAKE_MEM_ERROR, MSG_TAKE_MEM_ERROR);
							
						}
						
					}
				
				}finally{
					
					// The state set above can still change, because the background save moves to
					// S0 if the JPEG cannot be written.
					if(userPhoto != null)
						saveResultImage(userPhoto);
					// Deleting the temporary file is safe once decoding has ended, because the
					// save works from the bitmap in memory, not this file.
					f.delete();
					if(userPhoto == null){
						userPhotoURI = null;
						Popup.popup(this, TITLE_TAKE_RETRIEVE_ERROR, MSG_TAKE_RETRIEVE_ERROR);
						state = State.S0_NEED_PHOTO;
						populateState();
					}
					System.gc();
					
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Decodes straight from a path with the given sample size; returns null when the file cannot
	 * be decoded.
	 */
	private Bitmap decodeFile(String filePath, int inSampleSize){
		
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(filePath, bmpFactoryOptions);
				
	}
	
	private Bitmap decodeFileStream(FileInputStream fis, int inSampleSize){
		
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = inSampleSize;
		return BitmapFactory.decodeStream(fis, null, o);
				
	}
	
	private Bitmap decodeByteArray(byte[] bytes, int inSampleSize){
		
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = inSampleSize;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
				
	}
	
	
	/**
	 * Sends the attachment through a chooser and resets the state to S0 without redrawing the
	 * buttons.
	 */
	private void submitUserPhotoEmail(Uri uri)
	{
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
            new String[] {data.email_address});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, data.email_subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, data.email_body);
        emailIntent.setType("image/*");
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
             "");
        startActivity(
            Intent.createChooser(emailIntent, "Email with: "));
		
        state = State.S0_NEED_PHOTO;
	}
	
	private void submitUserPhotoNetwork()
	{
		String firstName = inputFirstName.getText().toString();
		String lastName = inputLastName.getText().toString();
		String email = inputEmail.getText().toString();
		String comments = inputComments.getText().toString();
		
		ByteArrayOutputStream userPhotoByteStream = new ByteArrayOutputStream();
		// Re-encodes the bitmap as JPEG at quality 50, so the uploaded bytes are not the original
		// file.
		boolean compress_result = userPhoto.compress(Bitmap.CompressFormat.JPEG, 50, userPhotoByteStream);
		if(compress_result)
		{				
			// This local array shadows the data field, so the destination id below is read through
			// this.data.
			byte[] data = userPhotoByteStream.toByteArray();
			
			// Upload URL is the image base URL, then the upload path, then the destination id.
			String str_url = getResources().getString(R.string.image_base_url) + getResources().getString(R.string.LOADING_PATH_PHOTO_UPLOAD) + this.data.id;
	        
	        Map<String, String> headers = new HashMap<String, String>();
	        headers.put("Content-Type", "image/jpeg");
	        headers.put("FirstName", firstName);
	        headers.put("LastName", lastName);
	        headers.put("Email", email);
	        headers.put("Description", comments);
			
			// The request runs synchronously on this background thread, and only HTTP 200 counts
			// as success.
			Connection connection = ConnectionFactory.getConnection(str_url, ConnectionFactory.RequestMethod.POST, data, headers, null, true, true, false); 
			if(connection.code == 200)
				runOnUiThread(new Runnable(){public void run(){ onSendSuccess(); }});
			else
				runOnUiThread(new Runnable(){public void run(){ onSendFailure(); }});
		}
		else
		{
			Popup.popup(this, "Error submitting photo", "Unable to send your photo.  Please try another photo or try again later.");
			state = State.S1_WAIT_SUBMIT;
		}
		
		// Posted after onSendSuccess or onSendFailure, so their reset to S0 is applied before this
		// redraw runs.
		postPopulateState();
		super.postHideSpinner();
	}
	
	private void onSendSuccess()
	{
		Popup.popup(this, "Photo sent", "Thank you for submitting your photo!");
		endSend();
	}
	
	private void onSendFailure()
	{		
		Popup.serverError(this);
		endSend();
	}
	
	/**
	 * Resets to S0 without redrawing itself; the redraw queued afterwards by
	 * submitUserPhotoNetwork shows the new state.
	 */
	private void endSend(){
		postHideSpinner();
		state = State.S0_NEED_PHOTO;
	}
	
	/**
	 * Scales by width only and keeps the aspect ratio, truncating the height; for example 3000 by
	 * 2000 gives a ratio of 0.6667, so the result is 1000 by 666.
	 */
	private static Bitmap compressUserPhoto(Bitmap original)
	{
		if(original == null) return null;
		if(original.getWidth() < MAX_IMAGE_WIDTH) return original;
		
		float ratio = (float)original.getHeight() / original.getWidth();
		int w = Math.min(original.getWidth(), MAX_IMAGE_WIDTH);
		int h = (int)(w * ratio);
		return Bitmap.createScaledBitmap(original, w, h, false); 
	}
	
	/**
	 * Shows the spinner on the calling thread, then encodes and writes on a new thread, which
	 * hides the spinner when it finishes.
	 */
	private void saveResultImage(final Bitmap bmp){
		
		showSpinner();
		new Thread(){
			public void run(){
				saveResultImageSync(bmp);
			}
		}.start();
	}
	
	/**
	 * Writes a quality-50 JPEG of the bitmap to a new time-named file, points userPhotoURI at it,
	 * and sets the state from the outcome: S1 on success, S0 on any failure.
	 */
	private void saveResultImageSync(Bitmap bitmap){
		
		// Write the image as a JPEG file to external storage
		ByteArrayOutputStream postStream = new ByteArrayOutputStream();
        boolean compress_result = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, postStream);
        if(compress_result){
	
        	String storageState = Environment.getExternalStorageState();
        	DLog.v("...External Storage state: " + storageState);
        	boolean mediaAvailable = false;
        	boolean mediaWriteable = false;
        	if(Environment.MEDIA_MOUNTED.equals(storageState)) {
        		mediaAvailable = true;
        		mediaWriteable = true;
        	} else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
        		mediaAvailable = true;
        	}
        	// A read-only mount sets mediaAvailable but not mediaWriteable, so it is handled as
        	// unavailable, as is a Pictures folder that can't be made.
        	File imageFile = mediaAvailable && mediaWriteable ? KeepsakeActivity.getOutputMediaFile(this, "image_" + String.valueOf(System.currentTimeMillis()) + ".jpg") : null;
        	if(imageFile != null){
        		DLog.v("...Attempting to save file to : " + imageFile.getAbsolutePath());
        		try{
        			OutputStream outputStream = new FileOutputStream(imageFile);
        			outputStream.write(postStream.toByteArray());
        			outputStream.close();
        			DLog.v("Setting uri for saved image: file://" + imageFile.getAbsolutePath());
        			// This file URI is what the email path attaches for a taken photo.
        			userPhotoURI = Uri.parse("file://" + imageFile.getAbsolutePath());
        			MediaFileScanner activity = new MediaFileScanner(this, imageFile);
        			activity.scanFile();
        			
        			// The media scanner is asked to index the new file before the state moves to
        			// S1.
        			state = State.S1_WAIT_SUBMIT;
        			
        		} catch (IOException e) {
        		    DLog.v("ExternalStorage Error writing " + imageFile + ": " + e.getMessage());
        			state = State.S0_NEED_PHOTO;
        		}
        	}
        	else{
        		DLog.v("Device storage media unavailable: state:" + storageState);
    			Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
    			state = State.S0_NEED_PHOTO;
        	}
        }
    	else{
        	DLog.v("Compress not successful:");
			Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.");
			state = State.S0_NEED_PHOTO;
        }
    	// The spinner is hidden and the buttons redrawn on every path, success or failure.
    	super.postHideSpinner();
    	runOnUiThread(new Runnable(){
    		public void run(){
    			populateState();
    		}
    	});
		
	}
	
	private String getDateString(Calendar cal, String formatString){
		SimpleDateFormat sdf = new SimpleDateFormat(formatString);
		return sdf.format(cal.getTime());
	}

	/**
	 * Returns the resource id of the loading path string, not the path text.
	 */
	@Override
	protected int getLoadingPath() 
	{
		return R.string.LOADING_PATH_PHOTO_UPLOADS;
	}

	@Override
	protected boolean shouldRefreshOnResume() {
		return false;
	}


	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_photo_submit;
	}

}
