/*
 * Loads a media list for one game, using the path from its arguments or a default that a subclass
 * may change, and on every delivery rebuilds a column of two-line rows. The groups of the
 * MediaData are flattened in order, so the rows carry no group headings. The box state in the
 * arguments only picks the empty message. Subclasses can reuse arguments, stop the list scrolling
 * itself and change the default path.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The match centre's news tab: the game's media list (the feed {@code LOADING_PATH_GAMESTATS_NEWS},
 * or the path the tab names) + the game id, one row per item (title, date); a tap opens the item's
 * link. With no items it says so, in words that fit the match's state.
 */
public class NewsFragment extends RxLoadingFragment<MediaData> {

    protected static final String ARG_GAME_ID = "NewsFragment game id";
    protected static final String ARG_BOX_STATE = "NewsFragment box state";
    protected static final String ARG_PATH = "NewsFragment path";

    private LinearLayout mList;

    public static Fragment newInstance(String gameId, BoxScoreData.BoxState state) {
        return newInstance(gameId, state, null);
    }

    /** @param path the feed path to load instead of the default game news path */
    public static Fragment newInstance(String gameId, BoxScoreData.BoxState state, String path) {
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(arguments(gameId, state, path));
        return fragment;
    }

    /**
     * Protected so subclasses can build the same bundle; a null path is stored as is and replaced
     * by the default path at load time.
     */
    protected static Bundle arguments(String gameId, BoxScoreData.BoxState state, String path) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GAME_ID, gameId);
        bundle.putSerializable(ARG_BOX_STATE, state);
        bundle.putString(ARG_PATH, path);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new LinearLayout(inflater.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        // Without its own scroll view, the bare column is returned so an outer scrolling page can
        // hold it.
        if (!scrolls()) return mList;
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(mList);
        return scroll;
    }

    /** The list scrolls itself; false when it sits inside another screen's scrolling page. */
    protected boolean scrolls() {
        return true;
    }

    /** Feed path of the list when the arguments name none. */
    protected int getDefaultLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_NEWS;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // An absent or empty ARG_PATH falls back to getDefaultLoadingPath, read when the
                // observable is subscribed.
                String path = getArguments().getString(ARG_PATH);
                return TextUtils.isEmpty(path) ? getString(getDefaultLoadingPath()) : path;
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getArguments().getString(ARG_GAME_ID);
            }
        });
    }

    @Override
    protected Class<MediaData> getClazz() {
        return MediaData.class;
    }

    @Override
    protected void onDataAvailable(MediaData data) {
        // Skips deliveries with no view or no activity; otherwise the old rows are removed so each
        // update replaces the list.
        if (mList == null || getActivity() == null) return;
        mList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (MediaGroup group : data) {
            // Each item becomes one row: title on top, and the formatted date below, or the
            // description when the date is empty.
            for (final MediaItem item : group) {
                // attachToRoot false keeps mList's layout params on the row until addView attaches
                // it.
                View row = inflater.inflate(android.R.layout.simple_list_item_2, mList, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.title);
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        TextUtils.isEmpty(item.date_formatted) ? item.description : item.date_formatted);
                // The item is final so the listener can capture it; the activity is checked again
                // at tap time, since the fragment may be detached by then.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) YCUrlResolver.get().resolveUrl(item.url, getActivity());
                    }
                });
                mList.addView(row);
            }
        }
        // Zero children here means no items in any group, including a MediaData whose groups are
        // all empty.
        if (mList.getChildCount() == 0) {
            TextView empty = new TextView(getActivity());
            // 16dp in pixels; at density 2.0 this is 32 px.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            empty.setPadding(padding, padding, padding, padding);
            // An enum survives the Serializable round trip as the same constant, so == works; a
            // null or any state other than PREVIEW gives the plain none message.
            empty.setText(getArguments().getSerializable(ARG_BOX_STATE) == BoxScoreData.BoxState.PREVIEW
                    ? R.string.game_news_none_yet : R.string.game_news_none);
            mList.addView(empty);
        }
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }
}
