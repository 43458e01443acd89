/*
 * Fills one schedule row of a home-feed card from a single game: team codes, date, kick-off time,
 * venue, clock, scores, a penalty line, the competition header and a row of action buttons. bind
 * takes the game from the card through Card.getGameScoresItem and writes the text. It then calls
 * showHideViewsForGameState so the game state decides which groups are visible, and last it
 * rebuilds the button row. Card taps open the game's clickthrough URL or the game stats screen,
 * and button taps go to the URL resolver or a web screen. The update*Color overrides recolor views
 * when a style is applied, while bind reads colors straight from card.style for the parts it draws
 * itself.
 */
package com.belravel.nba.mobile.home.recycler.scoresviewholders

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
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.scores.data.Game
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity

class CardScheduleD3SViewHolder(itemView: View) : BaseScoresViewHolder(itemView) {
    // common vars
    private val buttonsContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_buttons_container)

    /**
     * The clock text is built from a string resource template with the game's clock value
     * inserted, not the raw clock string alone.
     */
    private val gameClock: TextView = itemView.findViewById(R.id.card_schedule_new_live_state_clock)
    private val homeScore: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_score)
    private val awayScore: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_score)
    /**
     * Colored in bind from the card style rather than in updateCardPrimaryTextColor, so it follows
     * card.style even if the other text colors are changed later.
     */
    private val scoreSeparator: TextView = itemView.findViewById(R.id.card_schedule_score_separator)

    //button divider vars
    private val dataButtonSeparator: View = itemView.findViewById(R.id.card_schedule_button_divider)

    private val homeTeamTricode: TextView = itemView.findViewById(R.id.card_schedule_new_home_team_tricode)
    private val awayTeamTricode: TextView = itemView.findViewById(R.id.card_schedule_new_away_team_tricode)

    private val competitionText: TextView = itemView.findViewById(R.id.card_schedule_competition_name)

    /**
     * Every state handled by showHideViewsForGameState hides this container and shows the
     * non-bye-week one; bind never fills the bye-week views.
     */
    private val byeweekContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_bye_week_container)
    private val nonByeWeekContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_new_non_bye_week_container)
    private val scoresContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_score_container)
    private val competitionContainer:ViewGroup = itemView.findViewById<ViewGroup>(R.id.card_schedule_competition_container)
    // bye week vars
    private val byeWeekLogo: ImageView = itemView.findViewById(R.id.card_schedule_new_bye_week_logo)
    private val byeWeekText: TextView = itemView.findViewById(R.id.card_schedule_new_bye_week_text)

    // game state vars
    private val finalStateIndicator: TextView = itemView.findViewById(R.id.card_schedule_new_final_indicator)

    // preview
    private val gameDate: TextView = itemView.findViewById(R.id.card_schedule_new_date)
    private val gameTime: TextView = itemView.findViewById(R.id.card_schedule_new_pregame_time)
    private val gameVenue: TextView = itemView.findViewById(R.id.card_schedule_new_venue)
    /**
     * Only recolored in updateCardPrimaryTextColor; bind never sets its text.
     */
    private val byeWeekTeamRecord: TextView = itemView.findViewById(R.id.card_schedule_new_bye_week_record)
    private val liveContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_live_container)
    private val liveIndicator: ImageView = itemView.findViewById(R.id.card_schedule_live_indicator_dot)
    private val penaltyResult: TextView = itemView.findViewById(R.id.card_penalty_result)

    /**
     * The base bind runs first. If the card has no data, or no game can be read from it, nothing
     * in this row is updated and it keeps whatever an earlier bind left.
     */
    override fun bind(card: ShadowCard) {
        super.bind(card)
        card.data?.let {
            Card.getGameScoresItem(card)?.let { game ->
                homeTeamTricode.text = game.home_team.triCode
                awayTeamTricode.text = game.away_team.triCode

                // A TBA game shows its TBA text in place of a date, and the same text is reused
                // for the time further down.
                if (game.isTBA) {
                    gameDate.text = game.tBAText
                } else {
                    // Any exception from formatting game.d with the card's date format falls back
                    // to the game's preformatted date without a year.
                    try {
                        gameDate.text = DateFormatter.formatDateTime(game.d, card.getDateFormat(), DateFormatter.DATE_FORMATTER_NO_YEAR)
                    } catch (e: Exception) {
                        gameDate.text = game.date_formatted_no_year
                    }
                }

                gameVenue.text = game.venue
                gameClock.text = String.format(context.getString(R.string.card_schedule_live_game_clock), game.clock)
                homeScore.text = game.home_team.score
                awayScore.text = game.away_team.score

                // The time uses TBA text when the whole game is TBA or only its time is, so a game
                // with a known date but no time still shows a date.
                if (game.isTBA || game.isTBATime) {
                    gameTime.text = game.tBAText
                } else {
                    try {
                        gameTime.text = DateFormatter.formatDateTime(game.d, card.getTimeFormat(), DateFormatter.TIME_FORMATTER)
                    } catch (e: Exception) {
                        gameTime.text = game.time_formatted
                    }
                }

                finalStateIndicator.text = game.gameState
                competitionText.text = game.scheduleHeader

                scoreSeparator.setTextColor(card.style.getCardPrimaryTextColor(context))

                // The penalty line needs both a non-empty text and a FINAL state. A live game that
                // already has penalty text keeps the line hidden.
                if (!TextUtils.isEmpty(game.penaltyText) && game.state == Game.GameState.FINAL) {
                    penaltyResult.text = game.penaltyText
                    penaltyResult.show()
                } else {
                    penaltyResult.hide()
                }

                // Visibility is set after all texts are written. The CURRENT test below only picks
                // the header colors.
                showHideViewsForGameState(game.state)
                if((game.state == Game.GameState.CURRENT)){
                    // Live games pass the tertiary tint as both color arguments, while other
                    // states pass the primary tint first and the tertiary tint second.
                    competitionContainer.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardTertiaryTintColor(context), card.style.getCardTertiaryTintColor(context), 0, 0)
                } else {
                    competitionContainer.background = GradientDrawable().getStyledRectangleDrawable(card.style.getCardPrimaryTintColor(context), card.style.getCardTertiaryTintColor(context), 0, 0)
                }

                // Registered on every bind, so the click goes to the game bound most recently. If
                // the resolver from YCUrlResolver.get() is null, a tap with a clickthrough URL
                // does nothing.
                setCardOnClickAction {
                    if (!TextUtils.isEmpty(game.cardData.clickthroughURL)) {
                        YCUrlResolver.get()?.resolveUrl(game.cardData.clickthroughURL, context)
                    } else {
                        // Without a clickthrough URL the card opens the game stats screen for this
                        // game_id, with 3 passed as the selected type extra.
                        val extrasIntent = Intent(context, GameStatsTabActivity::class.java)
                        extrasIntent.putExtra("Game stats tab activity extra game id", game.game_id)
                        extrasIntent.putExtra("Game stats tab activity extra selected type", 3)
                        context.startActivity(extrasIntent)
                    }
                }




                // A null or empty button list hides both the container and the divider above it.
                // The container's old children are not removed in that case, only hidden.
                if (game.buttons != null && game.buttons.size > 0) {
                    buttonsContainer.removeAllViews()
                    buttonsContainer.show()
                    dataButtonSeparator.show()
                    var index = 0
                    for (button in game.buttons) {
                        (LayoutInflater.from(context).inflate(R.layout.card_schedule_new_button, buttonsContainer, false) as LinearLayout).let { layout ->
                            layout.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)

                            val buttonTitle: TextView = layout.findViewById(R.id.card_schedule_new_button_title)
                            val buttonIcon: ImageView = layout.findViewById(R.id.card_schedule_new_button_image)

                            val buttonSeparator: View = layout.findViewById(R.id.card_schedule_new_button_separator)
                            val holder = layout.findViewById<ViewGroup>(R.id.card_schedule_new_button_holder)

                            buttonSeparator.hide()
                            // The four branches cover title and image both set, title only, image
                            // only, and neither. The last branch hides both the icon and the
                            // title.
                            if (!button.ImageURL.isNullOrBlank() && !button.title.isNullOrBlank()) {
                                buttonIcon.show()
                                buttonTitle.show()
                                buttonTitle.text = button.title
                                // The 5dp left padding is only set when an icon sits before the
                                // title. Each button is freshly inflated, so the title-only case
                                // starts with the layout's default padding.
                                buttonTitle.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                                // Blankness is checked on the untrimmed URL, and the trimmed value
                                // is what Picasso loads.
                                Picasso.get().load(button.ImageURL.trim()).into(buttonIcon)
                            } else if (!button.title.isNullOrBlank() && button.ImageURL.isNullOrBlank()) {
                                buttonIcon.hide()
                                buttonTitle.show()
                                buttonTitle.text = button.title
                            } else if (!button.ImageURL.isNullOrBlank() && button.title.isNullOrBlank()) {
                                buttonIcon.show()
                                buttonTitle.hide()
                                Picasso.get().load(button.ImageURL.trim()).into(buttonIcon)
                            } else {
                                buttonIcon.hide()
                                buttonTitle.hide()
                            }

                            buttonTitle.setTextColor(card.style.getCardPrimaryTextColor(context))

                            layout.setOnClickListener {
                                // URLs that isYCLink accepts go through the resolver with
                                // PUSH_TOP. Any other URL opens WebActivity with the string from
                                // toStringUrl.
                                if (button.ycUrl.isYCLink()) {
                                    YCUrlResolver.get()?.resolveUrl(button.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                                } else {
                                    val webIntent = Intent(context, WebActivity::class.java)
                                    webIntent.putExtra("Web activity extra url", button.ycUrl.toStringUrl())
                                    context.startActivity(webIntent)
                                }
                            }

                            // Live games give buttons the tertiary tint fill and the secondary
                            // text color, and other states use the card background and the primary
                            // text color. Both use the border color with a width argument of 1.
                            if ((game.state == Game.GameState.CURRENT)) {
                                buttonTitle.setTextColor(card.style.getCardSecondaryTextColor(context))
                                holder.background =
                                    GradientDrawable().getStyledRectangleDrawable(card.style.getCardTertiaryTintColor(context),card.style.getCardBorderColor(context), 1,0)
                            } else {
                                buttonTitle.setTextColor(card.style.getCardPrimaryTextColor(context))
                                holder.background =
                                    GradientDrawable().getStyledRectangleDrawable(card.style.getCardBGColor(context),card.style.getCardBorderColor(context), 1,0)

                            }

                            buttonSeparator.setBackgroundColor(card.style.getCardBorderColor(context))
                            // index counts the buttons added so far, so it equals
                            // game.buttons.size only on the final pass of the loop.
                            index++
                            // Hide the separator on the last button
                            if(index == game.buttons.size) {
                                buttonSeparator.hide()
                            }
                            buttonsContainer.addView(layout)
                        }
                    }
                } else {
                    buttonsContainer.hide()
                    dataButtonSeparator.hide()
                }
            }
        }
    }

    /**
     * Public and driven only by the state passed in. The venue is shown for every state, including
     * states the when below does not handle.
     */
    fun showHideViewsForGameState(type: Game.GameState) {
        gameVenue.show()

        // not live or final yet
        when (type) {
            // Preview shows the date and kick-off time and hides the scores, the final indicator
            // and the live container.
            Game.GameState.PREVIEW -> {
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
            // finalized
            Game.GameState.FINAL -> {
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
            //live plays
            Game.GameState.CURRENT -> {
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
                // other states leave visibility unchanged
            }
        }
    }

    /**
     * Does not call super. It sets the text color only on the views listed here, while the score
     * separator and button titles get their colors in bind.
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

    override fun updateCardPrimaryTintColor(color: Int) {
        super.updateCardPrimaryTintColor(color)
        // Tints the live dot image with the card's primary tint through a color filter.
        liveIndicator.setColorFilter(color)
    }

    override fun updateCardPrimaryTintTextColor(color: Int) {
        super.updateCardPrimaryTintTextColor(color)
        // The competition header takes the tint text color because it sits on the tinted
        // background that bind draws.
        competitionText.setTextColor(color)
    }

    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)
        // The divider above the buttons uses the card border color, which matches the border bind
        // gives each button holder. borderRadius is only passed on to the base class.
        dataButtonSeparator.setBackgroundColor(cardBorderColor)
    }
}
