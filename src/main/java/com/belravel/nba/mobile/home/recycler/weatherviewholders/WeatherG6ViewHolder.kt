/*
 * Binds one Forecast taken from a ShadowCard into a card of time, description, temperature and
 * icon views. bind asks the optional loader for data when Card.getForecast gives null, and fills
 * the views only when it gives a forecast, so a card without one is left as it is. The forecast's
 * isDay flag chooses between the style's plain card colours and its tint colours, which are
 * applied to the background, the border and all three text views.
 */
package com.belravel.nba.mobile.home.recycler.weatherviewholders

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

class WeatherG6ViewHolder(itemView : View, private val loader : RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    /**
     * Views are looked up once per holder, and the !! makes construction fail at once if the
     * layout lacks one of these ids.
     */
    private val weatherIconImage = itemView.findViewById<ImageView>(R.id.weather_icon)!!
    private val weatherTemperature = itemView.findViewById<TextView>(R.id.weather_temperature)!!
    private val weatherTime = itemView.findViewById<TextView>(R.id.weather_time)!!
    private val weatherText = itemView.findViewById<TextView>(R.id.weather_label)!!

    override fun bind(card : ShadowCard) {
        if (Card.getForecast(card) == null) {
            // With a null loader no request is made; the current adapter position is passed along
            // with the card.
            loader?.loadDataFor(card, adapterPosition)
        }

        Card.getForecast(card)?.also{ forecast ->
            bindForecast(forecast, card.style)
        }
    }

    private fun bindForecast(forecast : Forecast, style : Style) {
        weatherTime.text = forecast.formattedTime
        weatherText.text = forecast.weatherDescription
        // toInt drops the fraction, so 23.7 shows as 23° and -2.5 as -2°.
        weatherTemperature.text = "${forecast.temperature.toInt()}°"
        if (!forecast.weatherIcon.isNullOrEmpty()) {
            Picasso.get().load(forecast.weatherIcon).into(weatherIconImage)
        }

        if (forecast.isDay) {
            updateBackgroundAndBorderColor(style.getCardBGColor(context), style.getCardBorderColor(context), style.cardCornerRadius.radiusInDp)
            weatherTime.setTextColor(style.getCardTertiaryTextColor(context))
            weatherTemperature.setTextColor(style.getCardPrimaryTextColor(context))
            weatherText.setTextColor(style.getCardSecondaryTextColor(context))
        } else {
            updateBackgroundAndBorderColor(style.getCardPrimaryTintColor(context), style.getCardSecondaryTintColor(context), style.cardCornerRadius.radiusInDp)
            weatherTime.setTextColor(style.getCardTertiaryTintTextColor(context))
            weatherTemperature.setTextColor(style.getCardPrimaryTintTextColor(context))
            weatherText.setTextColor(style.getCardSecondaryTintTextColor(context))
        }
    }
}
