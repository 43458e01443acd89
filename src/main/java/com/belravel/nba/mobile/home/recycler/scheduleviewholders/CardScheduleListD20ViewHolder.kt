/*
 * Renders a card that lists scheduled games, one row per game, under a title and a label header.
 * bind applies the card style first. If the card has no schedule data yet, it asks the loader for
 * it. Otherwise bindScheduleListData empties the games container and inflates and fills a new row
 * for each game. What a row shows depends on the game type: bye, final, or any other type, where
 * an optional action button may appear. The style override methods recolor the title, header
 * labels and separator, while each row takes its colors straight from the card style.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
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
import com.belravel.common.android.ui.toTitleCase
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.data.ScheduleGameList
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.schedule.data.ScheduleGame
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import java.util.Locale

/**
 * loader is nullable. With no loader, a card without data stays unfilled until it is bound again.
 */
class CardScheduleListD20ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) :
    BaseViewHolder(itemView) {

    /**
     * Rows are added here in list order. Nothing else in this holder adds rows.
     */
    private val scheduleGamesContainer: ViewGroup = itemView.findViewById(R.id.card_schedule_list_games_container)
    private val cardTitle : TextView  = itemView.findViewById(R.id.card_schedule_list_title)
    private val dateLabel : TextView  = itemView.findViewById(R.id.card_schedule_list_date_label)
    private val gameLabel: TextView = itemView.findViewById(R.id.card_schedule_list_game_label)
    /**
     * The separator between the header labels and the rows follows the card border color. Both
     * background update paths below set it.
     */
    private val labelsGamesSeparator: View = itemView.findViewById(R.id.card_schedule_list_labels_data_separator)

    /**
     * Styling runs on every bind, even when no data is ready, so the title and labels are colored
     * before any rows exist.
     */
    override fun bind(card: ShadowCard) {
        val style = card.style
        updateStyling(style)

        // The loader gets the current adapter position together with the card. The schedule item
        // is read again in the else branch, and the let skips binding if that read returns null.
        if(Card.getScheduleListItem(card) == null) { //data isn't ready
            loader?.loadDataFor(card, adapterPosition)
        } else {  //data is ready
            Card.getScheduleListItem(card)?.let { bindScheduleListData(it, card) }
        }
    }

    private fun bindScheduleListData(scheduleList: ScheduleGameList, card: ShadowCard) {
        // Clearing first means a rebind that has data never stacks new rows on top of earlier
        // ones.
        scheduleGamesContainer.removeAllViews()

        // An empty list leaves the container empty and skips both the analytics override and the
        // title update.
        if (scheduleList.size > 0) {
            // The team id for analytics comes only from the first game in the list.
            overrideAnalyticsTypeMinor(
                cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                    contentType = card.contentType,
                    analyticsId = card.analyticsId,
                    carouselIndex = card.carouselPosition,
                    teamId = scheduleList[0].team.id
                )
            )

            // The title falls back to "Upcoming Games" when the "innerTitle" key is missing, or
            // when its value is null or empty. A value that is not a CharSequence fails the cast
            // and throws.
            cardTitle.text = when {
                card.additionalCardData.containsKey("innerTitle").not() -> "Upcoming Games"
                (card.additionalCardData["innerTitle"] as CharSequence?).isNullOrEmpty() -> "Upcoming Games"
                else -> card.additionalCardData["innerTitle"] as CharSequence?
            }

            for (index in 0 until scheduleList.size) {
                val game = scheduleList[index]
                // Each row is inflated with no parent and is attached to the container only at the
                // end of its loop pass.
                val gameRow = inflater.inflate(R.layout.card_schedule_d20_game_info_layout, null) as LinearLayout

                // Inside apply, fields are still read through the explicit game reference.
                game.apply {

                    val opponentName: TextView = gameRow.findViewById(R.id.schedule_game_opponent_name)
                    val opponentLogo: ImageView = gameRow.findViewById(R.id.schedule_game_opponent_logo)
                    val result: TextView = gameRow.findViewById(R.id.schedule_game_result)
                    val vsText: TextView = gameRow.findViewById(R.id.schedule_game_vs_text)
                    val week: TextView = gameRow.findViewById(R.id.schedule_game_week)
                    val date: TextView = gameRow.findViewById(R.id.schedule_game_date)
                    val time: TextView = gameRow.findViewById(R.id.schedule_game_time)
                    val separator: View = gameRow.findViewById(R.id.schedule_game_separator)
                    val button: LinearLayout = gameRow.findViewById(R.id.schedule_game_button)
                    val buttonImage: ImageView = gameRow.findViewById(R.id.schedule_game_button_image)
                    val buttonTitle: TextView = gameRow.findViewById(R.id.schedule_game_button_title)
                    // Bye week text
                    val byeWeekText: TextView = gameRow.findViewById(R.id.schedule_game_bye_week_text)

                    // The week label is set and colored for every game type, bye weeks included.
                    week.text = game.weekLabel
                    week.setTextColor(card.style.getCardPrimaryTextColor(context))

                    // A bye row shows only the week and "Bye Week". The opponent name, button,
                    // date and time are hidden, and no click listener is set.
                    if (game.type == ScheduleGame.Type.BYE) {
                        byeWeekText.text = "Bye Week"
                        byeWeekText.setTextColor(card.style.getCardPrimaryTextColor(context))
                        byeWeekText.show()

                        opponentName.hide()
                        button.hide()
                        date.hide()
                        time.hide()
                    } else {
                        byeWeekText.hide()

                        // The name is lowercased before title casing, so an all-caps name is
                        // normalized first.
                        opponentName.text = game.opponent.name.lowercase(Locale.getDefault()).toTitleCase()
                        opponentName.show()
                        opponentName.setTextColor(card.style.getCardPrimaryTextColor(context))

                        val oppLogoUrl =
                            LogoFactory.logoUrl(
                                game.opponent.tricode,
                                LogoFactory.BackgroundType.LIGHT
                            )
                        // A null or blank logo URL leaves the logo view at its layout default. A
                        // URL that is not blank is trimmed before Picasso loads it.
                        if (oppLogoUrl != null && oppLogoUrl.isNotBlank()) {
                            Picasso.get().load(oppLogoUrl.trim()).noPlaceholder().into(opponentLogo)
                        }

                        // A home game reads "VS" and an away game reads "AT".
                        if (game.home) {
                            vsText.text = "VS"
                        } else vsText.text = "AT"
                        vsText.setTextColor(card.style.getCardPrimaryTextColor(context))

                        // A TBA game shows "TBD" in both fields. Otherwise the date and time come
                        // from dateObject, with the time uppercased. If formatting throws, the
                        // preformatted strings stored on the game are used instead.
                        try {
                            if (game.isTBA) {
                                date.text = "TBD"
                                time.text = "TBD"
                            } else {
                                date.text = DateFormatter.formatDate(
                                    game.dateObject, DateFormatter.DATE_FORMATTER_DOW_MONTH_DAY_ONLY_SEPARATOR

                                )
                                time.text = DateFormatter.formatDate(
                                    game.dateObject, DateFormatter.TIME_FORMATTER_TZ
                                ).uppercase(Locale.getDefault())
                            }
                        } catch (ex: Exception) {
                            DLog.e(
                                "Invalid date format in Schedule NFL D4 Card. Using default format", ex
                            )
                            date.text = game.date_formatted
                            time.text = game.time_formatted
                        }

                        separator.setBackgroundColor(card.style.getCardBorderColor(context))

                        // The row click prefers a non-empty clickthroughURL, which goes to
                        // YCUrlResolver. If get() returns null, the click does nothing. Without a
                        // URL, the click opens the game stats screen with the game id and selected
                        // type 3.
                        gameRow.setOnClickListener {

                            when {
                                !TextUtils.isEmpty(game.cardData.clickthroughURL) -> {
                                    YCUrlResolver.get()
                                        ?.resolveUrl(game.cardData.clickthroughURL, context)
                                }
                                else -> {
                                    val i = Intent(context, GameStatsTabActivity::class.java)

                                    i.putExtra(
                                        "Game stats tab activity extra game id",
                                        game.id
                                    )

                                    i.putExtra(
                                        "Game stats tab activity extra selected type",
                                        3
                                    )

                                    context.startActivity(i)
                                }
                            }
                        }

                        // A final score is written from this team's side. For example, an away
                        // game with resultToString "W", home_score 102 and away_score 110 shows "W
                        // 110-102". The time is hidden and the date field shows game.state.
                        if (game.type == ScheduleGame.Type.FINAL) {
                            result.text = if (game.home) {
                                game.resultToString + " " + game.home_score + "-" + game.away_score
                            } else {
                                game.resultToString + " " + game.away_score + "-" + game.home_score
                            }
                            result.show()
                            button.hide()

                            if (game.home) {
                                result.setTextColor(card.style.getCardPrimaryTextColor(context))
                            } else result.setTextColor(card.style.getCardPrimaryTextColor(context))
                            time.hide()
                            date.text = game.state
                        } else {
                            // The button starts hidden and is shown only after a first button
                            // entry has been styled and wired.
                            result.hide()
                            button.hide()
                            time.show()

                            // For a current game, the formatted time is replaced by game.state.
                            // Other non-final games keep the formatted time.
                            if (game.type == ScheduleGame.Type.CURRENT) {
                                time.text = game.state
                            }
                            // Only the first entry in buttons is used. Any others are ignored.
                            if (game.buttons.size > 0) {
                                val btn = game.buttons[0]

                                // With an image and no title, only the image shows. With a title
                                // and no image, only the title shows. Any other combination,
                                // including both blank, shows both views and loads the image
                                // only when its URL is not blank.
                                if (btn.imageUrl.isNullOrBlank().not() && btn.Title.isNullOrBlank()) {
                                    buttonImage.show()
                                    buttonTitle.hide()
                                    Picasso.get().load(btn.imageUrl.trim()).into(buttonImage);
                                } else if (btn.Title.isNullOrBlank().not() && btn.imageUrl.isNullOrBlank()) {
                                    buttonImage.hide()
                                    buttonTitle.show()
                                    buttonTitle.text = btn.Title
                                    buttonTitle.setTextColor(btn.getButtonTextcolor(context))
                                } else {
                                    buttonImage.show()
                                    buttonTitle.show()

                                    buttonTitle.text = btn.Title
                                    // The 5 dp left padding separates the title from the image
                                    // when both are visible.
                                    buttonTitle.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                                    buttonTitle.setTextColor(btn.getButtonTextcolor(context))
                                    if (btn.imageUrl.isNullOrBlank().not()) {
                                        Picasso.get().load(btn.imageUrl.trim()).into(buttonImage);
                                    }
                                }

                                // A non-empty backgroudColor string passes the button's own color
                                // as both color arguments with 0 as the third argument. An empty
                                // string uses the card's background and border colors with 1
                                // instead. Both cases pass 5 as the last argument.
                                if (btn.backgroudColor.isNotEmpty()) {

                                    button.background = getStyledRectangleDrawable(
                                        GradientDrawable(),
                                        btn.getButtonBGcolor(context),
                                        btn.getButtonBGcolor(context),
                                        0,
                                        5
                                    )
                                } else {
                                    button.background = getStyledRectangleDrawable(
                                        GradientDrawable(),
                                        card.style.getCardBGColor(context),
                                        card.style.getCardBorderColor(context),
                                        1,
                                        5
                                    )
                                }

                                // A link that isYCLink accepts is resolved in-app with PUSH_TOP.
                                // Any other link opens WebActivity with the URL's string form.
                                button.setOnClickListener {
                                    if (btn.ycUrl.isYCLink()) {
                                        YCUrlResolver.get()?.resolveUrl(btn.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                                    } else {
                                        val i = Intent(context, WebActivity::class.java)
                                        i.putExtra("Web activity extra url", btn.ycUrl.toStringUrl())
                                        context.startActivity(i)
                                    }
                                }

                                button.show()
                            }
                        }
                    }

                    // Every game adds its row here, bye rows included, so the row order matches
                    // the list order.
                    scheduleGamesContainer.addView(gameRow)
                }
            }
        }
    }

    /**
     * Only the title takes the primary color here. Row text is colored from card.style while the
     * rows are built.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        cardTitle.setTextColor(color)
    }

    /**
     * The base handling runs first, then the date and game header labels take the secondary color.
     */
    override fun updateCardSecondaryTextColor(color: Int) {
        super.updateCardSecondaryTextColor(color)
        dateLabel.setTextColor(color)
        gameLabel.setTextColor(color)
    }

    /**
     * The separator follows the border color on the plain background path.
     */
    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)
        labelsGamesSeparator.setBackgroundColor(cardBorderColor)
    }

    /**
     * The image background path repeats the separator update so the separator keeps matching the
     * border.
     */
    override fun updateCardBackgroundImage(cardBackgroundImageUrl: String, cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateCardBackgroundImage(cardBackgroundImageUrl, cardBGColor, cardBorderColor, borderRadius)
        labelsGamesSeparator.setBackgroundColor(cardBorderColor)
    }
}
