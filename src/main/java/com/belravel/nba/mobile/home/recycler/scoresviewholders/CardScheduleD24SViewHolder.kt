/*
 * Binds one game to a schedule card row in a RecyclerView. It fills in the team tri-codes, the
 * date (or "TBD"), venue, scores, records, round and clock, then shows or hides containers
 * according to the game state. bind takes the game out of the ShadowCard and calls
 * showHideViewsForGameState. It then styles the score separator for live or final games and points
 * the card tap at either a clickthrough URL or the game stats screen. It also rebuilds the
 * optional row of action buttons and fills or hides the betting strip. Views are looked up once
 * and reused on every bind, so a view keeps the previous game's content unless bind overwrites or
 * hides it.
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
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.scores.data.Game
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Holds the view lookups for one schedule card. The three update overrides at the end restyle the
 * same views when the card's colors change.
 */
class CardScheduleD24SViewHolder(itemView: View) :
    BaseScoresViewHolder(itemView) {

    /**
     * Each field is resolved once, when the holder is built, and is reused each time a new game is
     * bound into this row.
     */
    private val buttonsContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_new_buttons_container)
    private val gameRound = itemView.findViewById<TextView>(R.id.card_schedule_new_round_info)
    private val homeScore = itemView.findViewById<TextView>(R.id.card_schedule_new_home_team_score)
    private val awayScore = itemView.findViewById<TextView>(R.id.card_schedule_new_away_team_score)
    private val scoreSeparator = itemView.findViewById<TextView>(R.id.card_schedule_score_separator)
    private val scheduleSeparator = itemView.findViewById<View>(R.id.card_schedule_divider)
    private val homeTeamName = itemView.findViewById<TextView>(R.id.card_schedule_new_home_team_name)
    private val awayTeamName = itemView.findViewById<TextView>(R.id.card_schedule_new_away_team_name)
    private val byeweekContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_new_bye_week_container)
    private val nonByeWeekContainer =
        itemView.findViewById<ViewGroup>(R.id.card_schedule_new_non_bye_week_container)
    private val scoresContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_score_container)
    private val competitionContainer =
        itemView.findViewById<ViewGroup>(R.id.card_schedule_competition_container)
    private val byeWeekLogo = itemView.findViewById<ImageView>(R.id.card_schedule_new_bye_week_logo)
    private val byeWeekText = itemView.findViewById<TextView>(R.id.card_schedule_new_bye_week_text)
    private val pregameContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_pregame_container)
    private val gameDate = itemView.findViewById<TextView>(R.id.card_schedule_new_date)
    private val gameClock = itemView.findViewById<TextView>(R.id.card_schedule_new_game_clock)
    private val gameVenue = itemView.findViewById<TextView>(R.id.card_schedule_new_venue)
    private val byeWeekTeamRecord =
        itemView.findViewById<TextView>(R.id.card_schedule_new_bye_week_record)
    private val homeRecord = itemView.findViewById<TextView>(R.id.card_schedule_new_home_team_record)
    private val awayRecord = itemView.findViewById<TextView>(R.id.card_schedule_new_away_team_record)
    private val recordSeparator = itemView.findViewById<TextView>(R.id.card_schedule_record_separator)

    /**
     * The betting views are looked up inside bettingContainer rather than itemView, so their ids
     * only need to be unique within that container.
     */
    private val bettingContainer: ViewGroup = itemView.findViewById<ViewGroup>(R.id.betting_container)
    private val bettingImage: ImageView =  bettingContainer.findViewById(R.id.betting_image)
    private val bettingLeftOdds: TextView = bettingContainer.findViewById(R.id.left_odds)
    private val bettingRightOdds: TextView = bettingContainer.findViewById(R.id.right_odds)

    /**
     * Runs the base bind first, then stops quietly if the card has no data or no game item. In
     * that case the views keep whatever the last bound game left in them.
     */
    override fun bind(card: ShadowCard) {
        super.bind(card)
        if (card.data == null) return
        val game = Card.getGameScoresItem(card) ?: return

       
            homeTeamName.text = game.home_team.triCode
            awayTeamName.text = game.away_team.triCode
              // TBA games show "TBD" in place of both the date and the time.
              if ((game.isTBA)) {
                gameDate.text = "TBD"
            } else {
                try {
                    // The raw date is reformatted to a short day-date-month form such as "Sat 5
                    // Mar", and the formatted time is appended after " - ". If parsing throws, the
                    // server's preformatted date string is used in its place.
                    val formattedDate =
                        DateFormatter.formatDate(game.d, SimpleDateFormat("EEE d MMM"))
                    gameDate.text = formattedDate + " - " + game.time_formatted
                } catch (e: ParseException) {
                    DLog.e("Invalid date format in Media Card. Using default format", e)
                    gameDate.text = game.date_formatted + " - " + game.time_formatted
                }
            }
            gameVenue.text = game.venue

            homeScore.text = game.home_team.score
            awayScore.text = game.away_team.score
            gameClock.text = game.clock
            // This is the default separator color. The CURRENT and FINAL branches below replace it
            // with tint colors.
            scoreSeparator.setTextColor(card.style.getCardPrimaryTextColor(context))
            homeRecord.text = game.home_team.record
            awayRecord.text = game.away_team.record
            gameRound.text = game.round
            // The result text is set first, and preview games then overwrite it with "VS" because
            // they have no result yet.
            recordSeparator.text = game.result
            // Visibility is switched before the state-specific separator styling. That order means
            // the live branch's gameClock.show() is the last word on the clock for current games.
            showHideViewsForGameState(game.state)
            if(game.state == Game.GameState.PREVIEW) {
                recordSeparator.text = "VS"
            }
            // A live game gets the primary tint pill reading "LIVE". A final game gets the
            // secondary tint, shows the game's own state text and hides the clock.
            if(game.state == Game.GameState.CURRENT) {
                scoreSeparator.setBackgroundColor(card.style.getCardPrimaryTintColor(context))
                scoreSeparator.setTextColor(card.style.getCardPrimaryTintTextColor(context))
                scoreSeparator.text = "LIVE"
                gameClock.show()
            }
            else if(game.state == Game.GameState.FINAL) {
                scoreSeparator.setBackgroundColor(card.style.getCardSecondaryTintColor(context))
                scoreSeparator.setTextColor(card.style.getCardSecondaryTintTextColor(context))
                scoreSeparator.text = game.gameState
                gameClock.hide()
            }

            // The lambda captures this game, so each rebind replaces it and taps always act on the
            // latest game.
            cardOnClickAction = {
                if (!TextUtils.isEmpty(game.cardData.getClickthroughURL())) {
                    val urlResolver = YCUrlResolver.get()
                    // The resolver may be null, and in that case the tap does nothing. There is no
                    // fallback to the stats screen once a clickthrough URL is present.
                    urlResolver?.resolveUrl(game.cardData.getClickthroughURL(), context)
                }  else {
                    // Without a clickthrough URL, the tap opens the stats screen for this game id.
                    // The selected-type extra is a fixed value.
                    val boxScoreIntent = Intent(context, GameStatsTabActivity::class.java)
                    boxScoreIntent.putExtra(
                        "Game stats tab activity extra game id",
                        game.game_id
                    )
                    boxScoreIntent.putExtra(
                        "Game stats tab activity extra selected type",
                        3
                    )
                    context.startActivity(boxScoreIntent)
                }
            }

        // A null or empty button list hides the container entirely.
        if (game.buttons != null && game.buttons.size > 0) {
            // Recycled rows still hold the previous game's buttons, so they are cleared before new
            // ones are inflated. Without this, buttons would pile up on every bind.
            buttonsContainer.removeAllViews()
            buttonsContainer.show()
            for (btnData in game.buttons) {
                val buttonView = LayoutInflater.from(context)
                    .inflate(R.layout.card_schedule_new_button_alt, buttonsContainer, false) as LinearLayout
                // Zero width with a weight of 1 splits the row evenly. For example, three buttons
                // each take a third of the container's width.
                buttonView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT , 1f)
                val buttonTitle = buttonView.findViewById<TextView>(R.id.card_schedule_new_button_title)
                val buttonIcon = buttonView.findViewById<ImageView>(R.id.card_schedule_new_button_image)
                val buttonHolder = buttonView.findViewById<ViewGroup>(R.id.card_schedule_new_button_holder)

                val imageUrl = btnData.ImageURL
                val buttonText = btnData.title
                // Show only the icon, only the title, or both, depending on which fields are set
                when {
                    (!imageUrl.isNullOrBlank() && !buttonText.isNullOrBlank()) -> {
                        buttonIcon.show()
                        buttonTitle.show()
                        buttonTitle.text = btnData.title
                        buttonTitle.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                        // The URL is trimmed before loading, so stray whitespace around the image
                        // address does not break the request.
                        Picasso.get().load(btnData.ImageURL.trim()).into(buttonIcon)
                    }
                    (!imageUrl.isNullOrBlank() && buttonText.isNullOrBlank()) -> {
                        buttonIcon.show()
                        buttonTitle.hide()
                        Picasso.get().load(btnData.ImageURL.trim()).into(buttonIcon)
                    }
                    (imageUrl.isNullOrBlank() && !buttonText.isNullOrBlank()) -> {
                        buttonIcon.hide()
                        buttonTitle.show()
                        buttonTitle.text = btnData.title
                    }
                    else -> {
                        buttonIcon.hide()
                        buttonTitle.show()
                        buttonTitle.text = btnData.title
                        buttonTitle.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                    }
                }

                buttonTitle.setTextColor(card.style.getCardPrimaryTextColor(context))

                // Links the resolver recognizes open in-app on top of the stack. Any other link
                // opens in WebActivity as a plain URL string.
                buttonView.setOnClickListener {
                    if (btnData.ycUrl.isYCLink()) {
                        YCUrlResolver.get()?.resolveUrl(
                            btnData.ycUrl,
                            context,
                            URLResolver.LaunchType.PUSH_TOP
                        )
                    } else {
                        val webActivityIntent = Intent(context, WebActivity::class.java)
                        webActivityIntent.putExtra("Web activity extra url", btnData.ycUrl.toStringUrl())
                        context.startActivity(webActivityIntent)
                    }
                }

                buttonTitle.setTextColor(card.style.getCardPrimaryTextColor(context))
                // The holder background is rebuilt on each bind from the card style's background
                // and border colors, so the buttons follow the card's theme.
                buttonHolder.background = getStyledRectangleDrawable(
                    GradientDrawable(),
                    card.style.getCardBGColor(context),
                    card.style.getCardBorderColor(context),
                    1,
                    4
                )
                buttonsContainer.addView(buttonView)
            }
        } else {
            buttonsContainer.hide()
        }

        // The strip only appears when the game carries betting data and the build-time flag is on.
        // If either is missing, the else branch hides it.
        if(game.betting != null && Config.BETTING_ENABLED) {
            if (!TextUtils.isEmpty(game.betting.imageurl)) {
                // If there is no image URL, the image is hidden rather than left showing an
                // earlier game's image.
                Picasso.get().load(game.betting.imageurl).into(bettingImage)
                bettingImage.show()
            } else {
                bettingImage.hide()
            }
            bettingLeftOdds.text = game.betting.home
            bettingRightOdds.text = game.betting.away

            // An odds text color sent with the game is parsed from hex. The
            // cards_secondary_text_color resource is passed along with it. When no color is sent,
            // the style's secondary text color is used.
            val textColor = if (TextUtils.isEmpty(game.betting.textColor)) {
                card.style.getCardSecondaryTextColor(context)
            } else {
                UiUtils.colorFromHex(
                    context,
                    game.betting.textColor,
                    R.color.cards_secondary_text_color
                )
            }
            val bg: Int = card.style.getCardBGColor(context)
            bettingRightOdds.setTextColor(textColor)
            bettingLeftOdds.setTextColor(textColor)
            bettingContainer.setBackgroundColor(bg)
            bettingContainer.show()
            // Links the resolver does not recognize open betting.url in WebActivity. This is the
            // plain url field, not a conversion of ycUrl as the buttons use.
            bettingContainer.setOnClickListener {
                if (game.betting.ycUrl.isYCLink()) {
                    YCUrlResolver.get()?.resolveUrl(
                        game.betting.ycUrl,
                        context,
                        URLResolver.LaunchType.PUSH_TOP
                    )
                } else {
                    val webActivityIntent = Intent(context, WebActivity::class.java)
                    webActivityIntent.putExtra("Web activity extra url", game.betting.url)
                    context.startActivity(webActivityIntent)
                }
            }
        } else {
            bettingContainer.hide()
        }
    }


    /**
     * The venue is always shown. Only PREVIEW, FINAL and CURRENT change the other views. Any other
     * state leaves them as the previous bind set them.
     */
    fun showHideViewsForGameState(type: Game.GameState) {
        gameVenue.show()
        when (type) {
            // A preview has no scores yet, so the score block is hidden and the pregame block is
            // shown.
            Game.GameState.PREVIEW -> {
                gameDate.show()
                gameClock.hide()
                byeweekContainer.hide()
                nonByeWeekContainer.show()
                scoresContainer.hide()
                pregameContainer.show()
            }
            Game.GameState.FINAL -> {
                scoresContainer.show()
                gameDate.show()
                gameClock.hide()
                pregameContainer.show()
                byeweekContainer.hide()
                nonByeWeekContainer.show()
            }
            // A live game hides the pregame block and shows the clock alongside the scores.
            Game.GameState.CURRENT -> {
                pregameContainer.hide()
                gameClock.show()
                byeweekContainer.hide()
                nonByeWeekContainer.show()
                scoresContainer.show()
                gameDate.show()
            }
            else -> {}
        }
    }

    /**
     * Pushes one primary text color to the names, scores, records, separators, date, round and
     * bye-week texts, so they change color together.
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

    /**
     * Only the venue and clock use the secondary text color.
     */
    override fun updateCardSecondaryTextColor(color: Int) {
        gameVenue.setTextColor(color)
        gameClock.setTextColor(color)
    }

    /**
     * After the base class styles the card, the divider is painted with the border color so it
     * matches the card's outline.
     */
    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)
        scheduleSeparator.setBackgroundColor(cardBorderColor)
    }

}
