/*
 * Backs a selectable grid for one personalization slide. The constructor seeds the selection from
 * ids chosen earlier. Each bound cell toggles its own item id in mSelectedIds when tapped and
 * repaints only itself. getSelectedItems reads the result back by walking the slide's items.
 */
package com.belravel.nba.mobile.personalization.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.accounts.data.Item;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a personalization slide as a grid of cells (image and title). Tapping a cell
 * toggles it; cells whose item id is in the preselected list start selected.
 */
public class SSOPersonalizationRecyclerViewAdapter extends RecyclerView.Adapter<SSOPersonalizationRecyclerViewAdapter.ViewHolder> {

    private static final float UNSELECTED_ALPHA = 0.5f;

    private final List<Item> mItems;
    /**
     * Holds item ids rather than positions, so the selection survives cell recycling and
     * rebinding.
     */
    private final List<String> mSelectedIds = new ArrayList<>();

    public SSOPersonalizationRecyclerViewAdapter(Slide slide, List<String> preselectedIds) {
        mItems = slide.getItems();
        for (Item item : mItems) {
            // Only preselected ids that match an item on this slide are kept, and a null list
            // selects nothing.
            if (preselectedIds != null && preselectedIds.contains(item.getId())) {
                mSelectedIds.add(item.getId());
            }
        }
    }

    /**
     * The selected items in slide order, or null when none is selected.
     */
    public List<Item> getSelectedItems() {
        List<Item> selected = new ArrayList<>();
        // Iterating mItems rather than mSelectedIds gives slide order instead of tap order.
        for (Item item : mItems) {
            if (mSelectedIds.contains(item.getId())) {
                selected.add(item);
            }
        }
        // Callers must handle null, because an empty selection is reported as null rather than as
        // an empty list.
        return selected.isEmpty() ? null : selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sso_personalization_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = mItems.get(position);
        holder.title.setText(item.getTitle());
        // Clearing first keeps a recycled cell from showing the previous item's image while
        // loading, or when this item has none.
        holder.image.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.getImage())) {
            Picasso.get().load(item.getImage()).into(holder.image);
        }
        showSelection(holder, mSelectedIds.contains(item.getId()));
        // The listener is set on every bind, so it always refers to the item now in this cell. The
        // toggle updates only this holder's views and never notifies the adapter.
        holder.itemView.setOnClickListener(v -> {
            if (mSelectedIds.contains(item.getId())) {
                mSelectedIds.remove(item.getId());
            } else {
                mSelectedIds.add(item.getId());
            }
            showSelection(holder, mSelectedIds.contains(item.getId()));
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private void showSelection(ViewHolder holder, boolean selected) {
        holder.itemView.setSelected(selected);
        holder.image.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
        // INVISIBLE rather than GONE keeps the check's space, so the cell layout does not shift
        // when toggled.
        holder.check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final ImageView check;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sso_personalization_cell_image);
            check = itemView.findViewById(R.id.sso_personalization_cell_check);
            title = itemView.findViewById(R.id.sso_personalization_cell_title);
        }
    }
}
