package com.belravel.nfl.mobile.widget;

import com.belravel.nba.mobile.widget.AppWidgetV2;

/**
 * The NFL build's home-screen widget provider. It is the same widget as AppWidgetV2 registered
 * under the NFL package; AppWidgetV2.getWidgetClass() names it in NFL builds so component
 * lookups, alarms and cleanup target the provider that is registered there.
 */
public class NFLAppWidget extends AppWidgetV2 {
}
