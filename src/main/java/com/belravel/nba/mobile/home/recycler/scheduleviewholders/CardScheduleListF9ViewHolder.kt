/*
 * Shows a card listing a team's most recent games. bind applies the card style, then either asks
 * the loader to fetch data for this adapter position or, when the card already holds a
 * ScheduleGameList, passes it to bindScheduleListData. That method rebuilds the container with one
 * inflated row per game, sets the title from the game count and reports analytics keyed on the
 * first game's team id. Each row's click opens either the game's clickthrough URL or the game
 * stats screen.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.data.ScheduleGameList
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

/**
 * The loader is nullable; with no loader, a card without schedule data shows only its styling.
 */
class CardScheduleListF9ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) :
    BaseViewHolder(itemView) {
    private val scheduleListContainer: ViewGroup =
        itemView.findViewById(R.id.card_schedule_list_container)
    private val cardTitle: TextView = itemView.findViewById(R.id.card_schedule_list_title)

    override fun bind(card: ShadowCard) {
        val style = card.style
        updateStyling(style)
        // Until the card carries a schedule item, no rows or title are drawn here.
        if (Card.getScheduleListItem(card) == null) loader?.loadDataFor(card, adapterPosition)
        else Card.getScheduleListItem(card)?.let { bindScheduleListData(it, card) }
    }

    fun bindScheduleListData(scheduleList: ScheduleGameList, card: ShadowCard) {
        // Holders are recycled, so the old rows are cleared first; without this, rows from an
        // earlier bind would pile up.
        scheduleListContainer.removeAllViews()
        // With an empty list the container stays empty, but the title and analytics keep whatever
        // an earlier bind set.
        if (scheduleList.lastNGames.size > 0) {
            cardView.redesignAnalyticsReporter.apply {
                val contentType = card.contentType
                // The analytics minor type uses the first game's team id, which the size check
                // above makes safe to read.
                overrideAnalyticsTypeMinor(
                    buildAnalyticsTypeMinor(
                        contentType,
                        card.analyticsId,
                        card.carouselPosition,
                        scheduleList.lastNGames[0].team.id
                    )
                )
            }
            // One game gives "LAST GAME" and five give "LAST 5 GAMES".
            val title =
                "LAST " + (if (scheduleList.lastNGames.size == 1) "GAME" else "${scheduleList.lastNGames.size} GAMES")
            cardTitle.text = title
            scheduleList.lastNGames.forEach { game ->
                val gameView = inflater.inflate(
                    R.layout.card_schedule_item_layout, null
                ) as ConstraintLayout

                gameView.apply {
                    val oppName = findViewById<TextView>(R.id.card_schedule_item_opponent_name)
                    val oppLogo = findViewById<ImageView>(R.id.card_schedule_item_opponent_logo)
                    val gameResult = findViewById<TextView>(R.id.card_schedule_item_result)
                    val opp = findViewById<TextView>(R.id.card_schedule_item_vs_text)
                    val separator = findViewById<View>(R.id.card_schedule_item_separator)

                    oppName.text = game.opponent.tricode
                    oppName.setTextColor(card.style.getCardPrimaryTextColor(this@CardScheduleListF9ViewHolder.context))
                    val logoUrl =
                        LogoFactory.logoUrl(game.opponent.tricode, LogoFactory.BackgroundType.LIGHT)
                    // A null or blank logo URL skips loading, leaving the logo view as the layout
                    // defines it.
                    if (logoUrl?.isNotBlank() == true)
                        Picasso.get()
                            .load(logoUrl.trim())
                            .noPlaceholder()
                            .into(oppLogo)

                    // Home games read "vs" and away games read "@ ", with a trailing space.
                    if (game.home) opp.text = "vs"
                    else opp.text = "@ "
                    opp.setTextColor(card.style.getCardPrimaryTextColor(this@CardScheduleListF9ViewHolder.context))

                    gameResult.text = game.result
                    val gameResultString = game.resultToString
                    // The colour follows resultToString, not the result text shown in the view.
                    styleGameResult(gameResult, gameResultString)

                    separator.setBackgroundColor(card.style.getCardBorderColor(this@CardScheduleListF9ViewHolder.context))

                    this.setOnClickListener {
                        // A non-empty clickthrough URL wins. If YCUrlResolver.get() returns null,
                        // the click does nothing.
                        if (!TextUtils.isEmpty(game.cardData.clickthroughURL)) {
                            YCUrlResolver.get()?.resolveUrl(
                                game.cardData.clickthroughURL,
                                this@CardScheduleListF9ViewHolder.context
                            )
                        } else {
                            // Otherwise the game stats screen opens with the game id and a
                            // selected type of 3 as extras.
                            val intent = Intent(this@CardScheduleListF9ViewHolder.context, GameStatsTabActivity::class.java)
                                .putExtra(
                                    "Game stats tab activity extra game id",
                                    game.id
                                )
                                .putExtra(
                                    "Game stats tab activity extra selected type",
                                    3
                                )
                            this@CardScheduleListF9ViewHolder.context.startActivity(intent)
                        }
                    }
                }
                scheduleListContainer.addView(gameView)
            }
        }
    }

    /**
     * The match is exact and case-sensitive: only "W" and "L" get their own colours, and anything
     * else, even an empty string, gets the third.
     */
    fun styleGameResult(gameResult: TextView, result: String) {
        when (result) {
            "W" -> {
                gameResult.setTextColor(-0xff0100)
            }
            "L" -> {
                gameResult.setTextColor(-0x10000)
            }
            else -> {
                gameResult.setTextColor(-0x1000000)
            }
        }
    }

    /**
     * Only the title is recoloured here; row colours are read from card.style at bind time.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        cardTitle.setTextColor(color)
    }
}
