/*
 * Shows a barcode image in a draggable frame: onCreate takes an optional title and barcode URL
 * from the launching intent, and populateViews either uses that URL or builds one from resources
 * and the Ticketmaster account id. The image is loaded by a Picasso instance whose OkHttp client
 * adds an access-ticket header to every request. A load failure shows an alert that ends the
 * activity, and onDestroy shuts the Picasso instance down. Touches on the frame move it with the
 * finger and snap it back on release.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.afl.aflw.android.R;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class STHBarcodeActivity extends YinzMenuActivity implements ImageCache.ImageCacheListener, View.OnTouchListener {

    public static final String BARCODE_URL = "barcode url for item";

    private FrameLayout barcodeContainer;
    private ImageView barcode;

    /**
     * Offsets from the finger's raw screen position to the frame's position, set on ACTION_DOWN
     * and reused on each ACTION_MOVE.
     */
    float dX;
    float dY;

    private String title;

    /**
     * Null unless the intent carries BARCODE_URL; populateViews fills it with a built base URL
     * otherwise.
     */
    String barCodeBaseUrl;

    private Picasso picasso;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the title and URL fields are set before the
        // base class's onCreate runs.
        title = getIntent().getStringExtra("Ticket hub home activity title");
        if (getIntent().hasExtra(BARCODE_URL)) {
            barCodeBaseUrl = getIntent().getStringExtra(BARCODE_URL);
        }
		super.onCreate(savedInstanceState);
	}

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // A missing title extra shows as an empty title, not as "null".
        setTitle(title == null ? "" : title);
        DLog.v("SET PAGE TITLE: Discount Barcode");
    }

    @Override
    public void onImageRetreived(String key, Bitmap image, Object container) {
        // Any container other than an ImageView gets no bitmap, but the spinner is still hidden.
        if (container instanceof ImageView){
            ImageView iv = (ImageView) container;
            iv.setImageBitmap(image);
            iv.setVisibility(View.VISIBLE);
            DLog.v("SSO|Ticketmaster", "returned with barcode, setting now");
        }
        hideSpinner();
    }

	@Override
    protected void populateViews() {
        super.populateViews();
    	setContentView(R.layout.activity_sthbarcode);

        barcode = (ImageView) findViewById(R.id.barcode);

        barcodeContainer = (FrameLayout) findViewById(R.id.barcode_frame);

        barcodeContainer.setOnTouchListener(this);

        String requestUrl;
        // With no URL from the intent, the URL is the sign-on server plus the barcode path, with
        // application, a 300 by 300 size and, only if known, the Ticketmaster account id as query
        // parameters.
        if (barCodeBaseUrl == null){
            barCodeBaseUrl = resources.getString(ResourceCache.retrieveStringResourceId(this, "signon_server_url"));
            barCodeBaseUrl += resources.getString(R.string.LOADING_PATH_BARCODE);

            Uri.Builder barCodeImageUriBuilder = Uri.parse(barCodeBaseUrl).buildUpon();
            barCodeImageUriBuilder.appendQueryParameter("application", Config.APP_ID);
            barCodeImageUriBuilder.appendQueryParameter("height", "300");
            barCodeImageUriBuilder.appendQueryParameter("width", "300");

            String accountId = TicketmasterManager.getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                barCodeImageUriBuilder.appendQueryParameter("tmacctid", accountId);
            }
            requestUrl = barCodeImageUriBuilder.build().toString();
        } else {
            requestUrl = barCodeBaseUrl;
        }
        DLog.v("SSO|BARCODE", "requesting bar code from: " + requestUrl);
        //* replace our standard client so we can insert the access ticket header for the barcode requests
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The ticket is read for each request rather than once, so a ticket cached later
                // is still sent.
                String accessTicket = BelravelAccountManager.getCachedAccessTicket();
                Request.Builder builder = request.newBuilder().addHeader("X-BelraVel-Ticket", accessTicket );
                Request newRequest = builder.build();
                return chain.proceed(newRequest);
            }
        }).build();

        // If populateViews runs again, the earlier Picasso instance is shut down before being
        // replaced.
        if (picasso != null) {
            picasso.shutdown();
        }
        picasso = new Picasso.Builder(this)
				.downloader(new OkHttp3Downloader(client)).build();
        picasso.load(requestUrl).into(barcode, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                barcode.setVisibility(View.VISIBLE);
                hideSpinner();
            }

            @Override
            public void onError(Exception e) {
                // OK cancels the dialog and finishes the activity, so a failed load never leaves
                // an empty barcode screen.
                AlertDialog alert = new AlertDialog.Builder(STHBarcodeActivity.this)
                        .setTitle(R.string.error)
                        .setMessage("There was an issue retrieving your card. Please try again later.")
                        .setPositiveButton(com.belravel.nbamoji.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finish();
                            }
                        }).create();
                alert.show();
                hideSpinner();
            }
        });

    }
    
    @Override
    protected void onDestroy() {
        // Nulling the field after shutdown avoids shutting the same instance down a second time.
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
        super.onDestroy();
    }

    @Override
    public String getAnalyticsMajorString() {
    	return "STH_CARD";
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Example: a frame at x=50 touched at rawX=200 gives dX=-150, so a move to
                // rawX=260 puts the frame at x=110, keeping the grab point under the finger.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // A zero duration makes the frame follow the finger with no lag.
                view.animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();
                break;

            case MotionEvent.ACTION_UP:
                // On release the frame slides back to (0,0) within its parent over 100 ms.
                view.animate()
                        .x(0)
                        .y(0)
                        .setDuration(100)
                        .start();
                break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DOWN, is what makes Android deliver the
        // later MOVE and UP events to this listener.
        return true;
    }
}
