/*
 * Starts an external QR scanner when the screen is created, and again each time the button is
 * pressed. It then opens the scanned text as a browsable URI. Scanner results come back through
 * onActivityResult under REQUEST_SCAN_QR. populate must run before launchScanner or any listener
 * callback, because it assigns the view fields they use. The QRProcessor callbacks hide the
 * spinner and show the icon again on the UI thread.
 */
package com.belravel.nba.mobile.qr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;

public class QrActivity extends YinzMenuActivity implements QRProcessor.QRProcessorListner,
		OnClickListener
{
	/**
	 * These stay null until populate assigns them from the layout.
	 */
	private View icon, spinner, button;

	/**
	 * This request code lets onActivityResult tell scanner results apart from other results.
	 */
	private static final int REQUEST_SCAN_QR = 0;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		populate();
		launchScanner();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		setTitle("QR CODE READER");
	}

	@Override
	public void onActivityResult(int request, int result, Intent data)
	{
		// A cancelled scan or any other request code is ignored and leaves the screen as it is.
		if (request == REQUEST_SCAN_QR && result == Activity.RESULT_OK)
		{
			String scanResult = data.getStringExtra("SCAN_RESULT");
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(scanResult));
			view.addCategory(Intent.CATEGORY_BROWSABLE);
			// Clearing the component and selector leaves the system to resolve the target only by
			// action, category and data.
			view.setComponent(null);
			view.setSelector(null);
			try
			{
				startActivity(view);
			}
			catch (ActivityNotFoundException anfe)
			{
				DLog.e("No app found to open scanned QR code", anfe);
				Popup.popup(this, "Error processing QR Code",
						"No app on this phone can open this QR Code.");
			}
		}
	}

	@Override
	public void onError(Exception e)
	{
		// View changes are posted with runOnUiThread, so they run on the UI thread whatever thread
		// reports the error.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				spinner.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			}
		});
		DLog.e("Error processing qr code", e);
		Popup.popup(this, "Error processing QR Code",
				"An error occurred while processing your QR Code. Please verify that it is a Verizon Center QR Code and try again");
	}

	@Override
	public void onIntentReceived(Intent intent)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				spinner.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			}
		});
		super.startActivity(intent);
	}

	public void onClick(View v)
	{
		// Only the scan button restarts the scanner, though any view given this listener calls
		// here.
		if (v.equals(button))
			launchScanner();
	}

	private void populate()
	{
		setContentView(R.layout.qr_activity);
		icon = findViewById(R.id.qr_activity_icon);
		spinner = findViewById(R.id.qr_activity_spinner);
		// The spinner starts GONE, so it takes no layout space until shown.
		spinner.setVisibility(View.GONE);
		button = findViewById(R.id.qr_activity_button);
		button.setOnClickListener(this);
	}

	private void launchScanner()
	{
		// When isFromAmazonStore is true, nothing is launched and the screen just shows its
		// layout.
		if (!BaseConfig.isFromAmazonStore)
		{
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			try
			{
				super.startActivityForResult(intent, REQUEST_SCAN_QR);
			}
			catch (ActivityNotFoundException anfe)
			{
				// If no app handles the scan action, the user is offered the scanner's store page,
				// and Cancel runs an empty runnable.
				Popup.actionPopup(
						this,
						"Barcode scanner not found",
						"This phone does not appear to have a barcode scanner.  Please download \"Barcode Scanner\" from \"ZXing Team\" from the Google Play Store.",
						new Runnable()
						{
							public void run()
							{
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id=com.google.zxing.client.android")));
							}
						}, "Open Market", new Runnable()
						{
							public void run()
							{
							}
						}, "Cancel");
			}
		}        
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_qr;
	}
}
