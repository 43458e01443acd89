/*
 * Collects Forecast objects from a weather card node. It looks under a Forecasts wrapper when one
 * exists and otherwise directly on the node.
 */
package com.belravel.nba.mobile.weather;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The list of forecasts of a weather card, in feed order (the current one first): the Forecast
 * children of its Forecasts element, or of the card data itself when it has none.
 */
public class WeatherForecast
{
	public final ArrayList<Forecast> forecasts = new ArrayList<>();

	public WeatherForecast(Node node)
	{
		// Both layouts are accepted, so a card without the wrapper still yields its direct
		// Forecast children.
		Node list = node.hasChildWithName("Forecasts") ? node.getChildWithName("Forecasts") : node;
		for (Node child : list.getChildrenWithName("Forecast")) {
			forecasts.add(new Forecast(child));
		}
	}
}
