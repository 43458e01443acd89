/*
 * Serializable data classes for a venue's ride-share points, each holding its coordinates, its
 * pick-up or drop-off limits and the services that serve it, so a whole point can travel between
 * screens.
 */
package com.belravel.nba.mobile.uber;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ride-share screen of a venue: its pick-up and drop-off points ({@link Location}), each with
 * the ride services that serve it. Only the point model is used in this build: the detail screen
 * ({@link UberLocationDetailActivity}) is handed a point through its static field.
 */
public class UberMapActivity extends YinzMenuActivity {

    /** A pick-up or drop-off point near the venue. */
    public static class Location implements Serializable {

        /**
         * A fixed serial id keeps a serialized point readable on the other side as long as the
         * fields stay compatible.
         */
        private static final long serialVersionUID = 1L;

        /**
         * The text fields start empty rather than null.
         */
        public String title = "";
        public String locationDescription = "";
        public String venueName = "";
        public String imageUrl = "";
        public double latitude;
        public double longitude;
        /** Riders can only be dropped off here, or only picked up. */
        public boolean dropOffOnly;
        public boolean pickUpOnly;
        /**
         * Starts as an empty list, so a point with no services can be iterated without a null
         * check.
         */
        public ArrayList<Service> services = new ArrayList<>();

        /** A ride service at a point: its type ("uber" or "lyft"), logo and partner client id. */
        public static class Service implements Serializable {

            private static final long serialVersionUID = 1L;

            public String type = "";
            public String logoURL = "";
            public String clientID = "";
        }
    }
}
