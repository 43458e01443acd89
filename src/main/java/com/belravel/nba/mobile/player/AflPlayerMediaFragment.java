/*
 * Lists a player's news and videos with a toggle between the two lists. onCreate splits the
 * MediaItem list from the arguments into articles and videos, dropping other types, and
 * onCreateView sorts each by MediaItem's natural order, keeps the first six, inflates a card per
 * item into its container and wires the two buttons. The article list is shown first with its
 * button selected. Tapping a card opens it through MediaActivity.playMediaItem with the context
 * kept from onAttach.
 */
package com.belravel.nba.mobile.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobileapp.databinding.AflPlayerMediaFragmentBinding;

import java.util.ArrayList;
import java.util.Collections;

public class AflPlayerMediaFragment extends Fragment{
    private static final String ARG1 = "player media fragment one";
    private ArrayList<MediaItem> data;
    private AflPlayerMediaFragmentBinding mBinding;
    /**
     * Full sorted lists per type; articlesItems and videosItems hold at most six of them and are
     * the very same list objects when there are six or fewer.
     */
    private ArrayList<MediaItem> articles;
    private ArrayList<MediaItem> videos;
    private ArrayList<MediaItem> articlesItems;
    private ArrayList<MediaItem> videosItems;
    private Context mContext;

    public static AflPlayerMediaFragment newInstance(ArrayList<MediaItem> mediaItems){
        AflPlayerMediaFragment instance = new AflPlayerMediaFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG1, mediaItems);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (ArrayList) getArguments().getSerializable(ARG1);
        articles = new ArrayList<>();
        videos = new ArrayList<>();
        for (MediaItem item : data) {
            // Items whose type is neither NEWS nor VIDEO end up in neither list.
            if (item.type == MediaItem.Type.NEWS) {
                articles.add(item);
            } else if (item.type == MediaItem.Type.VIDEO){
                videos.add(item);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After onDetach mContext is null and no view is built.
        if (mContext == null) {
            return null;
        }
        mBinding = DataBindingUtil.inflate(inflater,R.layout.afl_player_media_fragment, container, false);
        // The two buttons act as tabs: each selects itself, deselects the other and shows only its
        // own container.
        mBinding.articlesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.articlesButton.setSelected(true);
                mBinding.videoButton.setSelected(false);
                mBinding.playerMediaFragmentArticleItems.setVisibility(View.VISIBLE);
                mBinding.playerMediaFragmentVideoItems.setVisibility(View.GONE);
            }
        });
        mBinding.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.articlesButton.setSelected(false);
                mBinding.videoButton.setSelected(true);
                mBinding.playerMediaFragmentArticleItems.setVisibility(View.GONE);
                mBinding.playerMediaFragmentVideoItems.setVisibility(View.VISIBLE);
            }
        });
        mBinding.articlesButton.setSelected(true);
        // Sorting relies on MediaItem being Comparable, and the order it defines decides which six
        // items are kept.
        Collections.sort(articles);
        Collections.sort(videos);
        // Example: nine articles keep items 0 to 5 in a new list; four articles keep the sorted
        // list itself.
        if (articles.size() > 6) {
            articlesItems = new ArrayList(articles.subList(0,6));
        } else {
            articlesItems = articles;
        }
        if (videos.size() > 6) {
            videosItems = new ArrayList(videos.subList(0,6));
        } else {
            videosItems = videos;
        }
        // Emptying the container first means a rebuilt view never keeps cards from an earlier
        // build.
        mBinding.playerMediaFragmentArticleItems.removeAllViews();
        // Only the first card built gets its most-recent label shown.
        boolean first = true;
        for (final MediaItem item : articlesItems) {
            View itemView = inflater.inflate(R.layout.tablet_player_activity_mobile_media_item, mBinding.playerMediaFragmentArticleItems, false);
            View mostRecentView = itemView.findViewById(R.id.card_most_recent_label);
            mostRecentView.setVisibility(first ? View.VISIBLE : View.GONE);
            first = false;

            TextView titleTextView = (TextView) itemView.findViewById(R.id.media_card_title);
            if (null != titleTextView)
                titleTextView.setText(item.title);

            TextView dateTextView = (TextView) itemView.findViewById(R.id.media_card_date);
            if (null != dateTextView)
                dateTextView.setText(item.date_string);

            ImageView logoImageView = (ImageView) itemView.findViewById(R.id.media_card_image);
            if (null != logoImageView && !TextUtils.isEmpty(item.featureImageUrl))
            {
                Picasso.get().load(item.featureImageUrl).into(logoImageView);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every article item is NEWS, so this check always passes null here.
                    MediaActivity.playMediaItem(mContext, item, item.type == MediaItem.Type.VIDEO ? "VOD" : null);
                }
            });
            mBinding.playerMediaFragmentArticleItems.addView(itemView);
        }

        mBinding.playerMediaFragmentVideoItems.removeAllViews();
        // first is not reset after the article loop, so a video card shows the most-recent label
        // only when there were no articles.
        for (final MediaItem item : videosItems) {
            View itemView = inflater.inflate(R.layout.tablet_player_activity_mobile_media_item, mBinding.playerMediaFragmentVideoItems, false);
            View mostRecentView = itemView.findViewById(R.id.card_most_recent_label);
            mostRecentView.setVisibility(first ? View.VISIBLE : View.GONE);
            first = false;

            TextView titleTextView = (TextView) itemView.findViewById(R.id.media_card_title);
            if (null != titleTextView)
                titleTextView.setText(item.title);

            TextView dateTextView = (TextView) itemView.findViewById(R.id.media_card_date);
            if (null != dateTextView)
                dateTextView.setText(item.date_string);

            ImageView logoImageView = (ImageView) itemView.findViewById(R.id.media_card_image);
            if (null != logoImageView && !TextUtils.isEmpty(item.featureImageUrl))
            {
                Picasso.get().load(item.featureImageUrl).into(logoImageView);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every item in this list is a VIDEO, so this always passes "VOD".
                    MediaActivity.playMediaItem(mContext, item, item.type == MediaItem.Type.VIDEO ? "VOD" : null);
                }
            });
            mBinding.playerMediaFragmentVideoItems.addView(itemView);
        }
        // Each view build starts on the article tab, matching the article button selected above.
        mBinding.playerMediaFragmentArticleItems.setVisibility(View.VISIBLE);
        mBinding.playerMediaFragmentVideoItems.setVisibility(View.GONE);

        return mBinding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

}
