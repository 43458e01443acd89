/*
 * Binds a weather forecast card into a recycler row. `bind` asks the optional loader for data when
 * the card has no forecast, then binds whatever forecast the card holds after that call. Binding
 * fills the date, description, whole-degree temperature, icon and venue views, and colours the
 * card from its `Style`. The `isDay` flag chooses between the regular card palette and the tint
 * palette. Views are looked up once when the holder is built and reused on every bind.
 */
package com.belravel.nba.mobile.home.recycler.weatherviewholders

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.weather.Forecast

class WeatherG9ViewHolder(itemView: View, private val loader : RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    private val weatherIconImage: ImageView = itemView.findViewById(R.id.weather_icon)
    private val weatherTemperature: TextView = itemView.findViewById(R.id.weather_temperature)
    private val weatherDate: TextView = itemView.findViewById(R.id.weather_date)
    private val weatherText: TextView = itemView.findViewById(R.id.weather_description)
    private val weatherVenue: TextView = itemView.findViewById(R.id.weather_venue)

    override fun bind(card: ShadowCard) {
        // do any necessary data loads
        if(Card.getForecast(card) == null) {
            // With a null loader nothing is requested, and a recycled row keeps whatever its views
            // last showed.
            loader?.loadDataFor(card, adapterPosition)
        }
        // The forecast is read again here instead of reusing the first result, so a forecast that
        // `loadDataFor` stores on the card synchronously is bound in this same call.
        Card.getForecast(card)?.let { forecast ->
            bindForecast(forecast, card.style)
        }
    }

    private fun bindForecast(forecast: Forecast, style: Style) {
        weatherDate.text = forecast.formattedDate
        weatherText.text = forecast.weatherDescription
        weatherTemperature.text = (forecast.temperature.toDouble().toInt()).toString() + "\u00B0"
        // `TextUtils.isEmpty` is true for both null and "", so no load is started and the
        // ImageView keeps its previous image.
        if(!TextUtils.isEmpty(forecast.weatherIcon)){
            Picasso.get()
                .load(forecast.weatherIcon)
                .into(weatherIconImage)
        }
        weatherVenue.text = forecast.venueName
        // Day uses the normal card background, border and text colours. Night swaps all of them
        // for the tint variants, keeping the same corner radius.
        if(forecast.isDay) {
            updateBackgroundAndBorderColor(
                    style.getCardBGColor(context),
                    style.getCardBorderColor(context),
                    style.cardCornerRadius.radiusInDp)

            weatherDate.setTextColor(style.getCardSecondaryTextColor(context))
            weatherTemperature.setTextColor(style.getCardPrimaryTextColor(context))
            weatherText.setTextColor(style.getCardSecondaryTextColor(context))
            weatherVenue.setTextColor(style.getCardTertiaryTextColor(context))
        } else {
            updateBackgroundAndBorderColor(
                    style.getCardPrimaryTintColor(context),
                    style.getCardSecondaryTintColor(context),
                    style.cardCornerRadius.radiusInDp)

            weatherDate.setTextColor(style.getCardSecondaryTintTextColor(context))
            weatherTemperature.setTextColor(style.getCardPrimaryTintTextColor(context))
            weatherText.setTextColor(style.getCardSecondaryTintTextColor(context))
            weatherVenue.setTextColor(style.getCardTertiaryTintTextColor(context))
        }
    }

}
