/*
 * Gives every preset card holder a bind entry point plus shared click, analytics and style wiring.
 * updateStyling first cancels any background image still loading for a previous card. It then
 * passes eight colours, resolved against the holder's context, to open hooks that holders
 * override. Finally it paints the card with colours alone, or with colours plus an image. A
 * pending image load is kept in the view tag of the container (or of itemView) until it lands,
 * fails or is cancelled.
 */
package com.belravel.nba.mobile.home.recycler

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Base of the card holders. bind shows a ShadowCard; updateStyling hands the card's style to the
 * colour hooks (each holder colours its own views) and paints the card's background, border and
 * corners (or its background image). Clicks and analytics go through the card frame.
 */
abstract class BaseViewHolder(itemView: View) : CardViewHolder(itemView) {

    /**
     * Called on every bind of the row, and a recycled holder gets a different ShadowCard each
     * time, so implementations must reset everything they set.
     */
    abstract fun bind(card: ShadowCard)

    /** The holder's view left the window; holders stop players and subscriptions here. */
    open fun onDetachedFromWindow() {
        // Clears the frame's custom impression action so a detached holder leaves none behind; an
        // override that skips super keeps it.
        cardView?.setCardImpCustomAction(null)
    }

    /** The type minor the card reports with (content type, card id, position and item id). */
    fun overrideAnalyticsTypeMinor(chainedContentTypeMinor: String) {
        cardView?.typeMinor = chainedContentTypeMinor
    }

    /** Runs the action on a tap of the card, after reporting the click. */
    fun setCardOnClickAction(action: () -> Unit) {
        // cardView is itemView itself whenever it is non-null, so the listener always sits on the
        // root view.
        val frame = cardView ?: itemView
        frame.setOnClickListener {
            // The click is reported only when the root is an AnalyticsReportingCardView, with its
            // major, minor and typeMinor and an empty last argument; the action runs either way,
            // after the report.
            cardView?.let { com.belravel.common.android.analytics.AnalyticsManager.registerCardViewClickEvent(it.major, it.minor, it.typeMinor, "") }
            action()
        }
    }

    /** Inflates the holder's own sub-views (rows, cells, icons) in the card's context. */
    val inflater: LayoutInflater
        get() = LayoutInflater.from(context)

    /** The card's tap action; setting it installs it as setCardOnClickAction does, null removes it. */
    var cardOnClickAction: (() -> Unit)? = null
        /**
         * JvmName renames the setter's JVM method; under its default name,
         * setCardOnClickAction(Function0), it would clash with the function above.
         */
        @JvmName("assignCardOnClickAction")
        set(value) {
            field = value
            if (value != null) setCardOnClickAction(action = value) else (cardView ?: itemView).setOnClickListener(null)
        }

    /** As setCardOnClickAction, for an action built as a View.OnClickListener (it gets the card frame). */
    fun setCardOnClickAction(listener: View.OnClickListener) {
        val frame = cardView ?: itemView
        // The named argument picks the lambda overload instead of recursing into this one; the
        // listener receives the frame, or itemView when there is none.
        setCardOnClickAction(action = { listener.onClick(frame) })
    }

    fun updateStyling(style: Style?) {
        // The cancel comes before the null check, so even a bind with no style stops a previous
        // card's image from landing on this holder later.
        cancelPendingBackgroundImage()
        // A null style calls no hook and paints nothing, leaving the views as the last styling
        // left them.
        if (style == null) return
        val ctx = context
        updateCardPrimaryTextColor(style.getCardPrimaryTextColor(ctx))
        updateCardSecondaryTextColor(style.getCardSecondaryTextColor(ctx))
        updateCardTertiaryTextColor(style.getCardTertiaryTextColor(ctx))
        updateCardPrimaryTintColor(style.getCardPrimaryTintColor(ctx))
        updateCardSecondaryTintColor(style.getCardSecondaryTintColor(ctx))
        updateCardTertiaryTintColor(style.getCardTertiaryTintColor(ctx))
        updateCardPrimaryTintTextColor(style.getCardPrimaryTintTextColor(ctx))
        updateCardSecondaryTintTextColor(style.getCardSecondaryTintTextColor(ctx))
        val radius = style.cardCornerRadius.radiusInDp
        if (style.cardImage.isNotBlank()) {
            updateCardBackgroundImage(style.cardImage.trim(), style.getCardBGColor(ctx), style.getCardBorderColor(ctx), radius)
        } else {
            updateBackgroundAndBorderColor(style.getCardBGColor(ctx), style.getCardBorderColor(ctx), radius)
        }
    }

    open fun updateCardPrimaryTextColor(@ColorInt color: Int) {}

    open fun updateCardSecondaryTextColor(@ColorInt color: Int) {}

    open fun updateCardTertiaryTextColor(@ColorInt color: Int) {}

    open fun updateCardPrimaryTintColor(@ColorInt color: Int) {}

    open fun updateCardSecondaryTintColor(@ColorInt color: Int) {}

    open fun updateCardTertiaryTintColor(@ColorInt color: Int) {}

    open fun updateCardPrimaryTintTextColor(@ColorInt color: Int) {}

    open fun updateCardSecondaryTintTextColor(@ColorInt color: Int) {}

    /** Fills the card with its background colour, a 1 px border and rounded corners. */
    open fun updateBackgroundAndBorderColor(@ColorInt cardBGColor: Int, @ColorInt cardBorderColor: Int, borderRadius: Int) {
        cardView?.let {
            it.radius = UiUtils.dpToPixels(borderRadius).toFloat()
            it.setCardBackgroundColor(cardBGColor)
        }
        val target = container ?: itemView
        target.background = GradientDrawable().getStyledRectangleDrawable(cardBGColor, cardBorderColor, 1, borderRadius)
    }

    /** Colours the card as above, then shows the style's image as the card background. */
    open fun updateCardBackgroundImage(cardBackgroundImageUrl: String, @ColorInt cardBGColor: Int, @ColorInt cardBorderColor: Int, borderRadius: Int) {
        cancelPendingBackgroundImage()
        updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)
        val target = container ?: itemView
        // Once loaded, the bitmap replaces the container background; on failure the colour
        // drawable set above stays. Either way the tag is cleared, so cancelPendingBackgroundImage
        // no longer sees a pending load.
        val picassoTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                // The bitmap replaces the styled drawable, so that drawable's border and rounded
                // shape are no longer drawn on the container.
                target.background = BitmapDrawable(target.resources, bitmap)
                target.tag = null
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                target.tag = null
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        // Picasso holds targets weakly; the view keeps it alive until the image arrives.
        target.tag = picassoTarget
        Picasso.get().load(cardBackgroundImageUrl).into(picassoTarget)
    }

    /** Drops a background image still loading for the card this holder showed before. */
    private fun cancelPendingBackgroundImage() {
        val target = container ?: itemView
        // Only a Target in the tag counts; any other tag value is left untouched and nothing is
        // cancelled.
        val pending = target.tag as? Target ?: return
        Picasso.get().cancelRequest(pending)
        target.tag = null
    }
}
