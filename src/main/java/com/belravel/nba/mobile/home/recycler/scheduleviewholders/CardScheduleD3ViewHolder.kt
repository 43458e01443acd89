/*
 * Binds one schedule entry from a ShadowCard into a card row that can show a scheduled, live,
 * final or bye game. It fills team tricodes, date, time, venue, scores, clock, penalty result and
 * bye-week logo and record. bind fills every text field first, then calls
 * showHideViewsForGameState to switch containers by game type. After that it restyles the
 * competition bar and rebuilds the row of data buttons. The color-update overrides extend the base
 * holder's styling to this layout's own views, and the view references are looked up once and
 * reused on every bind.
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
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.schedule.data.ScheduleGame
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity

/**
 * The holder is recycled across list items, so bind must explicitly set, show or hide every view
 * whose content depends on the game; anything it skips keeps the state from the previous item.
 */
class CardScheduleD3ViewHolder(itemView: View) : BaseScheduleViewHolder(itemView) {

    /**
     * Emptied and refilled with inflated button views on every bind that has buttons, and hidden
     * when there are none.
     */
    private val buttonsContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_buttons_container)
    private val gameClock: TextView = itemView.findViewById(R.id.card_schedule_new_live_state_clock)
    /**
     * Divider above the data buttons; it is shown only when the item has buttons, and its color is
     * set both in bind and in updateBackgroundAndBorderColor.
     */
    private val dataButtonSeparator: View = itemView.findViewById(R.id.card_schedule_button_divider)
    private val homeScore: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_score)
    private val awayScore: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_score)
    private val scoreSeparator: TextView = itemView.findViewById(R.id.card_schedule_score_separator)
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
    /**
     * Shown only for FINAL games that carry penalty text, and hidden in every other case.
     */
    private val penaltyResult : TextView = itemView.findViewById(R.id.card_penalty_result)



    /**
     * super.bind runs first; if card.data is null or Card.getScheduleItem returns null, no view is
     * touched and the row keeps whatever the previous bind left in it.
     */
    override fun bind(card: ShadowCard) {
        super.bind(card)
        if (card.data != null) {
             Card.getScheduleItem(card)?.let {
                 // Falls back to the tricode when logoId is empty, so a team with logoId "" and
                 // tricode "ABC" looks up its logo with "ABC".
                 val logoId = if(!TextUtils.isEmpty(it.team.logoId)) it.team.logoId else it.team.tricode
                 // it.home says whether the item's own team is the home side; with home = false
                 // the opponent's tricode goes on the home side and the team's on the away side.
                 val homeTricode = if (it.home) it.team.tricode else it.opponent.tricode
                 val awayTricode = if (it.home) it.opponent.tricode else it.team.tricode
                scoreSeparator.setTextColor(card.style.getCardPrimaryTextColor(context))
                 homeTeamTricode.text = homeTricode
                 awayTeamTricode.text = awayTricode

                 // Set card clickthrough action
                 fun performAction(){
                     if(!TextUtils.isEmpty(it.cardData.clickthroughURL)) {
                         YCUrlResolver.get()?.resolveUrl(it.cardData.clickthroughURL, context)
                     } else {
                         val intent = Intent(context, GameStatsTabActivity::class.java)
                         intent.putExtra("Game stats tab activity extra game id", it.id)
                         intent.putExtra("Game stats tab activity extra selected type", 3)
                         context.startActivity(intent)
                     }
                 }
                 // The click action is replaced on every bind, so it always refers to the item
                 // bound last rather than an earlier one.
                 setCardOnClickAction {
                     performAction()
                 }

         // Assign text values for game data
                if(it.isTBA) gameDate.text = it.tbaText else {
                    // Any exception from formatting falls back to the server-supplied
                    // date_formatted_no_year string, so a bad format or date still shows text.
                    gameDate.text = try {
                        DateFormatter.formatDateTime(
                                it.dateObject,
                                card.dateFormat,
                                DateFormatter.DATE_FORMATTER_NO_YEAR
                        )
                    } catch (e: Exception) {
                        it.date_formatted_no_year
                    }
                }
                 gameVenue.text = it.venue
                 // The clock is inserted into the card_schedule_live_game_clock string template
                 // for every game type, but it is only visible inside liveContainer, which only
                 // CURRENT shows.
                 gameClock.text = String.format(context.getString(R.string.card_schedule_live_game_clock),it.clock)
                 homeScore.text = it.home_score
                 awayScore.text = it.away_score
                 // A time is formatted only when neither the date nor the time is TBA; in either
                 // TBA case dateTextAttr is shown instead. A formatting exception falls back to
                 // time_formatted.
                 gameTime.text = if(!it.isTBA&&!it.isTBATime) try {
                     DateFormatter.formatDateTime(
                         it.dateObject,
                         card.timeFormat,
                         DateFormatter.TIME_FORMATTER
                     )
                 }
                 catch(e :Exception) {
                     it.time_formatted
                 } else it.dateTextAttr

                 competitionText.text = it.scheduleHeader
                 // Assign text values for game data
                 finalStateIndicator.text = it.state


                 // Only bye entries load a team logo; the logo variant is chosen by whether the
                 // card background counts as light, so the logo contrasts with it.
                 if (it.type == ScheduleGame.Type.BYE){
                     // Load bye week team logo image
                     if(UiUtils.isLightBackground(card.style.getCardBGColor(context))) {

                         // A null or blank URL skips loading entirely, so byeWeekLogo keeps its
                         // previous image. Otherwise the trimmed URL is loaded with the app icon
                         // as placeholder.
                         if (!LogoFactory.logoUrl(logoId, LogoFactory.BackgroundType.LIGHT).isNullOrBlank()) {
                             Picasso.get().load(LogoFactory.logoUrl(logoId, LogoFactory.BackgroundType.LIGHT).trim())
                                     .placeholder(R.drawable.app_icon).into(byeWeekLogo)
                         }
                     } else {
                         if (!LogoFactory.logoUrl(logoId, LogoFactory.BackgroundType.DARK).isNullOrBlank()){
                             Picasso.get().load(LogoFactory.logoUrl(logoId, LogoFactory.BackgroundType.DARK)
                                 .trim())
                                 .placeholder(R.drawable.app_icon)
                                 .into(byeWeekLogo)
                         }
                     }

                     // The record text is set and shown only when non-empty.
                     if(it.team.record.isNotEmpty()){
                         byeWeekTeamRecord.text = it.team.record
                         byeWeekTeamRecord.show()
                     }
                 }

                 // Both conditions are required: penalty text on a non-final game is hidden, as is
                 // a final game without penalty text.
                 if (!TextUtils.isEmpty(it.penaltyText) &&  it.type == ScheduleGame.Type.FINAL ) {
                     penaltyResult.text = it.penaltyText
                     penaltyResult.show()
                 } else {
                     penaltyResult.hide()
                 }

                 // Visibility by game type is handled in one place after all text is assigned;
                 // penaltyResult, the bye record and the buttons are shown or hidden separately in
                 // bind.
                 showHideViewsForGameState(it.type)

                 // Live games use only the tertiary color for the competition event bar
                 if(it.type == ScheduleGame.Type.CURRENT) {
                     competitionContainer.background = GradientDrawable().getStyledRectangleDrawable(
                             card.style.getCardTertiaryTintColor(context),
                             card.style.getCardTertiaryTintColor(context), 0, 0)
                 }
                 else {
                     // Non-live games pass the primary tint as the first color where live games
                     // pass the tertiary tint, with the tertiary tint as the second color in both
                     // cases.
                     competitionContainer.background = GradientDrawable().getStyledRectangleDrawable(
                             card.style.getCardPrimaryTintColor(context),
                             card.style.getCardTertiaryTintColor(context), 0, 0)
                 }

                 // Buttons are built only when the list is non-null and non-empty; otherwise the
                 // container and its divider are hidden.
                 if(it.buttons!=null && it.buttons.size>0 ) {

                     // Clearing first is required because the holder is reused; without it,
                     // buttons from earlier binds would pile up alongside the new ones.
                     buttonsContainer.removeAllViews()
                     buttonsContainer.show()
                     dataButtonSeparator.show()
                     // Apply button separator background color
                     dataButtonSeparator.setBackgroundColor(card.style.getCardBorderColor(context))
                     // Counts buttons as they are added so the last one can be recognised and its
                     // trailing separator hidden.
                     var cnt = 0
                     // Display the game data buttons
                     it.buttons.forEach { item ->
                         val inflater = LayoutInflater.from(context)
                         // Inflated to the data buttons container
                         val button = inflater.inflate(R.layout.card_schedule_new_button, buttonsContainer, false) as LinearLayout
                         // Zero width with weight 1 splits the container evenly, so three buttons
                         // each take a third of its width.
                         button.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)

                         val buttonTitle = button.findViewById<TextView>(R.id.card_schedule_new_button_title)
                         val buttonIcon = button.findViewById<ImageView>(R.id.card_schedule_new_button_image)
                         val buttonSeparator = button.findViewById<View>(R.id.card_schedule_new_button_separator)
                         val buttonHolder = button.findViewById<ViewGroup>(R.id.card_schedule_new_button_holder)
                         buttonSeparator.hide()
                         // Show the button's image, title or both
                         when {
                             // Image only shows just the icon, title only shows just the text, and
                             // every other case shows both with a 5dp left padding on the title.
                             !item.imageUrl.isNullOrBlank() && item.Title.isNullOrBlank() -> {
                                 buttonIcon.show()
                                 buttonTitle.hide()
                                 Picasso.get().load(item.imageUrl.trim()).into(buttonIcon)
                             }
                             !item.Title.isNullOrBlank() && item.imageUrl.isNullOrBlank() -> {
                                 buttonIcon.hide()
                                 buttonTitle.show()
                                 buttonTitle.text = item.Title
                             }
                             else -> {
                                 // This branch also catches the case where both the image and the
                                 // title are blank. imageUrl is then not loaded.
                                 buttonIcon.show()
                                 buttonTitle.show()
                                 buttonTitle.text = item.Title
                                 buttonTitle.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                                 if (!item.imageUrl.isNullOrBlank()) {
                                     Picasso.get().load(item.imageUrl.trim()).into(buttonIcon)
                                 }
                             }
                         }

                        // Set button actions
                        button.setOnClickListener {
                            // URLs that isYCLink accepts are handed to YCUrlResolver with
                            // PUSH_TOP; any other URL is opened in WebActivity as a plain string.
                            if (item.ycUrl.isYCLink()) {
                                YCUrlResolver.get()?.resolveUrl(item.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                            } else {
                                val intent = Intent(context, WebActivity::class.java)
                                intent.putExtra("Web activity extra url", item.ycUrl.toStringUrl())
                                context.startActivity(intent)
                            }
                        }

                        // Apply CardData style for the game stats button
                         when(it.type) {

                             // Live games style buttons with the secondary text color on a
                             // tertiary-tint fill; every other type uses the primary text color on
                             // the card background. Both use the border color with a width
                             // argument of 1.
                             ScheduleGame.Type.CURRENT -> {
                                 buttonTitle.setTextColor(card.style.getCardSecondaryTextColor(context))
                                 buttonHolder.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardTertiaryTintColor(context),card.style.getCardBorderColor(context),1,0)

                             }
                             else -> {
                                 buttonTitle.setTextColor(card.style.getCardPrimaryTextColor(context))
                                 buttonHolder.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardBGColor(context),card.style.getCardBorderColor(context),1,0)

                             }
                         }

                         // Apply button separator background color
                         buttonSeparator.setBackgroundColor(card.style.getCardBorderColor(context))
                         cnt++
                         // Hide button separator on the last item in the data buttons parent layout
                         if (cnt == it.buttons?.size)
                             buttonSeparator.hide()


                         // Added after all styling and listeners are set, in list order, so the
                         // buttons appear left to right as they come in the data.
                         buttonsContainer.addView(button)

                     }
                 }
                 else{
                     buttonsContainer.hide()
                     dataButtonSeparator.hide()
                 }

             }


        }


    }

    /**
     * gameVenue is shown for every type. BYE changes only the two containers, date and time, and
     * leaves the scores, final indicator and live views as they were. Any type not matched changes
     * nothing beyond the venue.
     */
    fun showHideViewsForGameState(type: ScheduleGame.Type) {
        gameVenue.show()
        when(type) {
            ScheduleGame.Type.SCHEDULED -> {
                awayScore.hide()
                homeScore.hide()
                gameDate.show()
                byeweekContainer.hide()
                finalStateIndicator.hide()
                nonByeWeekContainer.show()
                scoresContainer.hide()
                liveContainer.hide()
                gameTime.show()

            }
            ScheduleGame.Type.FINAL -> {
                awayScore.show()
                homeScore.show()
                finalStateIndicator.show()
                scoresContainer.show()
                gameDate.show()
                byeweekContainer.hide()
                nonByeWeekContainer.show()
                liveContainer.hide()
                gameTime.hide()

            }
            ScheduleGame.Type.BYE -> {
                byeweekContainer.show()
                nonByeWeekContainer.hide()
                gameDate.hide()
                gameTime.hide()
            }
            ScheduleGame.Type.CURRENT-> {

                awayScore.show()
                homeScore.show()
                finalStateIndicator.hide()
                liveContainer.show()
                byeweekContainer.hide()
                nonByeWeekContainer.show()
                scoresContainer.show()

                gameTime.hide()
                gameDate.hide()
            }
            else -> {
            }


        }
    }

    /**
     * Does not call super; it applies the primary text color to every text view in this layout
     * except competitionText, which takes the tint text color instead.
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
        penaltyResult.setTextColor(color)
    }

    /**
     * The live indicator dot is tinted with the card's primary tint on top of the base holder's
     * handling.
     */
    override fun updateCardPrimaryTintColor(color: Int) {
        super.updateCardPrimaryTintColor(color)
        liveIndicator.setColorFilter(color)
    }

    /**
     * The competition name sits on the tinted competition bar, so it takes the tint text color
     * rather than the primary text color.
     */
    override fun updateCardPrimaryTintTextColor(color: Int) {
        super.updateCardPrimaryTintTextColor(color)
        competitionText.setTextColor(color)
    }

    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)
        // Keeps the data-button divider in step with the card border color whenever the base class
        // restyles the card.
        dataButtonSeparator.setBackgroundColor(cardBorderColor)
    }
}
