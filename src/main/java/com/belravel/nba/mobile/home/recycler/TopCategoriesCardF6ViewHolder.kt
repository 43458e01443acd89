/*
 * Renders a home card as a row of category shortcut tiles followed by an edit tile, or asks the
 * loader for the card's items when it has none yet. bind applies the card style and then calls
 * bindTopCategoriesCardData, which rebuilds the container: one tile per selected category (the
 * user's cached picks, else five defaults) and then the edit tile. Tapping a category reports
 * analytics and resolves its URL. Tapping edit either opens the edit popup at once or, when the
 * feature needs sign-in, starts login and waits for a login-complete event to open the popup. The
 * CompositeSubscription is shared by the edit click, the login handler and onDetachedFromWindow,
 * and each of them clears it.
 */
package com.belravel.nba.mobile.home.recycler

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.bus.events.YCLoginCompleteEvent
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.data.SSOConfigData
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.data.TopCategoriesCardItem
import com.belravel.nba.mobile.home.data.TopCategoriesCardItems
import com.belravel.nba.mobile.home.recycler.utils.TopCategoriesCardOperationsHelper
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import rx.subscriptions.CompositeSubscription

class TopCategoriesCardF6ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?, private val editPopup: RedesignCardsListPopup?) :
    BaseViewHolder(itemView) {

    /**
     * The list currently shown; it is replaced on every bind and handed to the edit popup as the
     * preselected set.
     */
    private var currentSelectedCategories: ArrayList<TopCategoriesCardItem> = ArrayList()
    private val categoriesSelectionHelper = TopCategoriesCardOperationsHelper(context)
    /**
     * Holds the pending login-complete listener, if any; clearing it drops that listener.
     */
    private val subscription = CompositeSubscription()

    override fun bind(card: ShadowCard) {
        val style = card.style

        updateStyling(style)

        // With no items yet, fetching is left to the loader at this adapter position; if the
        // loader is null, nothing is drawn for this bind.
        if (Card.getTopCategoriesCardItems(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getTopCategoriesCardItems(card)?.let {
                bindTopCategoriesCardData(categoryData = it, card)
            }
        }

    }

    fun bindTopCategoriesCardData(categoryData: TopCategoriesCardItems, card : ShadowCard) {
        overrideAnalyticsTypeMinor(
            cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinorForTopCategoryCardImp(card.analyticsId)
        )

        // Clearing first keeps a recycled holder from stacking tiles from an earlier bind on top
        // of the new ones.
        container?.removeAllViews()

        // The helper's internalName is only overwritten when the card has one, so a card without
        // one leaves the earlier value in place.
        if(card.internalName.isNullOrEmpty().not()) {
            categoriesSelectionHelper.internalName = card.internalName
        }

        // Cached user picks win over defaults. With three cached items, three tiles are added and
        // those three become the selection; with none, getDefaultNCategories(…, 5) is called
        // twice, once to add tiles and once for the assigned list.
        currentSelectedCategories = if (categoriesSelectionHelper.cachedUserSelectedCategories.size > 0) {
            for( element in categoriesSelectionHelper.cachedUserSelectedCategories) {
                addCategoryItem(element, card)
            }
            categoriesSelectionHelper.cachedUserSelectedCategories
        } else {
            for( element in categoriesSelectionHelper.getDefaultNCategories(categoryData.categories, 5)) {
                addCategoryItem(element, card)
            }
            categoriesSelectionHelper.getDefaultNCategories(categoryData.categories, 5)
        }

        // The helper's flag makes this report go out only while it is unset; setting it right
        // after stops repeats on later binds.
        if(!categoriesSelectionHelper.defaultCategoriesReported()){
            cardView.redesignAnalyticsReporter.reportCurrSelectedCategories(currentSelectedCategories, Config.APP_ID)
            categoriesSelectionHelper.setDefaultCategoriesReported(true)
        }

        // Captured because the local named container inside the also block shadows the holder's
        // container.
        val holder = this
        (inflater.inflate(
            R.layout.card_top_categories_edit_menu_item, container, false
        ) as ConstraintLayout).also { categoryItem ->
            val tvId = categoryItem.findViewById<TextView>(R.id.card_top_5_edit_item_text)
            val tvEditTitle = categoryItem.findViewById<TextView>(R.id.card_top_5_edit_item_title)
            val container =categoryItem.findViewById<ViewGroup>(R.id.card_top_5_edit_item_container)
            // The pill background uses the card style's tint and border colors, stroke width 1 and
            // corner radius 50.
            container.background = GradientDrawable().getStyledRectangleDrawable(
                pFillColor = card.style.getCardSecondaryTintColor(context),
                pStrokeColor = card.style.getCardBorderColor(context),
                pStrokeWidth = 1,
                pCornerRadius = 50
            )

            tvId.setTextColor(card.style.getCardTertiaryTextColor(context))
            tvEditTitle.setTextColor(card.style.getCardPrimaryTextColor(context))
            container.setOnClickListener {
                cardView.redesignAnalyticsReporter.reportCardClickEvent(
                    cardView.major,
                    cardView.minor,
                    cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinorForTopCategoryCardClick(
                        card.analyticsId,
                        "EDIT"
                    ),
                    Config.APP_ID
                )

                // Sign-in is only demanded when TOP_CATEGORY is an SSO feature and is not yet
                // authenticated; otherwise the popup opens directly.
                if(BelravelAccountManager.isSSOFeature(SSOConfigData.SSOFeatureType.TOP_CATEGORY) && !BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.TOP_CATEGORY)){
                    // Login is required first; the edit popup opens once login completes
                    subscription.clear()
                    // The listener is registered before the landing page starts, so a
                    // login-complete event posted afterwards reaches it.
                    handleUserSSOLoginEvent(categoryData.categories, currentSelectedCategories, card)
                    BelravelAccountManager.initLandingPage(context,SSOConfigData.SSOFeatureType.TOP_CATEGORY,null,true,true)
                    BelravelAccountManager.getYinzId()
                } else {
                    editPopup?.showEditCategoriesPopup(
                        categoryData.categories,
                        currentSelectedCategories,
                        card.style,
                        adapterPosition,
                        false,
                        internalName = card.internalName
                    )
                }
            }
            // Added after every category tile, so the edit tile always comes last in the row.
            holder.container?.addView(categoryItem)
        }
    }

    private fun addCategoryItem(category: TopCategoriesCardItem, card: ShadowCard) {
        (inflater.inflate(
            R.layout.card_f6_category_item, container, false
        ) as ConstraintLayout).also { categoryItem ->
            val ivIcon = categoryItem.findViewById<ImageView>(R.id.card_top_5_menu_item_icon)
            val tvId = categoryItem.findViewById<TextView>(R.id.card_top_5_menu_item_name)
            tvId.text = category.title
            tvId.setTextColor(card.style.getCardPrimaryTextColor(context))
            // A null or blank image URL skips both the image load and the styled icon background.
            category.imageURL?.let{ icon ->

                if (icon.isNullOrBlank().not()) {
                    // The URL is trimmed before loading, so surrounding whitespace does not reach
                    // Picasso.
                    Picasso.get().load(icon.trim()).into(ivIcon)

                    // The tint only applies when the style enables image masking; otherwise the
                    // image keeps its own colors.
                    if (card.style.imageMaskEnabled)
                        ImageViewCompat.setImageTintList(
                            ivIcon,
                            ColorStateList.valueOf(card.style.getCardTertiaryTextColor(context))
                        )

                    ivIcon.background = GradientDrawable().getStyledRectangleDrawable(
                        pFillColor = card.style.getCardSecondaryTintColor(context),
                        pStrokeColor = card.style.getCardBorderColor(context),
                        pStrokeWidth = 1,
                        pCornerRadius = 50
                    )
                }
            }
            categoryItem.setOnClickListener {
                // A category with a null or empty URL ignores taps and reports no analytics.
                if (!category.getURL().isNullOrEmpty()) {
                    cardView.redesignAnalyticsReporter.reportCardClickEvent(
                        cardView.major,
                        cardView.minor,
                        cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinorForTopCategoryCardClick(
                            card.analyticsId,
                            category.title
                        ),
                        Config.APP_ID
                    )
                    // If no resolver instance is available, the tap does nothing past the
                    // analytics report.
                    YCUrlResolver.get()?.resolveUrl(category.getURL(), context)
                }
            }
            container?.addView(categoryItem)
        }
    }

    private fun handleUserSSOLoginEvent(allCategories : ArrayList<TopCategoriesCardItem>, selectedCategories: ArrayList<TopCategoriesCardItem>, card: ShadowCard) {
        val holder = this
        // The callback runs on every login-complete event until the subscription is cleared.
        subscription.add(RxBus.getInstance().register(YCLoginCompleteEvent::class.java) {
            try {
                editPopup?.showEditCategoriesPopup(
                    allCategories,
                    selectedCategories,
                    card.style,
                    holder.adapterPosition,
                    false,
                    internalName = card.internalName
                )
                // Clearing after the popup shows means one login opens the popup once.
                subscription.clear()
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener on detach stops a later login from opening the popup for a view
        // that has left the window.
        subscription.clear()
    }
}
