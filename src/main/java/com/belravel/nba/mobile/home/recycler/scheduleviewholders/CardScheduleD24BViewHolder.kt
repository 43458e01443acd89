/*
 * Binds one schedule card to a game's box score. If the card has no stats yet, it asks the loader
 * for them; otherwise it fills in logos, team codes, round, date, venue, scores, records, the live
 * or final marker, click actions, headline buttons and the betting strip. The path is bind, then
 * updateStyling, then bindStatsCard, which calls showHideViewsForGameState. The colour overrides
 * at the end apply the card style's text and border colours to these views. The views are looked
 * up once, in the constructor, and reused for every game, so each bind has to reset visibility,
 * text and buttons itself.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData.BoxState
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity

import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * The loader may be null, and then a card with no stats is never asked to load.
 */
class CardScheduleD24BViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {

    /**
     * The logos are nullable because findViewById returns null when the inflated layout lacks that
     * id, and logo loading is skipped for a missing view.
     */
    private val homeTeamLogo: ImageView? = itemView.findViewById(R.id.card_schedule_new_home_team_logo)
    private val awayTeamLogo: ImageView? = itemView.findViewById(R.id.card_schedule_new_away_team_logo)
    /**
     * This container is emptied and refilled with inflated buttons on every bind that has headline
     * buttons.
     */
    private val buttonsContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_buttons_container)
    private val gameRound: TextView = itemView.findViewById(R.id.card_schedule_new_round_info)
    private val homeScore: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_score)
    private val awayScore: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_score)
    private val scoreSeparator: TextView = itemView.findViewById(R.id.card_schedule_score_separator)
    private val scheduleSeparator: View = itemView.findViewById(R.id.card_schedule_divider)
    private val homeTeamName: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_name)
    private val awayTeamName: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_name)
    private val byeweekContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_bye_week_container)
    private val nonByeWeekContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_non_bye_week_container)
    private val scoresContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_score_container)
    private val competitionContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_competition_container)
    private val byeWeekLogo: ImageView = itemView.findViewById(R.id.card_schedule_new_bye_week_logo)
    private val byeWeekText: TextView = itemView.findViewById(R.id.card_schedule_new_bye_week_text)

    // Pre game stats
    private val pregameContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_pregame_container)
    private val gameDate: TextView = itemView.findViewById(R.id.card_schedule_new_date)
    private val gameClock: TextView = itemView.findViewById(R.id.card_schedule_new_game_clock)
    private val gameVenue: TextView = itemView.findViewById(R.id.card_schedule_new_venue)
    private val byeWeekTeamRecord: TextView = itemView.findViewById(R.id.card_schedule_new_bye_week_record)
    private val homeRecord: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_record)
    private val awayRecord: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_record)
    private val recordSeparator: TextView = itemView.findViewById(R.id.card_schedule_record_separator)
    private val bettingContainer: ViewGroup = itemView.findViewById(R.id.betting_container)
    /**
     * The betting views are looked up inside bettingContainer, not the whole item view.
     */
    private val bettingImage: ImageView = bettingContainer.findViewById(R.id.betting_image)
    private val bettingLeftOdds: TextView = bettingContainer.findViewById(R.id.left_odds)
    private val bettingRightOdds: TextView = bettingContainer.findViewById(R.id.right_odds)

    /**
     * The stats item is read again after the load request instead of being cached, so data the
     * loader attaches straight away is bound in the same pass. Otherwise only the styling is
     * applied until bind runs with the item present.
     */
    override fun bind(card: ShadowCard) {
        if (Card.getGameStatsItem(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        }
        val style = card.style
        // Styling runs first, so any colours that bindStatsCard later sets on the same views, such
        // as the separator's tint, take precedence.
        updateStyling(style)
        Card.getGameStatsItem(card)?.also { bindStatsCard(it, card) }
    }

    fun bindStatsCard(boxScore: BoxScoreData, card: ShadowCard) {
        // set up analytics reporter
        cardView.redesignAnalyticsReporter.also {
            // The minor type combines content type, analytics id, carousel position and game id,
            // so each game card in a carousel is reported on its own.
            val analyticsTypeMinor = it.buildAnalyticsTypeMinor(
                card.contentType, card.analyticsId,
                card.carouselPosition, boxScore.gameId
            )
            overrideAnalyticsTypeMinor(analyticsTypeMinor)
        }

        // TextUtils.isEmpty is true for null as well as "". For example, a logoId of "" with
        // triCode "ABC" resolves the logo by "ABC".
        val homeLogoId = if (!TextUtils.isEmpty(boxScore.homeTeam.logoId)) boxScore.homeTeam.logoId else boxScore.homeTeam.triCode
        val awayLogoId = if (!TextUtils.isEmpty(boxScore.awayTeam.logoId)) boxScore.awayTeam.logoId else boxScore.awayTeam.triCode
        val homeLogoUrl: String
        val awayLogoUrl: String
        // The light or dark logo variant is chosen from the brightness of the card's background
        // colour.
        if(UiUtils.isLightBackground(card.style.getCardBGColor(context))){
            homeLogoUrl = LogoFactory.logoUrl(homeLogoId, LogoFactory.BackgroundType.LIGHT)
            awayLogoUrl = LogoFactory.logoUrl(awayLogoId, LogoFactory.BackgroundType.LIGHT)


        } else {
            homeLogoUrl = LogoFactory.logoUrl(homeLogoId, LogoFactory.BackgroundType.DARK)
            awayLogoUrl = LogoFactory.logoUrl(awayLogoId, LogoFactory.BackgroundType.DARK)
        }
        // The URL is trimmed of surrounding whitespace, and the app icon is shown until the image
        // arrives or if it fails.
        homeTeamLogo?.also {
            Picasso.get()
                    .load(homeLogoUrl.trim())
                    .placeholder(R.drawable.app_icon)
                    .into(homeTeamLogo)
        }

        awayTeamLogo?.also {
            Picasso.get()
                    .load(awayLogoUrl.trim())
                    .placeholder(R.drawable.app_icon)
                    .into(awayTeamLogo)
        }

        homeTeamName.text = boxScore.homeTeam.triCode
        awayTeamName.text = boxScore.awayTeam.triCode

        // Round details
        gameRound.text = boxScore.roundName

        // Date and time

        if (boxScore.isTBA) {
            gameDate.text = "TBD"
        } else {

            try {
                // "EEE d MMM" gives a short day, the day number and a short month, such as "Sat 4
                // Mar". It is joined by " - " to the preformatted time. The pattern uses the
                // device's default locale.
                gameDate.text = DateFormatter.formatDate(boxScore.mGameDateTime, SimpleDateFormat("EEE d MMM")) + " - " + boxScore.time_formatted
            } catch (e: ParseException) {
                // If the timestamp can't be parsed, the preformatted date string is used instead,
                // still followed by the time.
                DLog.e("Invalid date format in Media Card. Using default format", e)
                gameDate.text = boxScore.date_formatted + " - " + boxScore.time_formatted
            }

        }


        // Venue
        gameVenue.text = boxScore.venue

        homeScore.text = boxScore.homeTeam.score
        awayScore.text = boxScore.awayTeam.score

        gameClock.text = boxScore.clock

        homeRecord.text = boxScore.homeTeam.record
        awayRecord.text = boxScore.awayTeam.record

        val boxState = boxScore.box_state

        // Visibility is set for the state before the separator is styled for it.
        showHideViewsForGameState(boxState!!)

        // Only CURRENT and FINAL restyle the separator: the primary tint with "LIVE", or the
        // secondary tint with the game state text. Other states leave whatever the separator last
        // held.
        if (boxScore.box_state == BoxState.CURRENT) {
            scoreSeparator.setBackgroundColor(card.style.getCardPrimaryTintColor(context))
            scoreSeparator.setTextColor(card.style.getCardPrimaryTintTextColor(context))
            scoreSeparator.text = "LIVE"
        } else if (boxScore.box_state == BoxState.FINAL) {
            scoreSeparator.setBackgroundColor(card.style.getCardSecondaryTintColor(context))
            scoreSeparator.setTextColor(card.style.getCardSecondaryTintTextColor(context))
            scoreSeparator.text = boxScore.game_state
            hide(gameClock)
        }

        // A non-empty clickthrough URL takes priority. Without one, the game stats screen is
        // opened with this game's id and a fixed selected-type extra.
        setCardOnClickAction {
            if (!TextUtils.isEmpty(boxScore.getCardData().getClickthroughURL())) {
                YCUrlResolver.get()?.resolveUrl(boxScore.getCardData().getClickthroughURL(), context)
            } else {
                // Launch GSA
                val gsaIntent = Intent(context, GameStatsTabActivity::class.java)
                gsaIntent.putExtra("Game stats tab activity extra game id", boxScore.gameId)
                gsaIntent.putExtra("Game stats tab activity extra selected type", 3)
                context.startActivity(gsaIntent)
            }
        }

        // Buttons
        if (boxScore.headlineButtons != null && boxScore.headlineButtons.size > 0) {
            // The holder is recycled, so the old buttons must be removed or they would pile up
            // after the new ones.
            buttonsContainer.removeAllViews()
            show(buttonsContainer)

            boxScore.headlineButtons.forEach { button ->
                val buttonView = LayoutInflater.from(context).inflate(R.layout.card_schedule_new_button_alt, buttonsContainer, false) as LinearLayout
                // Zero width with weight 1 makes the buttons share the row equally; three buttons
                // each take a third.
                buttonView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

                val btnTitle = buttonView.findViewById<TextView>(R.id.card_schedule_new_button_title)
                val btnImage = buttonView.findViewById<ImageView>(R.id.card_schedule_new_button_image)
                val btnHolder = buttonView.findViewById<ViewGroup>(R.id.card_schedule_new_button_holder)
                // An image only shows just the image, and a title only shows just the title. Both
                // present, or both blank, shows both views, and the title gets 5dp left padding to
                // separate it from the image. If both are blank, the title is empty and no image
                // is loaded.
                if (!button.ImageURL.isNullOrBlank() && button.title.isNullOrBlank()) {
                    show(btnImage)
                    hide(btnTitle)
                    Picasso.get().load(button.ImageURL.trim()).into(btnImage)
                } else if (!button.title.isNullOrBlank() && button.ImageURL.isNullOrBlank()) {
                    hide(btnImage)
                    show(btnTitle)
                    btnTitle.text = button.title
                } else {
                    show(btnImage)
                    show(btnTitle)
                    btnTitle.text = button.title
                    btnTitle.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                    if (!button.ImageURL.isNullOrBlank()) {
                        Picasso.get().load(button.ImageURL.trim()).into(btnImage)
                    }
                }

                btnTitle.setTextColor(card.style.getCardPrimaryTextColor(context))

                buttonView.setOnClickListener {
                    // YC links are resolved in the app with PUSH_TOP. Any other link is opened in
                    // WebActivity as its string URL.
                    if (button.ycUrl.isYCLink()) {
                        YCUrlResolver.get()?.resolveUrl(button.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                    } else {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("Web activity extra url", button.ycUrl.toStringUrl())
                        context.startActivity(intent)
                    }
                }

                btnTitle.setTextColor(card.style.getCardPrimaryTextColor(context))
                // A new drawable is made for each button, so no two buttons share one background
                // instance.
                val btnHolderDrawable = GradientDrawable()

                val btnStyledDrawable = getStyledRectangleDrawable(btnHolderDrawable, card.style.getCardBGColor(context), card.style.getCardBorderColor(context), 1, 4)

                btnHolder.background = btnStyledDrawable
                buttonsContainer.addView(buttonView)
            }
        } else {
            hide(buttonsContainer)
        }

        // With no betting data the whole strip is hidden. Otherwise the image is optional and the
        // odds are always shown.
        boxScore.betting?.also { betting ->
            if (!TextUtils.isEmpty(betting.imageurl)) {
                Picasso.get().load(betting.imageurl).into(bettingImage)
                show(bettingImage)
            } else {
                hide(bettingImage)
            }

            bettingLeftOdds.text = betting.home
            bettingRightOdds.text = betting.away

            // The betting text colour overrides the style's secondary text colour, and an
            // unparsable hex falls back to the cards secondary text colour resource.
            val textColor = if (TextUtils.isEmpty(betting.textColor)) card.style.getCardSecondaryTextColor(context) else UiUtils.colorFromHex(context, betting.textColor, R.color.cards_secondary_text_color)
            val bgColor = card.style.getCardBGColor(context)

            bettingRightOdds.setTextColor(textColor)
            bettingLeftOdds.setTextColor(textColor)
            bettingContainer.setBackgroundColor(bgColor)

            show(bettingContainer)
            bettingContainer.setOnClickListener {
                // The handler reads boxScore.betting when tapped, not the captured value. Non-YC
                // links open the betting url field rather than ycUrl.
                if (boxScore.betting!!.ycUrl.isYCLink()) {
                    YCUrlResolver.get()?.resolveUrl(boxScore.betting!!.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                } else {
                    // Launch web activity with open url
                    val webintent = Intent(context, WebActivity::class.java)
                    webintent.putExtra("Web activity extra url", boxScore.betting!!.url)
                    context.startActivity(webintent)
                }
            }
        } ?: hide(bettingContainer)
    }


    /**
     * The venue is always shown. PREVIEW shows the pregame block and hides scores and clock, FINAL
     * shows scores without the clock, and CURRENT shows scores and clock. Each of these hides the
     * bye-week block. Any other state changes nothing else, so views keep the visibility an
     * earlier bind left.
     */
    fun showHideViewsForGameState(type: BoxState) {
        show(gameVenue)

        when (type) {
            BoxState.PREVIEW -> {
                show(gameDate)
                hide(gameClock)
                hide(byeweekContainer)
                show(nonByeWeekContainer)
                hide(scoresContainer)

                show(pregameContainer)
            }
            BoxState.FINAL -> {
                show(scoresContainer)
                show(gameDate)
                hide(gameClock)
                hide(pregameContainer)
                hide(byeweekContainer)
                show(nonByeWeekContainer)
            }
            BoxState.CURRENT -> {
                show(gameClock)
                hide(pregameContainer)
                hide(byeweekContainer)
                show(nonByeWeekContainer)
                show(scoresContainer)
                show(gameDate)
            }
            else -> {
            }
        }
    }

    /**
     * The primary text colour goes to names, scores, records, date, round and both separators,
     * while venue and clock take the secondary colour below.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        recordSeparator.setTextColor(color)
        scoreSeparator.setTextColor(color)
        awayTeamName.setTextColor(color)
        homeTeamName.setTextColor(color)
        homeRecord.setTextColor(color)
        awayRecord.setTextColor(color)
        byeWeekTeamRecord.setTextColor(color)
        byeWeekText.setTextColor(color)
        gameDate.setTextColor(color)
        gameRound.setTextColor(color)
        homeScore.setTextColor(color)
        awayScore.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        gameVenue.setTextColor(color)
        gameClock.setTextColor(color)
    }

    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)
        // The divider takes the border colour, so it matches the card outline set by the
        // superclass.
        scheduleSeparator.setBackgroundColor(cardBorderColor)
    }
}
