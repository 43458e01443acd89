/*
 * Resolves the views shared by all card holders from itemView on each call and caches nothing, so
 * results always reflect the current view tree.
 */
package com.belravel.nba.mobile.home.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;

/**
 * The views every card holder reaches: its context, the card frame (the holder's root, an
 * AnalyticsReportingCardView) and the card's content container (R.id.card_container, else the
 * frame's first child). Kept in Java so the Kotlin holders may use both the getters and the
 * property names.
 */
public abstract class CardViewHolder extends RecyclerView.ViewHolder {

    public CardViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public AnalyticsReportingCardView getCardView() {
        // Null when the root is not the analytics frame; Kotlin callers go through ?. for that
        // case.
        return itemView instanceof AnalyticsReportingCardView ? (AnalyticsReportingCardView) itemView : null;
    }

    public ViewGroup getContainer() {
        // findViewById also matches itemView itself if it carries the id.
        View container = itemView.findViewById(R.id.card_container);
        if (container instanceof ViewGroup)
            return (ViewGroup) container;
        // Otherwise the frame's first child is used, but only if it is a ViewGroup; an empty or
        // leaf root gives null.
        if (itemView instanceof ViewGroup && ((ViewGroup) itemView).getChildCount() > 0
                && ((ViewGroup) itemView).getChildAt(0) instanceof ViewGroup)
            return (ViewGroup) ((ViewGroup) itemView).getChildAt(0);
        return null;
    }
}
