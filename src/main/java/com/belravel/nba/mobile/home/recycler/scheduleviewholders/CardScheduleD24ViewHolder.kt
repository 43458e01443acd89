/*
 * Binds one schedule entry from a ShadowCard to a recycled card view, with every child view looked
 * up once when the holder is built. bind pulls the schedule item and maps the card's own team and
 * its opponent into the home and away slots using the home flag. It then calls
 * showHideViewsForGameState to toggle containers by game type, styles the status label and wires
 * the click actions. Last, it rebuilds the button row, fills or hides the betting strip and, for
 * bye weeks, loads the team logo and record. The three update overrides recolour these same views
 * from the card style.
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
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.schedule.data.ScheduleGame
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import java.text.ParseException
import java.text.SimpleDateFormat

class CardScheduleD24ViewHolder(
    itemView: View
) : BaseScheduleViewHolder(itemView) {
    /**
     * Emptied and refilled on every bind that carries buttons, so a recycled holder never keeps
     * the previous entry's buttons.
     */
    private val buttonsContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_new_buttons_container)
    private val gameRound = itemView.findViewById<TextView>(R.id.card_schedule_new_round_info)
    private val homeScore = itemView.findViewById<TextView>(R.id.card_schedule_new_home_team_score)
    private val awayScore = itemView.findViewById<TextView>(R.id.card_schedule_new_away_team_score)
    /**
     * Also serves as the status label: bind sets it to "LIVE" with primary tint colours for a
     * current game, or to the game state with secondary tint colours for a final one.
     */
    private val scoreSeparator = itemView.findViewById<TextView>(R.id.card_schedule_score_separator)
    private val scheduleSeparator = itemView.findViewById<View>(R.id.card_schedule_divider)

    private val homeTeamName = itemView.findViewById<TextView>(R.id.card_schedule_new_home_team_name)
    private val awayTeamName = itemView.findViewById<TextView>(R.id.card_schedule_new_away_team_name)

    /**
     * This and nonByeWeekContainer are always set to opposite visibility by
     * showHideViewsForGameState for the four handled types.
     */
    private val byeweekContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_new_bye_week_container)
    private val nonByeWeekContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_new_non_bye_week_container)
    private val scoresContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_score_container)
    private val competitionContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_competition_container)

    private val byeWeekLogo = itemView.findViewById<ImageView>(R.id.card_schedule_new_bye_week_logo)
    private val byeWeekText = itemView.findViewById<TextView>(R.id.card_schedule_new_bye_week_text)

    private val pregameContainer = itemView.findViewById<ViewGroup>(R.id.card_schedule_pregame_container)
    private val gameDate = itemView.findViewById<TextView>(R.id.card_schedule_new_date)
    private val gameClock = itemView.findViewById<TextView>(R.id.card_schedule_new_game_clock)
    private val gameVenue = itemView.findViewById<TextView>(R.id.card_schedule_new_venue)
    private val byeWeekTeamRecord = itemView.findViewById<TextView>(R.id.card_schedule_new_bye_week_record)
    private val homeRecord = itemView.findViewById<TextView>(R.id.card_schedule_new_home_team_record)
    private val awayRecord = itemView.findViewById<TextView>(R.id.card_schedule_new_away_team_record)
    private val recordSeparator = itemView.findViewById<TextView>(R.id.card_schedule_record_separator)
    private val bettingContainer = itemView.findViewById<ViewGroup>(R.id.betting_container)
    /**
     * The betting views are looked up inside bettingContainer rather than itemView, so they must
     * be descendants of that container in the layout.
     */
    private val bettingImage = bettingContainer.findViewById<ImageView>(R.id.betting_image)
    private val bettingLeftOdds = bettingContainer.findViewById<TextView>(R.id.left_odds)
    private val bettingRightOdds = bettingContainer.findViewById<TextView>(R.id.right_odds)

    /**
     * super.bind runs first; if the card has no data or no schedule item can be extracted, the
     * method returns and the views keep whatever the previous bind left in them.
     */
    override fun bind(card: ShadowCard) {
        super.bind(card)
        if (card.data == null) return
        Card.getScheduleItem(card)?.let { schedule ->
            val homeName = if (schedule.home) schedule.team.tricode else schedule.opponent.tricode
            val awayName = if (schedule.home) schedule.opponent.tricode else schedule.team.tricode


            val homeLogo = if (schedule.home) schedule.team.logoId else schedule.opponent.logoId
            val awayLogo = if (schedule.home) schedule.opponent.logoId else schedule.team.logoId

            // Falls back to the tricode when the team has no logo id; this value is used only for
            // the bye-week logo lookup below.
            val teamInitials = if(TextUtils.isEmpty(schedule.team.logoId)) schedule.team.tricode else schedule.team.logoId
            homeTeamName.text = homeName
            awayTeamName.text = awayName


            val venue = schedule.venue
            // A TBA game shows fixed text. Otherwise the pattern gives an abbreviated weekday, the
            // unpadded day and an abbreviated month in the default locale, joined to the time with
            // " - ". If formatting throws ParseException, the server-formatted date string is used
            // instead.
            if(schedule.isTBA) gameDate.text = "TBD" else{ try {
                gameDate.text = DateFormatter.formatDate(schedule.dateObject, SimpleDateFormat("EEE d MMM")) + " - " + schedule.time_formatted
            }
            catch (e: ParseException) {
                DLog.e("Invalid date format in Media Card. Using default format",e)
                gameDate.text = schedule.date_formatted + " - " + schedule.time_formatted
            }}
            gameVenue.text = venue

            // Scores, clock and records are written for every game type; whether they appear is
            // decided by showHideViewsForGameState.
            homeScore.text = schedule.home_score
            awayScore.text = schedule.away_score

            gameClock.text = schedule.clock
            homeRecord.text = if (schedule.home) schedule.team.record else schedule.opponent.record
            awayRecord.text =  if (schedule.home) schedule.opponent.record else schedule.team.record

            gameRound.text = schedule.round

            // The visibility pass runs before the type branch below, which then restyles the
            // separator and sets the clock visibility again for live and final games.
            showHideViewsForGameState(schedule.type)
            if (schedule.type == ScheduleGame.Type.CURRENT) {
                scoreSeparator.setBackgroundColor(card.style.getCardPrimaryTintColor(context))
                scoreSeparator.setTextColor(card.style.getCardPrimaryTintTextColor(context))
                scoreSeparator.text = "LIVE"
                gameClock.show()
            } else if (schedule.type == ScheduleGame.Type.FINAL) {
                scoreSeparator.setBackgroundColor(card.style.getCardSecondaryTintColor(context))
                scoreSeparator.setTextColor(card.style.getCardSecondaryTintTextColor(context))
                scoreSeparator.text = schedule.state
                gameClock.hide()
            }

            // With a null or empty clickthrough URL, the tap opens game stats for this game id
            // with a fixed tab-type extra of 3. Otherwise the URL goes to the resolver; if
            // YCUrlResolver.get() returns null, the tap does nothing.
            setCardOnClickAction {
                if (TextUtils.isEmpty(schedule.cardData.clickthroughURL)) {
                    val gameStatsIntent = Intent(context, GameStatsTabActivity::class.java)
                    gameStatsIntent.putExtra("Game stats tab activity extra game id", schedule.id)
                    gameStatsIntent.putExtra("Game stats tab activity extra selected type", 3)
                    context.startActivity(gameStatsIntent)
                } else {
                    YCUrlResolver.get()?.resolveUrl(schedule.cardData.clickthroughURL, context)
                }
            }
            // A null or empty button list hides the row. Otherwise each inflated button gets zero
            // width and weight 1, so the buttons split the row evenly; three buttons each take a
            // third.
            if (schedule.buttons != null && schedule.buttons.size > 0) {
                buttonsContainer.removeAllViews()
                buttonsContainer.show()
                for ( button in schedule.buttons) {
                    val buttonView = LayoutInflater.from(context)
                        .inflate(R.layout.card_schedule_new_button_alt, buttonsContainer, false) as LinearLayout
                    buttonView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    val title = buttonView.findViewById<TextView>(R.id.card_schedule_new_button_title)
                    val image = buttonView.findViewById<ImageView>(R.id.card_schedule_new_button_image)
                    val buttonHolder = buttonView.findViewById<ViewGroup>(R.id.card_schedule_new_button_holder)
                    // Three cases apply. With only an image URL, just the image shows. With only a
                    // title, just the text shows. In all other cases both views show and the title
                    // gets 5dp of left padding; the image is loaded only if its URL is non-blank,
                    // so when both are blank an empty title and an unloaded image are displayed.
                    if(!button.imageUrl.isNullOrBlank() && button.Title.isNullOrBlank()){
                        image.show()
                        title.hide()
                        Picasso.get().load(button.imageUrl.trim()).into(image)
                    }else if(!button.Title.isNullOrBlank() && button.imageUrl.isNullOrBlank()){
                        image.hide()
                        title.show()
                        title.text = button.Title
                    }else{
                        image.show()
                        title.show()
                        title.text = button.Title
                        title.setPadding(UiUtils.dpToPixels(5),0,0,0)
                        if (!button.imageUrl.isNullOrBlank()) {
                            Picasso.get().load(button.imageUrl.trim()).into(image)
                        }
                    }
                    title.setTextColor(card.style.getCardPrimaryTextColor(context))
                    // Links the resolver recognises are opened with PUSH_TOP. Any other link opens
                    // WebActivity with the URL converted to a string.
                    buttonView.setOnClickListener { v: View? ->
                        if (button.ycUrl.isYCLink) {
                            YCUrlResolver.get()?.resolveUrl(button.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                        } else {
                            val webIntent = Intent(context, WebActivity::class.java)
                            webIntent.putExtra("Web activity extra url", button.ycUrl.toStringUrl())
                            context.startActivity(webIntent)
                        }
                    }

                    title.setTextColor(card.style.getCardPrimaryTextColor(context))
                    // Each button's holder gets its own rectangle drawable filled and stroked with
                    // the card style's background and border colours.
                    buttonHolder.background = GradientDrawable().getStyledRectangleDrawable(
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

            // The strip appears only when the entry has betting data and the config flag is on.
            // Home odds go on the left and away odds on the right, and the image is hidden when
            // its URL is null or empty.
            if(schedule.betting != null && Config.BETTING_ENABLED) {
                if(!schedule.betting.imageurl.isNullOrEmpty()) {
                    Picasso.get().load(schedule.betting.imageurl).into(bettingImage)
                    bettingImage.show()
                }else{
                    bettingImage.hide()
                }
                bettingLeftOdds.text = schedule.betting.home
                bettingRightOdds.text = schedule.betting.away

                // With an empty text colour, the style's secondary text colour is used; otherwise
                // the hex string is parsed, with cards_secondary_text_color passed as the fallback
                // resource.
                val textColor = if(TextUtils.isEmpty(schedule.betting.textColor)) card.style.getCardSecondaryTextColor(context) else UiUtils.colorFromHex(context,schedule.betting.textColor,R.color.cards_secondary_text_color)
                val secondaryBGColor = card.style.getCardBGColor(context)
                bettingRightOdds.setTextColor(textColor)
                bettingLeftOdds.setTextColor(textColor)
                bettingContainer.setBackgroundColor(secondaryBGColor);
                bettingContainer.show()

                // A resolvable link opens with PUSH_TOP. Otherwise WebActivity receives the
                // betting entry's plain url field rather than its ycUrl.
                bettingContainer.setOnClickListener { v ->
                    if(schedule.betting.ycUrl.isYCLink){
                        YCUrlResolver.get()?.resolveUrl(schedule.betting.ycUrl,context, URLResolver.LaunchType.PUSH_TOP)
                    }else{
                        val webIntent = Intent(context, WebActivity::class.java)
                        webIntent.putExtra("Web activity extra url", schedule.betting.url)
                        context.startActivity(webIntent)
                    }
                }
            }else{
                bettingContainer.hide()
            }

            // The logo variant is chosen by whether the card background is light or dark. A null
            // or blank logo URL leaves byeWeekLogo untouched, and app_icon is shown as the
            // placeholder while Picasso loads the image.
            if ( schedule.type == ScheduleGame.Type.BYE) {
                if (UiUtils.isLightBackground(card.style.getCardBGColor(context))) {
                    LogoFactory.logoUrl(teamInitials, LogoFactory.BackgroundType.LIGHT)?.let {
                        if(!it.isBlank()){
                        Picasso.get().load(
                            it.trim())
                            .placeholder(R.drawable.app_icon).into(byeWeekLogo) }
                    }
                } else {
                    LogoFactory.logoUrl(teamInitials, LogoFactory.BackgroundType.DARK)?.let {
                        if(!it.isBlank()){
                            Picasso.get().load(it.trim())
                                .placeholder(R.drawable.app_icon).into(byeWeekLogo) }
                    }
                }
                val record = schedule.team.record
                // The record view is shown only for a non-empty record; an empty record leaves its
                // visibility unchanged.
                if (record.length > 0) {
                    byeWeekTeamRecord.text = schedule.team.record
                    byeWeekTeamRecord.show()
                }
            }
        }
    }

    /**
     * The venue is always made visible; each game type then sets its own set of containers. BYE
     * leaves the scores and pregame containers as they were, and any other type leaves everything
     * except the venue unchanged.
     */
    fun showHideViewsForGameState(type: ScheduleGame.Type) {
        gameVenue.show()
        when (type) {
            ScheduleGame.Type.SCHEDULED -> {
                gameDate.show()
                byeweekContainer.hide()
                nonByeWeekContainer.show()
                scoresContainer.hide()
                pregameContainer.show()
                gameClock.hide()
            }
            ScheduleGame.Type.FINAL -> {
                scoresContainer.show()
                gameDate.show()
                gameClock.hide()
                pregameContainer.hide()
                byeweekContainer.hide()
                nonByeWeekContainer.show()
            }
            ScheduleGame.Type.BYE -> {
                byeweekContainer.show()
                nonByeWeekContainer.hide()
                gameDate.hide()
                gameClock.hide()
            }
            ScheduleGame.Type.CURRENT -> {
                pregameContainer.hide()
                byeweekContainer.hide()
                nonByeWeekContainer.show()
                scoresContainer.show()
                gameDate.show()
                gameClock.show()
            }
           else -> {}
        }
    }

    /**
     * Applies the style's primary text colour to names, records, separators, date, round, scores
     * and the bye-week text.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        awayTeamName.setTextColor(color)
        homeTeamName.setTextColor(color)
        homeRecord.setTextColor(color)
        awayRecord.setTextColor(color)
        byeWeekTeamRecord.setTextColor(color)
        byeWeekText.setTextColor(color)
        recordSeparator.setTextColor(color)
        gameDate.setTextColor(color)
        gameRound.setTextColor(color)
        homeScore.setTextColor(color)
        awayScore.setTextColor(color)
    }

    /**
     * Only the venue and the game clock use the secondary text colour.
     */
    override fun updateCardSecondaryTextColor(color: Int) {
        gameVenue.setTextColor(color)
        gameClock.setTextColor(color)
    }

    /**
     * After the base class applies the background and border, the divider is painted in the border
     * colour; borderRadius is only passed through to super.
     */
    override fun updateBackgroundAndBorderColor(
        cardBGColor: Int,
        cardBorderColor: Int,
        borderRadius: Int
    ) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)
        scheduleSeparator.setBackgroundColor(cardBorderColor)
    }
}
