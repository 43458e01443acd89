/*
 * Runs the keepsake's photo step and builds the final image. On a first start only, onCreate reads
 * the template and photo mode from the arguments and launches the gallery or the camera.
 * onActivityResult records the returned Uri, and showPhoto decodes it once the views exist.
 * populateViews loads the frame asynchronously into frame, and the submit click composes photo and
 * frame into one bitmap, writes it as a JPEG and reports through finishWithResult. photoUri and
 * captureUri survive recreation in the saved state; the bitmaps do not, and the photo is decoded
 * again from photoUri.
 */
package com.belravel.nba.mobile.keepsake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.YinzFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The keepsake's edit step: gets the user's photo (from the library or the camera, as the pick
 * step chose), shows it under the keepsake's frame, and on the titlebar's submit button draws
 * both into one JPEG. The result goes back through {@link KeepsakeActivity#onFragmentResult}
 * with the file's Uri as data, or RESULT_MEMORY_ERROR / RESULT_WRITE_ERROR.
 */
public class KeepsakeEditFragment extends YinzFragment implements View.OnClickListener {

	private static final String TAG = "KeepsakeEditFragment";

	/** Where the photo comes from. */
	public enum SelectMode {
		PICK_PHOTO, TAKE_PHOTO
	}

	/**
	 * Argument keys: the selected Keepsake as a Serializable, and the SelectMode as its enum name,
	 * both read back in onCreate.
	 */
	public final static String ARG_KEEPSAKE_SELECTED = "Keepsake Edit Activity extra selected keepsake",
								ARG_PHOTO_MODE = "Keepsake Edit Activity extra photo mode";

	private final static String BUNDLE_PHOTO_URI = "Keepsake Edit bundle photo uri",
								BUNDLE_CAPTURE_URI = "Keepsake Edit bundle capture uri";

	/**
	 * Request codes that tell the two photo sources apart in onActivityResult, which ignores
	 * results with any other code.
	 */
	private static final int REQUEST_PICK_PHOTO = 11, REQUEST_TAKE_PHOTO = 12;

	/** The longer side of the finished keepsake, in pixels, when the frame gives no size. */
	private static final int OUTPUT_LONG_SIDE = 1600, OUTPUT_SHORT_SIDE = 1200;

	private Keepsake keepsake;
	private SelectMode mode = SelectMode.PICK_PHOTO;

	/**
	 * The file Uri handed to the camera app. On a camera result it becomes photoUri, because the
	 * photo is read from where the camera wrote it and not from the returned intent.
	 */
	private Uri captureUri;
	private Uri photoUri;

	/**
	 * photo stays null until showPhoto decodes photoUri. frame stays null until the image cache
	 * delivers it, and until then compose falls back to the template's orientation.
	 */
	private Bitmap photo;
	private Bitmap frame;

	private ImageView photoView;
	private ImageView frameView;

	public static KeepsakeEditFragment newInstance(Bundle args) {
		KeepsakeEditFragment frag = new KeepsakeEditFragment();
		if (args != null) {
			frag.setArguments(args);
		}
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			keepsake = (Keepsake) args.getSerializable(ARG_KEEPSAKE_SELECTED);
			String modeName = args.getString(ARG_PHOTO_MODE);
			if (modeName != null) {
				// valueOf needs the exact enum name; any other string throws
				// IllegalArgumentException.
				mode = SelectMode.valueOf(modeName);
			}
		}

		// A restored fragment keeps its Uris and does not launch the picker or camera again. Only
		// a fresh start calls requestPhoto.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable(BUNDLE_PHOTO_URI);
			captureUri = savedInstanceState.getParcelable(BUNDLE_CAPTURE_URI);
		} else {
			requestPhoto();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoUri != null) {
			outState.putParcelable(BUNDLE_PHOTO_URI, photoUri);
		}
		if (captureUri != null) {
			outState.putParcelable(BUNDLE_CAPTURE_URI, captureUri);
		}
	}

	private void requestPhoto() {
		Context con = getActivity();
		// Without an activity no Intent can be started, so nothing is requested.
		if (con == null) {
			return;
		}
		if (mode == SelectMode.TAKE_PHOTO) {
			// The timestamp gives each capture its own file name.
			captureUri = KeepsakeActivity.getOutputMediaFileUri(con, "keepsake_photo_" + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			// Lets the camera app write to captureUri.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK_PHOTO);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK_PHOTO && requestCode != REQUEST_TAKE_PHOTO) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			// No photo: the keepsake is abandoned.
			finishWithResult(Activity.RESULT_CANCELED, null);
			return;
		}
		// A camera result uses captureUri, while the library returns its choice as the intent's
		// data. A missing Uri ends the step the same way a user cancel does.
		photoUri = requestCode == REQUEST_TAKE_PHOTO ? captureUri : (data != null ? data.getData() : null);
		if (photoUri == null) {
			finishWithResult(Activity.RESULT_CANCELED, null);
			return;
		}
		// Drops any earlier decode so that showPhoto reads the new Uri.
		photo = null;
		showPhoto();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.keepsake_edit_fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		KeepsakeActivity ka = (KeepsakeActivity) getActivity();
		if (ka != null) {
			// Submit is shown only once a photo Uri is known. showPhoto turns it on later if the
			// decode finishes while the fragment is resumed.
			ka.showSubmitButton(photoUri != null);
			View submit = ka.getSubmitButton();
			if (submit != null) {
				submit.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		KeepsakeActivity ka = (KeepsakeActivity) getActivity();
		if (ka != null && ka.getSubmitButton() != null) {
			// The submit button belongs to the activity. Its listener is cleared and the button
			// hidden on pause, so clicks cannot reach this fragment while another step is on
			// screen.
			ka.getSubmitButton().setOnClickListener(null);
			ka.showSubmitButton(false);
		}
	}

	@Override
	protected void populateViews() {
		View root = getView();
		if (root == null) {
			return;
		}
		photoView = (ImageView) root.findViewById(R.id.keepsake_edit_photo);
		frameView = (ImageView) root.findViewById(R.id.keepsake_edit_frame);

		// Covers a photo chosen before the views existed: showPhoto returned early then, because
		// photoView was null.
		showPhoto();

		if (keepsake != null && keepsake.frame_url != null) {
			// The keepsake is passed as the tag. The frame is stored and shown inside a posted
			// Runnable, so the view is touched on the UI thread. A null bitmap leaves frame null,
			// and compose then uses the fallback size.
			ImageCache.retreiveImage(handler, keepsake.frame_url, new ImageCache.ImageCacheListener() {
				@Override
				public void onImageRetreived(String image_url, final Bitmap b, Object tag) {
					postOnUiThread(new Runnable() {
						public void run() {
							frame = b;
							if (b != null && frameView != null) {
								format.formatImageView(frameView, b);
							}
						}
					});
				}
			}, keepsake);
		}
	}

	private void showPhoto() {
		// Before populateViews runs, or before a Uri is known, there is nothing to show. The later
		// caller makes the call again.
		if (photoView == null || photoUri == null) {
			return;
		}
		// Decodes only once per Uri. After a recreation photo is null again and is rebuilt from
		// the saved photoUri.
		if (photo == null) {
			try {
				photo = decodePhoto(photoUri, OUTPUT_LONG_SIDE);
			} catch (OutOfMemoryError e) {
				DLog.e(TAG + ": out of memory decoding the photo", e);
				finishWithResult(KeepsakeActivity.RESULT_MEMORY_ERROR, null);
				return;
			}
		}
		// A null decode ends the step with RESULT_WRITE_ERROR. That happens on an unreadable
		// stream, a missing activity, or a format BitmapFactory cannot read.
		if (photo == null) {
			finishWithResult(KeepsakeActivity.RESULT_WRITE_ERROR, null);
			return;
		}
		photoView.setImageBitmap(photo);
		KeepsakeActivity ka = (KeepsakeActivity) getActivity();
		// Only a resumed fragment drives the submit button; otherwise onResume shows it based on
		// photoUri.
		if (ka != null && isResumed()) {
			ka.showSubmitButton(true);
		}
	}

	/** The photo, scaled down by powers of two until its longer side is at most maxSide; null if unreadable. */
	private Bitmap decodePhoto(Uri uri, int maxSide) {
		Context con = getActivity();
		if (con == null) {
			return null;
		}
		try {
			// The first pass reads only the dimensions and allocates no pixels. The stream is then
			// opened again, because the first read has consumed it.
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = con.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();

			int sample = 1;
			int longSide = Math.max(bounds.outWidth, bounds.outHeight);
			// Doubles the sample while one more halving would still leave the long side at least
			// maxSide. Take a 4000 x 3000 photo with maxSide 1600: 4000 / 2 = 2000 keeps going,
			// 4000 / 4 = 1000 stops. So sample is 2 and the photo decodes at about 2000 x 1500. A
			// photo whose long side is under 3200, or whose bounds could not be read, stays at
			// sample 1.
			while (longSide / (sample * 2) >= maxSide) {
				sample *= 2;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			in = con.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			Bitmap b = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return b;
		} catch (IOException e) {
			DLog.e(TAG + ": cannot read the photo " + uri, e);
			return null;
		} catch (SecurityException e) {
			DLog.e(TAG + ": no access to the photo " + uri, e);
			return null;
		}
	}

	/** Submit: draws the photo (centre-cropped) and the frame over it into the keepsake file. */
	@Override
	public void onClick(View v) {
		Context con = getActivity();
		// Submit does nothing until a photo has been decoded.
		if (con == null || photo == null) {
			return;
		}
		Bitmap out;
		try {
			out = compose();
		} catch (OutOfMemoryError e) {
			DLog.e(TAG + ": out of memory composing the keepsake", e);
			finishWithResult(KeepsakeActivity.RESULT_MEMORY_ERROR, null);
			return;
		}

		// A timestamped name makes each keepsake a new file. The same name later builds the Uri
		// sent back as the result.
		String fileName = "keepsake_" + System.currentTimeMillis() + ".jpg";
		File file = KeepsakeActivity.getOutputMediaFile(con, fileName);
		if (file == null) {
			finishWithResult(KeepsakeActivity.RESULT_WRITE_ERROR, null);
			return;
		}
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			// compress reports failure by returning false. That is turned into an IOException so
			// it takes the write-error path.
			if (!out.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
				throw new IOException("JPEG compression failed");
			}
		} catch (IOException e) {
			DLog.e(TAG + ": cannot write the keepsake " + file, e);
			finishWithResult(KeepsakeActivity.RESULT_WRITE_ERROR, null);
			return;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ignored) {
				}
			}
			// The composed bitmap is freed whether or not the write succeeded; only the file is
			// kept.
			out.recycle();
		}

		Intent result = new Intent();
		result.setData(KeepsakeActivity.getOutputMediaFileUri(con, fileName));
		finishWithResult(Activity.RESULT_OK, result);
	}

	private Bitmap compose() {
		int width, height;
		// With a loaded frame, the output takes the frame's pixel size so the frame can be drawn
		// unscaled at 0,0. Without one, the template type picks the fallback size.
		if (frame != null) {
			width = frame.getWidth();
			height = frame.getHeight();
		} else if (keepsake != null && keepsake.type == Keepsake.Type.LANDSCAPE) {
			width = OUTPUT_LONG_SIDE;
			height = OUTPUT_SHORT_SIDE;
		} else {
			width = OUTPUT_SHORT_SIDE;
			height = OUTPUT_LONG_SIDE;
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// FILTER_BITMAP_FLAG smooths the photo as it is scaled into the output.
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		// Centre-crop the photo to the output's shape.
		float scale = Math.max((float) width / photo.getWidth(), (float) height / photo.getHeight());
		// scale is the larger of the two ratios, so the photo covers the whole output. For a 1200
		// x 1600 output and a 2000 x 1500 photo: scale = max(0.6, 1.067) = 1.067, so the source is
		// 1125 x 1500. Then left = (2000 - 1125) / 2 = 437 and top = 0, and the middle strip is
		// stretched to fill the output.
		int srcW = Math.round(width / scale);
		int srcH = Math.round(height / scale);
		int left = (photo.getWidth() - srcW) / 2;
		int top = (photo.getHeight() - srcH) / 2;
		canvas.drawBitmap(photo, new Rect(left, top, left + srcW, top + srcH), new Rect(0, 0, width, height), paint);

		if (frame != null) {
			canvas.drawBitmap(frame, 0, 0, paint);
		}
		return out;
	}

	private void finishWithResult(final int resultCode, final Intent data) {
		final KeepsakeActivity ka = (KeepsakeActivity) getActivity();
		// A detached fragment has no activity to report to, and the result is dropped.
		if (ka == null) {
			return;
		}
		// Posted, so the fragment switch does not run inside this fragment's own callbacks.
		postOnUiThread(new Runnable() {
			public void run() {
				ka.onFragmentResult(KeepsakeActivity.REQUEST_EDIT_KEEPSAKE, resultCode, data);
			}
		});
	}
}
