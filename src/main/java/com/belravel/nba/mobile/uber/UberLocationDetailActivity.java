/*
 * Shows one ride-share location's name, description, image and arrive/depart text, then offers one
 * button per ride service that opens that service's app or website. The location comes from the
 * static location field, which must be set before the activity starts. The inside-radius extra
 * decides both the arrive/depart wording and whether the location is used as pickup or
 * destination. Drop-off-only and pick-up-only locations hide the buttons when the direction does
 * not fit.
 */
package com.belravel.nba.mobile.uber;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.ArrayList;

public class UberLocationDetailActivity extends YinzMenuActivity
{
    /**
     * Intent extra key for a boolean; when it is absent, insideRadius defaults to false and the
     * user is treated as arriving.
     */
    public static final String EXTRA_INSIDE_RADIUS = "Uber Location Detail Activity Extra Inside Radius";

    /**
     * Static handoff: whatever was last assigned here is shown; if it is null, onCreate leaves
     * every detail view unfilled and adds no buttons.
     */
    public static UberMapActivity.Location location;

    /**
     * True when the user is inside the venue radius, so trips start at this location instead of
     * ending there.
     */
    private boolean insideRadius;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setTitle("Detail");

        Intent intent = getIntent();
        insideRadius = intent.getBooleanExtra(EXTRA_INSIDE_RADIUS, false);

        setContentView(R.layout.uber_location_detail_activity);
        ViewGroup buttonContainer = (ViewGroup) findViewById(R.id.ride_there_button_container);

        if(location != null){
            format.formatTextView((TextView) findViewById(R.id.location_detail_name), location.title);
            format.formatTextView((TextView) findViewById(R.id.location_detail_location), location.locationDescription);
            // Departing when inside the radius, arriving otherwise; the branch below may overwrite
            // this text.
            format.formatTextView((TextView) findViewById(R.id.location_detail_arriving_departing), insideRadius ? "Departing from " + location.venueName : "Arriving at " + location.venueName);

            Picasso.get().load(location.imageUrl).into((ImageView) findViewById(R.id.location_detail_image));

            // A drop-off-only spot cannot be a pickup when departing, and a pick-up-only spot
            // cannot be a destination when arriving; in either case the service buttons are hidden
            // and the text states the restriction.
            if(location.dropOffOnly && insideRadius){
                findViewById(R.id.ride_there_button_container).setVisibility(View.GONE);
                format.formatTextView((TextView) findViewById(R.id.location_detail_arriving_departing), "Drop-off only");
            } else if(location.pickUpOnly && !insideRadius){
                findViewById(R.id.ride_there_button_container).setVisibility(View.GONE);
                format.formatTextView((TextView) findViewById(R.id.location_detail_arriving_departing), "Pick-up only");
            } else {
                setUpRideServicesButton(buttonContainer, location.services);
            }


        }

    }

    /**
     * Adds one inflated button per service, in list order, each showing the service logo loaded by
     * Picasso.
     */
    private void setUpRideServicesButton(ViewGroup buttonContainer, ArrayList<UberMapActivity.Location.Service> services){

        for(final UberMapActivity.Location.Service service : services){
            // Inflated with attachToRoot false so the parent's layout params apply; the view is
            // added explicitly once its listener is set.
            LinearLayout view = (LinearLayout) inflate.inflate(R.layout.ride_share_button, buttonContainer, false);
            Picasso.get().load(service.logoURL).into((ImageView) view.findViewById(R.id.ride_share_image));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matched case-insensitively; any type other than lyft, including unknown
                    // ones, takes the uber branch.
                    switch(service.type.toLowerCase()) {
                        case "lyft":
                            // Inside the radius the location is the pickup, otherwise the
                            // destination.
                            String uri = insideRadius ?
                                    "lyft://ridetype?id=lyft&pickup[latitude]=" + location.latitude + "&pickup[longitude]=" + location.longitude + "&partner=" + service.clientID :
                                    "lyft://ridetype?id=lyft&destination[latitude]=" + location.latitude + "&destination[longitude]=" + location.longitude + "&partner=" + service.clientID;
                            Intent finalIntent;
                            try {
                                // Throws NameNotFoundException when that package is not installed,
                                // which switches to a web URL carrying only the client ID.
                                getPackageManager().getPackageInfo("me.lyft.android", PackageManager.GET_ACTIVITIES);
                                finalIntent = new Intent(Intent.ACTION_VIEW);
                                finalIntent.setData(Uri.parse(uri));
                            } catch (PackageManager.NameNotFoundException e) {
                                uri = "https://lyft.com/ride?id=lyft&partner=" + service.clientID;
                                finalIntent = new Intent(Intent.ACTION_VIEW);
                                finalIntent.setData(Uri.parse(uri));
                            }
                            startActivity(finalIntent);
                            break;
                        case "uber":
                        default:
                            // Inside the radius the location is the pickup; outside, the pickup is
                            // the user's current location and the location is the dropoff,
                            // labelled with its title.
                            String uberUri = insideRadius ? "uber://?action=setPickup&pickup[latitude]=" + location.latitude + "&pickup[longitude]=" + location.longitude + "&pickup[nickname]=" + location.title + "&client_id=" + service.clientID
                                    :
                                    "uber://?action=setPickup&pickup=my_location&dropoff[latitude]=" + location.latitude + "&dropoff[longitude]=" + location.longitude + "&dropoff[nickname]=" + location.title + "&client_id=" + service.clientID;
                            Intent uberIntent;
                            try {
                                getPackageManager().getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
                                uberIntent = new Intent(Intent.ACTION_VIEW);
                                uberIntent.setData(Uri.parse(uberUri));
                            } catch (PackageManager.NameNotFoundException e) {
                                // Without the app installed, the sign-up page is opened instead,
                                // with no location data.
                                uberUri = "https://m.uber.com/sign-up?client_id=" + service.clientID;
                                uberIntent = new Intent(Intent.ACTION_VIEW);
                                uberIntent.setData(Uri.parse(uberUri));
                            }
                            startActivity(uberIntent);
                            break;
                    }
                }
            });

            buttonContainer.addView(view);
        }
    }

}
