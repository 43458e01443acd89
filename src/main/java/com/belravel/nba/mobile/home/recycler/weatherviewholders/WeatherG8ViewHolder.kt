/*
 * Binds a WeatherForecast list into a venue card: a current-weather block with venue name and
 * location, a strip of forecast items, and a blurred venue picture behind a clear copy. bind
 * requests data through the optional loader when Card.getWeatherForecasts is null, and binds only
 * when that list is present. bindForecast uses at most the first four entries. The first fills the
 * fixed views and sets currentDay, and the rest become inflated items showing time and icon. After
 * the loop the card images, the shared styling and the final divider and background colours are
 * applied, each keyed on currentDay.
 */
package com.belravel.nba.mobile.home.recycler.weatherviewholders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.util.ImageTransforms
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.utils.GuassianBlurTransform
import com.belravel.nba.mobile.weather.WeatherForecast

class WeatherG8ViewHolder(itemView : View, private val loader : RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    private val weatherIconImage = itemView.findViewById<ImageView>(R.id.weather_icon)!!
    private val weatherTemperature = itemView.findViewById<TextView>(R.id.weather_temperature)!!
    private val weatherText = itemView.findViewById<TextView>(R.id.weather_description)!!
    private val weatherVenue = itemView.findViewById<TextView>(R.id.weather_venue)!!
    private val weatherLocation = itemView.findViewById<TextView>(R.id.weather_location)!!
    private val venueImage = itemView.findViewById<ImageView>(R.id.venue_image)!!
    private val clearImage = itemView.findViewById<ImageView>(R.id.clear_venue_image)!!
    /**
     * There is one divider for the whole card rather than one per forecast item.
     */
    private val divider = itemView.findViewById<View>(R.id.divider)!!
    private val g8Background = itemView.findViewById<View>(R.id.g8_background)!!
    private val weatherContainer = itemView.findViewById<ViewGroup>(R.id.weather_container)!!
    private val forecastWeatherContainer = itemView.findViewById<ViewGroup>(R.id.forecast_weather_container)!!

    override fun bind(card: ShadowCard) {
        // The null check looks at getWeatherForecasts, the same data bound below, so a load is
        // only triggered when the forecast list is missing.
        if (Card.getWeatherForecasts(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        }

        Card.getWeatherForecasts(card)?.also{ forecast ->
            bindForecast(forecast, card.style)
        }
    }

    private fun bindForecast(weatherForecast: WeatherForecast, style: Style) {
        // Emptying the container first stops items from this holder's earlier bind from being
        // kept.
        forecastWeatherContainer.removeAllViews()

        // This stays false for an empty list, which gives the tint-based colours after the loop.
        var currentDay = false
        // Display current weather in non-row layout
        weatherForecast.forecasts.take(4).forEachIndexed { index, forecast ->
            if (index == 0) {
                // Venue and location come only from the first entry; later entries supply just
                // time and icon.
                weatherVenue.text = forecast.venueName
                weatherLocation.text = forecast.formattedLocation
                weatherText.text = forecast.weatherDescription
                weatherTemperature.text = "${forecast.temperature.toInt()}°"

                if (!forecast.weatherIcon.isNullOrEmpty()) {
                    Picasso.get().load(forecast.weatherIcon).into(weatherIconImage)
                }

                if (forecast.isDay) {
                    weatherVenue.setTextColor(style.getCardPrimaryTextColor(context))
                    weatherLocation.setTextColor(style.getCardTertiaryTextColor(context))
                    weatherTemperature.setTextColor(style.getCardPrimaryTextColor(context))
                    weatherText.setTextColor(style.getCardSecondaryTextColor(context))
                } else {
                    weatherVenue.setTextColor(style.getCardPrimaryTintTextColor(context))
                    weatherLocation.setTextColor(style.getCardTertiaryTintTextColor(context))
                    weatherTemperature.setTextColor(style.getCardPrimaryTintTextColor(context))
                    weatherText.setTextColor(style.getCardSecondaryTintTextColor(context))
                }

                // This is set before any item is built, so every item and the colours after the
                // loop follow the first entry's day or night state.
                currentDay = forecast.isDay
            } else {
                //For each forecast inflate the row item, set data and add to container
                val rowItem = inflater.inflate(R.layout.card_g8_forecast_item, forecastWeatherContainer, false) as ViewGroup

                val rowTime = rowItem.findViewById<TextView>(R.id.row_weather_time)
                val rowIcon = rowItem.findViewById<ImageView>(R.id.row_weather_icon)

                rowTime.text = forecast.formattedTime

                if (!forecast.weatherIcon.isNullOrEmpty()) {
                    Picasso.get().load(forecast.weatherIcon).into(rowIcon)
                }

                // Each pass recolours the same shared divider, and the colours set after the loop
                // replace these.
                if (currentDay) {
                    rowTime.setTextColor(style.getCardTertiaryTextColor(context))
                    divider.setBackgroundColor(style.getCardBorderColor(context))
                } else {
                    rowTime.setTextColor(style.getCardTertiaryTintTextColor(context))
                    divider.setBackgroundColor(style.getCardSecondaryTintColor(context))
                }

                forecastWeatherContainer.addView(rowItem)
            }
        }

        //Set venue image and clear image
        if (!style.cardImage.isNullOrEmpty()) {
            // The same cardImage is loaded twice: blurred into venueImage, and into clearImage
            // through CustomG8Transformation, which is given the corner radius and the target
            // view. With an empty or null cardImage, neither view is loaded.
            Picasso.get().load(style.cardImage).transform(GuassianBlurTransform(context)).into(venueImage)
            Picasso.get().load(style.cardImage)
                .transform(ImageTransforms.CustomG8Transformation(style.cardCornerRadius.radiusInDp, clearImage)).into(clearImage)
        }

        // updateStyling runs before the divider and g8Background colours below, so those two
        // assignments come after whatever it sets.
        updateStyling(style)

        // Day uses the border colour for the divider and the primary tint for the background;
        // night uses the tertiary tint for the divider and the secondary tint for the background.
        if (currentDay) {
            divider.setBackgroundColor(style.getCardBorderColor(context))
            g8Background.setBackgroundColor(style.getCardPrimaryTintColor(context))
        } else {
            divider.setBackgroundColor(style.getCardTertiaryTintColor(context))
            g8Background.setBackgroundColor(style.getCardSecondaryTintColor(context))
        }
    }
}
