/*
 * Holds the edit button row of the favorite player media feed and forwards its clicks to the
 * listener given at construction.
 */
package com.belravel.nba.mobile.personalization.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.personalization.interfaces.FavoritePlayerMediaFeedEditButtonClickListener;

public class FavoritePlayerEditButton extends RecyclerView.ViewHolder {

    private TextView editButton;
    private FavoritePlayerMediaFeedEditButtonClickListener listener;
    private Context context;

    public FavoritePlayerEditButton(View itemView, FavoritePlayerMediaFeedEditButtonClickListener listener) {
        super(itemView);
        this.listener = listener;

        editButton = (TextView) itemView.findViewById(R.id.edit_favorite_button);
        context = itemView.getContext();
    }

    /**
     * The click handler is attached here and not in the constructor, so the button does nothing
     * until bind is called; calling bind again replaces the handler.
     */
    public void bind(){
        editButton.setOnClickListener(view -> {
            listener.onEditButtonClicked();
        });
    }
}
