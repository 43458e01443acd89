/*
 * Reads a forecast node into display-ready public fields: numbers parsed with a zero fallback, a
 * combined city and state label, and the DateTime text reformatted into a local time string and
 * date string. The two private helpers turn empty or malformed input into 0 or null instead of
 * throwing. The constructor then chooses between formatted and raw text.
 */
package com.belravel.nba.mobile.weather;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One weather forecast (Forecast element of a weather card): when it is for, where, the
 * conditions, temperature and chance of rain, and whether it is day or night there.
 */
public class Forecast
{
	/**
	 * This is the feed's timestamp pattern, with a literal T between date and time and no zone
	 * part, so the parsed value is read in the device's default time zone.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public String formattedTime;
	public String formattedDate;
	public String formattedLocation;
	public String venueName;
	public String weatherDescription;
	public String weatherIcon;
	public double temperature;
	public double precipitationChance;
	public boolean isDay;

	public Forecast(Node node)
	{
		venueName = node.getTextForChild("VenueName");
		weatherDescription = node.getTextForChild("Description");
		weatherIcon = node.getTextForChild("Icon");
		temperature = parseNumber(node.getTextForChild("Temperature"));
		precipitationChance = parseNumber(node.getTextForChild("PrecipitationChance"));
		// A missing IsDay counts as day; only a present child is read as a boolean.
		isDay = !node.hasChildWithName("IsDay") || node.getBooleanChildWithName("IsDay");

		String city = node.getTextForChild("City");
		String state = node.getTextForChild("State");
		// City and State join as "City, State". If one is empty the other stands alone, and if
		// both are empty the result is the State value as read.
		formattedLocation = TextUtils.isEmpty(city) ? state
				: (TextUtils.isEmpty(state) ? city : city + ", " + state);

		String dateTime = node.getTextForChild("DateTime");
		Date date = parseDate(dateTime);
		if (date != null) {
			// Both outputs use the device locale, giving text such as "7:30 PM" and "Sat 14 Mar".
			formattedTime = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date);
			formattedDate = new SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(date);
		} else {
			// An empty or unparseable DateTime is shown raw in both fields.
			formattedTime = dateTime;
			formattedDate = dateTime;
		}
	}

	private static double parseNumber(String text)
	{
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		try {
			// Whitespace is trimmed first, so " 72.5 " gives 72.5. Text such as "n/a" gives 0, the
			// same as a real zero.
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Date parseDate(String text)
	{
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
