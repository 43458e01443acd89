/*
 * Binds one game's schedule card from a BoxScoreData: it fills the team logos, tricodes, date,
 * time, venue, clock, scores, competition header, penalty result and a row of headline buttons. If
 * the card has no stats yet, it first asks the loader for data. The box state (PREVIEW, FINAL or
 * CURRENT) picks which views are visible in showHideViewsForGameState, and which style colors the
 * competition strip and buttons use. Style colors that are applied outside bind arrive through the
 * update* overrides, which forward to the base class and then recolor this card's own views.
 * Tapping the card opens its clickthrough URL or game stats, and each headline button routes
 * through onHeadlineButtonClick.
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
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity

/**
 * loader is nullable; when it is null, a card without stats is never requested and bind applies
 * only the styling.
 */
class CardScheduleD3BViewHolder(
    itemView: View,
    private val loader: RecyclerViewDataLoader?
) : BaseViewHolder(itemView) {

    /**
     * The two logo views are nullable, so the Picasso loads below are skipped when a layout lookup
     * yields null; every other view is looked up as non-null.
     */
    private val homeTeamLogo: ImageView? = itemView.findViewById(R.id.card_schedule_new_left_team_logo)
    private val awayTeamLogo: ImageView? = itemView.findViewById(R.id.card_schedule_new_right_team_logo)
    private val buttonsContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_buttons_container)
    private val gameClock: TextView = itemView.findViewById(R.id.card_schedule_new_live_state_clock)
    private val homeScore: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_score)
    private val awayScore: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_score)
    private val scoreSeparator: TextView = itemView.findViewById(R.id.card_schedule_score_separator)
    private val dataButtonSeparator: View = itemView.findViewById(R.id.card_schedule_button_divider)
    private val homeTeamTricode: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_tricode)
    private val awayTeamTricode: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_tricode)
    private val competitionText: TextView = itemView.findViewById(R.id.card_schedule_competition_name)
    private val byeweekContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_bye_week_container)
    private val nonByeWeekContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_non_bye_week_container)
    private val scoresContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_score_container)
    private val competitionContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_competition_container)
    private val byeWeekLogo: ImageView = itemView.findViewById(R.id.card_schedule_new_bye_week_logo)
    private val byeWeekText: TextView = itemView.findViewById(R.id.card_schedule_new_bye_week_text)
    private val finalStateIndicator: TextView = itemView.findViewById(R.id.card_schedule_new_final_indicator)
    private val gameDate: TextView = itemView.findViewById(R.id.card_schedule_new_date)
    private val gameTime: TextView = itemView.findViewById(R.id.card_schedule_new_pregame_time)
    private val gameVenue: TextView = itemView.findViewById(R.id.card_schedule_new_venue)
    private val byeWeekTeamRecord: TextView = itemView.findViewById(R.id.card_schedule_new_bye_week_record)
    private val liveContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_live_container)
    private val liveIndicator: ImageView = itemView.findViewById(R.id.card_schedule_live_indicator_dot)
    private val penaltyResultText: TextView = itemView.findViewById(R.id.card_penalty_result)

    /**
     * The stats item is read twice: once to decide whether to request loading, and again after
     * styling, so data present by the second check is bound. If it is still absent, only styling
     * changes and the texts from the previous bind stay on screen.
     */
    override fun bind(card: ShadowCard) {

        if (Card.getGameStatsItem(card) == null) {
            // adapterPosition is passed so the loader knows which row asked for the data.
            loader?.loadDataFor(card, adapterPosition)
        }

        val style = card.style
        updateStyling(style)

        val gameStatsItem = Card.getGameStatsItem(card)
        if (gameStatsItem != null) {
            bindStatsCard(gameStatsItem, card)
        }
    }

    fun bindStatsCard(boxScore: BoxScoreData, card: ShadowCard) {

        // The analytics minor type is built from the card's content type, id, carousel position
        // and this game's id, then set as the override for this card.
        cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, boxScore.gameId).apply { overrideAnalyticsTypeMinor(this) }

        // TextUtils.isEmpty treats null and "" alike, so a missing or empty logoId falls back to
        // the team tricode as the logo key.
        val homeTeam = if (!TextUtils.isEmpty(boxScore.homeTeam.logoId)) boxScore.homeTeam.logoId else boxScore.homeTeam.triCode
        val awayTeam = if (!TextUtils.isEmpty(boxScore.awayTeam.logoId)) boxScore.awayTeam.logoId else boxScore.awayTeam.triCode

        val cardBGColor = card.style.getCardBGColor(context);
        val homeTeamLogoUrl : String
        val awayTeamLogoUrl : String

        // The logo variant follows the card background: a light background requests LIGHT logos,
        // and any other background requests DARK.
        if (UiUtils.isLightBackground(cardBGColor))
        {
            homeTeamLogoUrl = LogoFactory.logoUrl(homeTeam, LogoFactory.BackgroundType.LIGHT)
            awayTeamLogoUrl = LogoFactory.logoUrl(awayTeam, LogoFactory.BackgroundType.LIGHT)
        }
        else
        {
            homeTeamLogoUrl = LogoFactory.logoUrl(homeTeam, LogoFactory.BackgroundType.DARK)
            awayTeamLogoUrl = LogoFactory.logoUrl(awayTeam, LogoFactory.BackgroundType.DARK)
        }

        if (homeTeamLogo != null) {
            // The URL is trimmed before loading, and app_icon is shown while the logo downloads.
            Picasso.get()
                .load(homeTeamLogoUrl.trim())
                .placeholder(R.drawable.app_icon)
                .into(homeTeamLogo)
        }
        if (awayTeamLogo != null) {
            Picasso.get()
                .load(awayTeamLogoUrl.trim())
                .placeholder(R.drawable.app_icon)
                .into(awayTeamLogo)
        }

        homeTeamTricode.text = boxScore.homeTeam.triCode
        awayTeamTricode.text = boxScore.awayTeam.triCode


        // A TBA game shows tBAText instead of a date. Otherwise the game datetime is formatted
        // with the card's date format, and any exception from formatting falls back to the
        // preformatted no-year date.
        if (boxScore.isTBA) {
            gameDate.text = boxScore.tBAText
        } else {
            try {
                val dateTime = DateFormatter.formatDateTime(boxScore.mGameDateTime, card.dateFormat, DateFormatter.DATE_FORMATTER_NO_YEAR)
                gameDate.text = dateTime
            } catch (e: Exception) {
                gameDate.text = boxScore.date_formatted_no_year //fallback to date field
            }
        }

        gameVenue.text = boxScore.venue

        // The clock value is inserted into a string resource template rather than shown raw.
        gameClock.text = String.format(context.getString(R.string.card_schedule_live_game_clock), boxScore.clock)


        // The time also reads tBAText when only the time is TBA, so a game can show a real date
        // with a TBA time.
        if (boxScore.isTBA || boxScore.isTBATime) {
            gameTime.text = boxScore.tBAText
        } else {
            try {
                val dateTime = DateFormatter.formatDateTime(boxScore.mGameDateTime, card.timeFormat, DateFormatter.TIME_FORMATTER)

                gameTime.text = dateTime
            } catch (e: Exception) {
                gameTime.text = boxScore.time_formatted //fallback to time field
            }
        }
        homeScore.text = boxScore.homeTeam.score
        awayScore.text = boxScore.awayTeam.score

        competitionText.text = boxScore.scheduleHeader

        finalStateIndicator.text = boxScore.game_state

        scoreSeparator.setTextColor(card.style.getCardPrimaryTextColor(context))
        // The penalty text appears only when it is non-empty and the game is FINAL; every other
        // case hides it, so a reused row does not keep an earlier game's result.
        if (!TextUtils.isEmpty(boxScore.penaltyText) && boxScore.box_state == BoxScoreData.BoxState.FINAL) {
            penaltyResultText.text = boxScore.penaltyText
            show(penaltyResultText)
        } else {
            hide(penaltyResultText)
        }

        // Visibility is set after all texts, so the state decides what is seen regardless of which
        // fields were filled.
        showHideViewsForGameState(boxScore.box_state)

        // A CURRENT game passes the tertiary tint for both colors of the strip, while other states
        // pass the primary tint as the first color, so live games get a different strip.
        if (boxScore.box_state == BoxScoreData.BoxState.CURRENT) {
            competitionContainer.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardTertiaryTintColor(context), card.style.getCardTertiaryTintColor(context), 0, 0)
        } else {
            competitionContainer.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardPrimaryTintColor(context), card.style.getCardTertiaryTintColor(context), 0, 0)
        }

        // A non-empty clickthrough URL takes priority and goes through the URL resolver. Otherwise
        // the game stats screen opens for this game id with selected type 3.
        setCardOnClickAction {

            if (!TextUtils.isEmpty(boxScore.cardData.clickthroughURL)) {
                YCUrlResolver.get()?.resolveUrl(boxScore.cardData.clickthroughURL, context)
            } else {
                val gsIntent = Intent(context, GameStatsTabActivity::class.java)
                gsIntent.putExtra("Game stats tab activity extra game id", boxScore.gameId)
                gsIntent.putExtra("Game stats tab activity extra selected type", 3)
                context.startActivity(gsIntent)
            }
        }

        //  Populate headline buttons if required

        if (boxScore.headlineButtons != null && boxScore.headlineButtons.size > 0) {

            // Old buttons are removed first, so rebinding a reused row does not append a second
            // set.
            buttonsContainer.removeAllViews()
            show(buttonsContainer)
            show(dataButtonSeparator)
            var i = 0
            for (button in boxScore.headlineButtons) {

                //  Inflate from layout card_schedule_new_button
                val buttonLayout = LayoutInflater.from(context).inflate(R.layout.card_schedule_new_button, buttonsContainer, false) as LinearLayout
                // Width 0 with weight 1 splits the row evenly; for example, three buttons each get
                // one third of the container width.
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                buttonLayout.layoutParams = params

                val buttonText = buttonLayout.findViewById<TextView>(R.id.card_schedule_new_button_title)
                val buttonImage = buttonLayout.findViewById<ImageView>(R.id.card_schedule_new_button_image)
                val buttonSeparator = buttonLayout.findViewById<View>(R.id.card_schedule_new_button_separator)
                val buttonContainer = buttonLayout.findViewById<ViewGroup>(R.id.card_schedule_new_button_holder)
                //Set data


                val buttonImageUrl = button.ImageURL
                val buttonTitle = button.title

                when {

                    // Order matters: the first two branches cover exactly one of image or title;
                    // the else branch also catches both being blank, and then loads no image.
                    !buttonImageUrl.isNullOrBlank() && buttonTitle.isNullOrBlank() -> { // Only Image Exist
                        show(buttonImage)
                        hide(buttonText)
                        Picasso.get().load(button.ImageURL.trim()).into(buttonImage)

                    }
                    !buttonTitle.isNullOrBlank() && buttonImageUrl.isNullOrBlank() -> { // Only title Exist
                        hide(buttonImage)
                        show(buttonText)
                        buttonText.text = button.title

                    }
                    else -> {  // image and title both Exist

                        show(buttonImage)
                        show(buttonText)
                        buttonText.text = button.title
                        // Each button layout is inflated fresh, so this 5dp gap between image and
                        // title, and the visibility set above, never carry over to another bind.
                        buttonText.setPadding(UiUtils.dpToPixels(5),0,0,0)
                        if (!buttonImageUrl.isNullOrBlank()) Picasso.get().load(buttonImageUrl.trim()).into(buttonImage)


                    }
                }

                //Click listener
                buttonLayout.setOnClickListener{
                    // The holder is passed so the handler can use its context to launch the
                    // target.
                    onHeadlineButtonClick(button,this,it)
                }

                // Buttons follow the same state split as the competition strip: CURRENT uses
                // secondary text on the tertiary tint, and other states use primary text on the
                // card background, both with a 1-wide border in the border color.
                if (boxScore.box_state == BoxScoreData.BoxState.CURRENT) {
                    buttonText.setTextColor(card.style.getCardSecondaryTextColor(context))
                    buttonContainer.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardTertiaryTintColor(context), card.style.getCardBorderColor(context),1, 0)
                } else {
                    buttonText.setTextColor(card.style.getCardPrimaryTextColor(context))
                    buttonContainer.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardBGColor(context), card.style.getCardBorderColor(context),1, 0)
                }


                buttonSeparator.setBackgroundColor(card.style.getCardBorderColor(context))

                // i counts the buttons added so far, and the separator is hidden only on the last
                // one. For example, with two buttons, i is 1 after the first, which keeps its
                // separator, and 2 after the second, which hides it.
                if (++i == boxScore.headlineButtons.size) {
                    hide(buttonSeparator)
                }


                buttonsContainer.addView(buttonLayout)


            }
        } else {
            // With a null or empty button list, both the button row and the divider above it are
            // hidden.
            hide(buttonsContainer)
            hide(dataButtonSeparator)

        }


    }

    private
    /**
     * A YC link is resolved in-app with PUSH_TOP launch type; any other URL opens in WebActivity,
     * passed as a string extra.
     */
    fun onHeadlineButtonClick(
        button : BoxScoreData.HeadlineButton,
        holder : CardScheduleD3BViewHolder,
        view: View?
    ) {

        if (button.ycUrl.isYCLink()) {

            YCUrlResolver.get()?.resolveUrl(button.ycUrl, holder.context, URLResolver.LaunchType.PUSH_TOP)

        } else {

            val webIntent = Intent(holder.context, WebActivity::class.java)
            webIntent.putExtra("Web activity extra url", button.ycUrl.toStringUrl())
            holder.context.startActivity(webIntent)

        }

    }


    /**
     * The venue is shown in every state. Only PREVIEW, FINAL and CURRENT change other views; any
     * other state leaves them as the previous bind set them. The bye-week container is hidden in
     * all three branches and never shown by this class.
     */
    fun showHideViewsForGameState(type: BoxScoreData.BoxState) {
        show(gameVenue)

        when(type) {
            // Preview: date and start time, with no scores, final label or live clock.
            BoxScoreData.BoxState.PREVIEW -> {
                hide(awayScore)
                hide(homeScore)
                show(gameDate)
                hide(byeweekContainer)
                hide(finalStateIndicator)
                show(nonByeWeekContainer)
                hide(scoresContainer)
                hide(liveContainer)
                show(gameTime)
            }
            // Final: scores, final label and date, with the start time and live views hidden.
            BoxScoreData.BoxState.FINAL -> {
                show(awayScore)
                show(homeScore)
                show(finalStateIndicator)
                show(scoresContainer)
                show(gameDate)
                hide(byeweekContainer)
                show(nonByeWeekContainer)
                hide(liveContainer)
                hide(gameTime)
            }
            // Live: scores with the live clock container; date, time and final label are hidden.
            BoxScoreData.BoxState.CURRENT -> {
                show(awayScore)
                show(homeScore)
                hide(finalStateIndicator)
                show(liveContainer)
                hide(byeweekContainer)
                show(nonByeWeekContainer)
                show(scoresContainer)
                hide(gameTime)
                hide(gameDate)
            }
            else -> {

            }
        }
    }

    /**
     * Primary text color recolors the date, time, score, clock, tricode, bye-week and venue texts.
     * The competition name takes the tint text color below, and button titles are colored in
     * bindStatsCard.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        gameDate.setTextColor(color)
        gameTime.setTextColor(color)
        finalStateIndicator.setTextColor(color)
        awayScore.setTextColor(color)
        homeScore.setTextColor(color)
        gameClock.setTextColor(color)
        homeTeamTricode.setTextColor(color)
        awayTeamTricode.setTextColor(color)
        byeWeekTeamRecord.setTextColor(color)
        byeWeekText.setTextColor(color)
        gameVenue.setTextColor(color)
        penaltyResultText.setTextColor(color)
    }

    /**
     * After the base handling, the live indicator dot is tinted with the primary tint through a
     * color filter.
     */
    override fun updateCardPrimaryTintColor(color: Int) {
        super.updateCardPrimaryTintColor(color)
        liveIndicator.setColorFilter(color)
    }

    /**
     * The competition name uses the primary tint text color, since it sits on the tinted
     * competition strip.
     */
    override fun updateCardPrimaryTintTextColor(color: Int) {
        super.updateCardPrimaryTintTextColor(color)
        competitionText.setTextColor(color)
    }

    /**
     * The divider above the buttons is kept in the card border color, matching the button borders
     * and separators.
     */
    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)
        dataButtonSeparator.setBackgroundColor(cardBorderColor)
    }
}
