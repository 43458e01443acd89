/*
 * Binds an event card with up to two styled buttons below the base event content. bind lets
 * BaseEventViewHolder bind first, then lays out the button row according to the button count, and
 * finishes with updateStyling. Tapping a button sends links for which isYCLink is true to
 * YCUrlResolver and opens all other links in WebActivity. Because holders are recycled, each
 * branch sets visibility and container margins explicitly rather than relying on the previous
 * bind.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.afl.aflw.android.R
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity

class EventH7ViewHolder(itemView: View, provider: MiscDataProvider) : BaseEventViewHolder(itemView, provider) {

    private val buttonOne: TextView
    private val buttonTwo: TextView
    private val buttonsContainer: ConstraintLayout
    private val eventImageGradient: ImageView


    init {
        buttonOne = itemView.findViewById(R.id.card_event_h7_button_one)
        buttonTwo = itemView.findViewById(R.id.card_event_h7_button_two)
        buttonsContainer = itemView.findViewById(R.id.card_event_h7_button_container)
        eventImageGradient = itemView.findViewById(R.id.card_event_h7_image_gradient)
    }

    override fun bind(card: ShadowCard) {
        super.bind(card)
        // Unlike EventH5ViewHolder, the base binding has already run by the time a card without an
        // event item returns here.
        val eventItem = Card.getEventItem(card) ?: return

      // A null or empty button list hides the whole row in the else branch.
      if(eventItem.buttons != null && eventItem.buttons.size > 0){
          buttonsContainer.show()
          if (eventItem.buttons.size == 1) {
              val item0 = eventItem.buttons[0]
              buttonTwo.hide()
              buttonOne.show()
              // With one button the row is inset 60 dp on each side and the button stretched
              // across the space that remains. The cast requires the container's parent to supply
              // margin layout params.
              val params = buttonsContainer.layoutParams as ViewGroup.MarginLayoutParams
              params.marginStart = UiUtils.dpToPixels(60)
              params.marginEnd = UiUtils.dpToPixels(60)
              buttonsContainer.layoutParams = params

              val paramsBtnOne = buttonOne.layoutParams as ViewGroup.LayoutParams
              paramsBtnOne.width = ViewGroup.LayoutParams.MATCH_PARENT
              buttonOne.layoutParams = paramsBtnOne
              buttonOne.text = item0.Title
              // The text takes the style's primary tint, and the background is built by
              // getStyledRectangleDrawable from the card background and that same tint.
              buttonOne.setTextColor(card.style.getCardPrimaryTintColor(context))
              buttonOne.background = GradientDrawable().getStyledRectangleDrawable(card.style.getBackgroundColor(context), card.style.getCardPrimaryTintColor(context), 2, 0)
              buttonOne.setOnClickListener {
                  // YCUrlResolver is called with PUSH_TOP, and nothing happens if get() returns
                  // null; any other link opens WebActivity with its string form.
                  if(item0.ycUrl.isYCLink()){
                      val resolver = YCUrlResolver.get()
                      resolver?.resolveUrl(item0.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                  }
                  else {
                      val intent = Intent(context, WebActivity::class.java)
                      // The extra key is a plain string, so the started activity receives the URL
                      // only under exactly this text.
                      intent.putExtra("Web activity extra url", item0.ycUrl.toStringUrl())
                      context.startActivity(intent)
                  }
              }

          } else if (eventItem.buttons.size == 2) {
              buttonOne.show()
              buttonTwo.show()

              val params = buttonsContainer.layoutParams as ViewGroup.MarginLayoutParams
              // Margins are reset to zero so a holder last bound to a one-button card loses its 60
              // dp inset.
              params.marginStart = UiUtils.dpToPixels(0)
              params.marginEnd = UiUtils.dpToPixels(0)
              params.width = ViewGroup.LayoutParams.MATCH_PARENT
              buttonsContainer.layoutParams = params

              // Each of the two buttons repeats the single-button text, styling and click handling
              // for its own list entry.
              val item0 = eventItem.buttons[0]
              buttonOne.text = item0.Title
              buttonOne.setTextColor(card.style.getCardPrimaryTintColor(context))
              buttonOne.background = GradientDrawable().getStyledRectangleDrawable(card.style.getBackgroundColor(context), card.style.getCardPrimaryTintColor(context), 2, 0)
              buttonOne.setOnClickListener {
                  if(item0.ycUrl.isYCLink()){
                      val resolver = YCUrlResolver.get()
                      resolver?.resolveUrl(item0.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                  }
                  else {
                      val intent = Intent(context, WebActivity::class.java)
                      intent.putExtra("Web activity extra url", item0.ycUrl.toStringUrl())
                      context.startActivity(intent)
                  }

              }

              val item1 = eventItem.buttons[1]
              buttonTwo.text = item1.Title
              buttonTwo.setTextColor(card.style.getCardPrimaryTintColor(context))
              buttonTwo.background = GradientDrawable().getStyledRectangleDrawable(card.style.getBackgroundColor(context), card.style.getCardPrimaryTintColor(context), 2, 0)
              buttonTwo.setOnClickListener {
                    if(item1.ycUrl.isYCLink()){
                        val resolver = YCUrlResolver.get()
                        resolver?.resolveUrl(item1.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                    }
                    else {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("Web activity extra url", item1.ycUrl.toStringUrl())
                        context.startActivity(intent)
                    }

              }
          }
      }else {
          // The container and both buttons are hidden together so no button from an earlier card
          // stays visible.
          buttonsContainer.hide()
          buttonOne.hide()
          buttonTwo.hide()
      }

        // Styling runs after the button layout for every card that has an event item.
        updateStyling(card.style)

    }


}
