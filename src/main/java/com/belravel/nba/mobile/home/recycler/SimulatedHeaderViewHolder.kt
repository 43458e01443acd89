package com.belravel.nba.mobile.home.recycler

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.gif.R

import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

/**
 * ViewHolder class that displays the header view from the recycler view
 */
class SimulatedHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view){

    /**
     * The title id comes from the coil.gif R class while the other three ids use the app's R
     * class.
     */
    private val headerTitle = itemView.findViewById<TextView>(R.id.title)
    private val linkLabel = itemView.findViewById<TextView>(com.afl.aflw.android.R.id.link)
    private val headerDescription = itemView.findViewById<TextView>(com.afl.aflw.android.R.id.subtitle)
    private val headerImage = itemView.findViewById<ImageView>(com.afl.aflw.android.R.id.rightImage)

    fun bind(header: Card.Header, style: Style) {
        val context = itemView.context

        //load the icon image if present
        if (header.iconUrl.isNotEmpty()) Picasso.get().load(header.iconUrl).into(headerImage)

        //assign values for the text in the card.
        headerTitle.text = header.title
        linkLabel.text = header.link.label
        headerDescription.text = header.description

        //set on click listener for the link label.
        linkLabel.setOnClickListener {
            //let the url resolver decide how the link is opened
            YCUrlResolver.get()?.resolveUrl(header.link.url, context)
        }

        //adjust view visibility based on whether or not any of the fields contain data.
        adjustVisibility(headerTitle, header.title)
        // An empty link label hides the link, so a link with only a url gets no tap target.
        adjustVisibility(linkLabel, header.link.label)
        adjustVisibility(headerDescription, header.description)
        // An empty icon url hides the image and skips the load above, so the ImageView keeps
        // whatever it last showed.
        adjustVisibility(headerImage, header.iconUrl)

        //if there is no accessibility text use the internal name as a content description to make sure the row has something, otherwise use the accessibility text
        itemView.contentDescription = if (TextUtils.isEmpty(style.accessibilityText)) header.internalName else style.accessibilityText

        //apply styling to the header.
        applyStyling(style)
    }

    /**
     * Only the title and link colors are set here; the description and image keep their layout
     * styling.
     */
    private fun applyStyling(style: Style) {
        val context = itemView.context

        //set the text color for the title and link textviews
        headerTitle.setTextColor(style.getCardHeaderTextColor(context))
        linkLabel.setTextColor(style.getCardTertiaryTextColor(context))

    }

    /**
     * GONE rather than INVISIBLE, so empty fields take no space in the header.
     */
    private fun adjustVisibility(view: View, value: String) {
        val visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        view.visibility = visibility
    }
}
