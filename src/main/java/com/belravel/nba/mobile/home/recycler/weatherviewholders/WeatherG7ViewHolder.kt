/*
 * Binds a WeatherForecast list into a card split into a current-weather section and a forecast
 * section of inflated rows. bind requests data through the optional loader when
 * Card.getWeatherForecasts is null, and binds only when that list is present. bindForecast takes
 * at most the first four entries. Entry 0 fills the fixed current views and sets currentDay, and
 * each later entry becomes a row in forecastWeatherContainer. Because entry 0 sets currentDay
 * before any row is built, it decides day or tint colours for every row and for both section
 * backgrounds.
 */
package com.belravel.nba.mobile.home.recycler.weatherviewholders

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.weather.WeatherForecast

class WeatherG7ViewHolder(itemView : View, private val loader : RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    private val weatherIconImage = itemView.findViewById<ImageView>(R.id.weather_icon)!!
    private val weatherTemperature = itemView.findViewById<TextView>(R.id.weather_temperature)!!
    private val weatherTime = itemView.findViewById<TextView>(R.id.weather_time)!!
    private val weatherText = itemView.findViewById<TextView>(R.id.weather_label)!!
    /**
     * The two containers get separate backgrounds at the end of bindForecast, and the forecast
     * container is also emptied and refilled on every bind.
     */
    private val currentWeatherContainer = itemView.findViewById<ViewGroup>(R.id.current_weather_container)!!
    private val forecastWeatherContainer = itemView.findViewById<ViewGroup>(R.id.forecast_weather_container)!!

    override fun bind(card: ShadowCard) {
        // The null check looks at getWeatherForecasts, the same data bound below, so a load is
        // only triggered when the forecast list is missing.
        if (Card.getWeatherForecasts(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        }

        Card.getWeatherForecasts(card)?.also { forecast ->
            bindForecast(forecast, card.style)
        }
    }

    private fun bindForecast(weatherForecast: WeatherForecast, style: Style) {
        // Clearing first stops rows from this holder's previous bind from staying alongside the
        // new ones.
        forecastWeatherContainer.removeAllViews()
        // This stays false when the list is empty, so an empty forecast gets the tint colours for
        // both backgrounds.
        var currentDay = false
        // Display current weather in non-row layout
        weatherForecast.forecasts.take(4).forEachIndexed { index, forecast ->
            if (index == 0) {
                weatherTime.text = forecast.formattedTime
                weatherText.text = forecast.weatherDescription
                weatherTemperature.text = "${forecast.temperature.toInt()}°"

                if (!forecast.weatherIcon.isNullOrEmpty()) {
                    // Picasso is handed only a non-empty icon path.
                    Picasso.get().load(forecast.weatherIcon).into(weatherIconImage)
                }

                if (forecast.isDay) {
                    weatherTime.setTextColor(style.getCardTertiaryTextColor(context))
                    weatherTemperature.setTextColor(style.getCardPrimaryTextColor(context))
                    weatherText.setTextColor(style.getCardSecondaryTextColor(context))
                } else {
                    weatherTime.setTextColor(style.getCardTertiaryTintTextColor(context))
                    weatherTemperature.setTextColor(style.getCardPrimaryTintTextColor(context))
                    weatherText.setTextColor(style.getCardSecondaryTintTextColor(context))
                }

                // Every later iteration reads this, so rows follow the first entry's day or night
                // look rather than their own isDay.
                currentDay = forecast.isDay
            } else {
                //For each forecast inflate the row item, set data and add to container
                val rowItem = inflater.inflate(R.layout.card_g7_row_item, forecastWeatherContainer, false) as ViewGroup

                val rowTime = rowItem.findViewById<TextView>(R.id.row_weather_time)
                val rowIcon = rowItem.findViewById<ImageView>(R.id.row_weather_icon)
                val rowTemperature = rowItem.findViewById<TextView>(R.id.row_weather_temperature)
                val rowPrecipitation = rowItem.findViewById<TextView>(R.id.row_weather_precipitation)
                val rowDivider = rowItem.findViewById<View>(R.id.row_divider)

                rowTime.text = forecast.formattedTime
                rowTemperature.text = "${forecast.temperature.toInt()}°"
                // Precipitation is truncated like the temperature, so 45.9 shows as 45%.
                rowPrecipitation.text = "${forecast.precipitationChance.toInt()}%"

                if (!forecast.weatherIcon.isNullOrEmpty()) {
                    Picasso.get().load(forecast.weatherIcon).into(rowIcon)
                }

                if (currentDay) {
                    rowTime.setTextColor(style.getCardTertiaryTextColor(context))
                    rowTemperature.setTextColor(style.getCardPrimaryTextColor(context))
                    rowPrecipitation.setTextColor(style.getCardSecondaryTextColor(context))
                    rowDivider.setBackgroundColor(style.getCardBorderColor(context))
                } else {
                    rowTime.setTextColor(style.getCardTertiaryTintTextColor(context))
                    rowTemperature.setTextColor(style.getCardPrimaryTintTextColor(context))
                    rowPrecipitation.setTextColor(style.getCardSecondaryTintTextColor(context))
                    rowDivider.setBackgroundColor(style.getCardSecondaryTintColor(context))
                }

                // take(4).lastIndex is the index of the last entry shown. With 4 forecasts it is
                // 3, so rows 1 and 2 show a divider and row 3 hides it; with 2 forecasts the only
                // row hides it.
                if (index != weatherForecast.forecasts.take(4).lastIndex) {
                    show(rowDivider)
                } else {
                    hide(rowDivider)
                }

                // The row was inflated with attachToRoot false, so this addView is what places it,
                // and rows appear in list order.
                forecastWeatherContainer.addView(rowItem)
            }
        }

        //Set background and border color
        if (currentDay) {
            // In day mode both sections use the card background and border colours, and the
            // current section is rounded with the card corner radius alone.
            currentWeatherContainer.background = getStyledRectangleDrawable(
                GradientDrawable(),
                style.getCardBGColor(context),
                style.getCardBorderColor(context),
                1,
                style.cardCornerRadius.radiusInDp
            )
            // The forecast container uses the longer overload, passing 0, radius, radius, 0 after
            // the 1, where the current container passes the radius alone.
            forecastWeatherContainer.background = getStyledRectangleDrawable(
                GradientDrawable(),
                style.getCardBGColor(context),
                style.getCardBorderColor(context),
                1,
                0,
                style.cardCornerRadius.radiusInDp,
                style.cardCornerRadius.radiusInDp,
                0
            )
        } else {
            // At night both sections switch to the primary tint fill and the secondary tint
            // border, the same colour that row dividers get in that mode.
            currentWeatherContainer.background = getStyledRectangleDrawable(
                GradientDrawable(),
                style.getCardPrimaryTintColor(context),
                style.getCardSecondaryTintColor(context),
                1,
                style.cardCornerRadius.radiusInDp
            )
            forecastWeatherContainer.background = getStyledRectangleDrawable(
                GradientDrawable(),
                style.getCardPrimaryTintColor(context),
                style.getCardSecondaryTintColor(context),
                1,
                0,
                style.cardCornerRadius.radiusInDp,
                style.cardCornerRadius.radiusInDp,
                0
            )
        }
    }
}
