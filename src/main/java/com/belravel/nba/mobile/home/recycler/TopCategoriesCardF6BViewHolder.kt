/*
 * Renders a top-categories card and its edit button. When the card has no category items yet, it
 * asks the loader for them. Otherwise it fills the container with one row per category and then
 * adds an edit row. The rows come from the user's cached selection, or else from the helper's
 * default pick. The edit button either opens the edit popup at once, or first starts SSO login and
 * opens the popup when the RxBus login-complete event arrives. The pending login listener lives in
 * one CompositeSubscription, which is cleared before each new registration, after the popup opens,
 * and on detach.
 */
package com.belravel.nba.mobile.home.recycler

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.bus.events.YCLoginCompleteEvent
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.UiUtils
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

//Top categories card view holder (Flavor F6B)
class TopCategoriesCardF6BViewHolder(
        itemView: View
    ,   private val loader: RecyclerViewDataLoader?
    ,   private val editPopup: RedesignCardsListPopup?
) : BaseViewHolder(itemView) {

    /**
     * Holds at most one login-complete registration from this holder, because every new
     * registration in the edit click is preceded by clear().
     */
    private val subscription: CompositeSubscription = CompositeSubscription()
    private val categoriesSelectionHelper = TopCategoriesCardOperationsHelper(context)
    /**
     * The list handed to the edit popup and to analytics. It is replaced on every bind of the
     * data.
     */
    private var currentSelectedCategories = arrayListOf<TopCategoriesCardItem>()

    /**
     * Styling is applied before any data check. Null items mean the categories are not loaded yet,
     * so no rows are built here; with a null loader nothing is requested either.
     */
    override fun bind(card: ShadowCard) {
        val style = card.style
        updateStyling(style)
        if (Card.getTopCategoriesCardItems(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getTopCategoriesCardItems(card)?.let { bindTopCategoriesCardData(it, card) }
        }
    }

    fun bindTopCategoriesCardData(categoryData: TopCategoriesCardItems, card: ShadowCard){
        overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinorForTopCategoryCardImp(card.getAnalyticsId()))
        // Rows are appended with addView, so a recycled holder must drop the previous card's rows
        // or they would stack up.
        container?.removeAllViews()
        // The helper's internal name is only overwritten by a non-empty value; a null or empty
        // name leaves the previous one in place.
        card.getInternalName()?.let{
            if (it.isNotEmpty())
                categoriesSelectionHelper.internalName = it
        }
        // A non-empty cached user selection wins. Otherwise getDefaultNCategories is called twice
        // with the same input and a count of 5: the first result builds the rows and the second
        // becomes the stored selection.
        val selectedCategories: ArrayList<TopCategoriesCardItem> = if(categoriesSelectionHelper.cachedUserSelectedCategories.size>0){
            categoriesSelectionHelper.cachedUserSelectedCategories.forEach { category ->  addCategoryItem(category, card) }
            categoriesSelectionHelper.cachedUserSelectedCategories
        }else{
            categoriesSelectionHelper.getDefaultNCategories(categoryData.categories,5).forEach { category ->  addCategoryItem(category, card) }
            categoriesSelectionHelper.getDefaultNCategories(categoryData.categories,5)
        }
        currentSelectedCategories =  selectedCategories
        // The helper's flag keeps this report to a single send until that flag is reset.
        if(!categoriesSelectionHelper.defaultCategoriesReported()){
            cardView.redesignAnalyticsReporter.reportCurrSelectedCategories(currentSelectedCategories, Config.APP_ID)
            categoriesSelectionHelper.setDefaultCategoriesReported(true)
        }

        // Added after the category rows, so the edit row is always last in the container.
        val editView =  inflater.inflate(R.layout.card_top_categories_edit_menu_item, container, false) as ConstraintLayout
        val textView =  editView.findViewById<TextView>(R.id.card_top_5_edit_item_text)
        val titleView =  editView.findViewById<TextView>(R.id.card_top_5_edit_item_title)
        val editButton =  editView.findViewById<ViewGroup>(R.id.card_top_5_edit_item_container)
        // Pill-shaped background: secondary tint fill, border color stroke of width 1, rounded
        // value 50.
        editButton.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardSecondaryTintColor(context), card.style.getCardBorderColor(context), 1, roundedValue = 50)

        textView.setTextColor(card.style.getCardTertiaryTextColor(context))
        titleView.setTextColor(card.style.getCardPrimaryTextColor(context))
        editButton.setOnClickListener {
            cardView.redesignAnalyticsReporter.reportCardClickEvent(cardView.major, cardView.minor, cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinorForTopCategoryCardClick(card.getAnalyticsId(), "EDIT"), Config.APP_ID)
            // Clearing first means repeated taps while logged out leave only one listener. The
            // listener is registered before the landing page starts, so a completion event is not
            // missed. It captures the list that was current at tap time.
            if(BelravelAccountManager.isSSOFeature(SSOConfigData.SSOFeatureType.TOP_CATEGORY) && !BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.TOP_CATEGORY)){
                subscription.clear()
                handleUserSSOLoginEvent(categoryData.categories, currentSelectedCategories, card)
                BelravelAccountManager.initLandingPage(context, SSOConfigData.SSOFeatureType.TOP_CATEGORY, null, true, true)
                BelravelAccountManager.getYinzId()
            }else {
                editPopup?.showEditCategoriesPopup(categoryData.categories, currentSelectedCategories, card.style, adapterPosition, true, card.getInternalName())
            }
        }
        container?.addView(editView)
    }

    private fun addCategoryItem(category: TopCategoriesCardItem, card: ShadowCard){
        val itemView = inflater.inflate(R.layout.card_f6_category_item, container, false) as ConstraintLayout
        val topCategoryImg = itemView.findViewById<ImageView>(R.id.card_top_5_menu_item_icon)
        val topCategoryTitle = itemView.findViewById<TextView>(R.id.card_top_5_menu_item_name)
        topCategoryTitle.text = category.title
        topCategoryTitle.setTextColor(card.style.getCardSecondaryTintColor(context))
        // The image is loaded only for a non-blank URL, after trimming. The tint is applied only
        // when image masking is enabled.
        category.imageURL?.let {
            if (it.isNotBlank()) {
                Picasso.get()
                    .load(it.trim())
                    .into(topCategoryImg)
                if (card.style.imageMaskEnabled)
                    ImageViewCompat.setImageTintList(topCategoryImg, ColorStateList.valueOf(card.style.getCardPrimaryTextColor(context)))
                topCategoryImg.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardSecondaryTintColor(context), card.style.getCardBorderColor(context), 1, roundedValue = 50)
            }
        }
        // A category with an empty URL does nothing on tap, and no click analytics are sent for
        // it.
        itemView.setOnClickListener {
            if(!TextUtils.isEmpty(category.url)) {
                cardView.redesignAnalyticsReporter.reportCardClickEvent(cardView.major, cardView.minor, cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinorForTopCategoryCardClick(card.getAnalyticsId(), category.title), Config.APP_ID)
                YCUrlResolver.get()?.resolveUrl(category.url, context)
            }
        }
        container?.addView(itemView)
    }

    private fun handleUserSSOLoginEvent(allCategories: ArrayList<TopCategoriesCardItem>, selectedCategories: ArrayList<TopCategoriesCardItem>, card: ShadowCard){
        subscription.add(
            RxBus.getInstance().register(YCLoginCompleteEvent::class.java) {
                // The popup is shown and then the subscription is cleared, so the listener fires
                // once. If showing throws, the exception is printed and the clear is skipped,
                // leaving the listener registered.
                try {
                    (editPopup?.showEditCategoriesPopup(allCategories, selectedCategories,card.style, adapterPosition, true, card.getInternalName()))
                    subscription.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
    }

    /**
     * Dropping the listener here means a login that finishes after the view leaves the window does
     * not open the popup.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.clear()
    }

    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        (itemView as CardView).radius = UiUtils.dpToPixels(borderRadius).toFloat()
        container?.background = GradientDrawable().getStyledRectangleDrawable(cardBGColor, cardBGColor, 1, borderRadius)
    }

}
