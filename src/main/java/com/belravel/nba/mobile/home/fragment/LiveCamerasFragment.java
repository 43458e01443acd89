/*
 * Shows a two-column grid of live camera angles loaded as an XML Node, covers it with an overlay
 * when the user is outside the venue, and starts a player for the tapped angle. Factory arguments
 * choose the feed path. The overrides give the loading base class that path, a geo-parameter flag,
 * no auto-update and a segmentation-token header, and the loaded Node comes back through
 * onDataAvailable. That callback builds two views of the same node: CameraData feeds the grid and
 * the overlay text, and CustomCameraData feeds the custom player's camera list. handleItemCick
 * reads both. onResume and onPause pair the inline-ad registrations with the parent fragment and
 * the activity.
 */
package com.belravel.nba.mobile.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveCamerasFragment extends RxLoadingFragment<Node> implements InlineAdConsumer {

    private static final String TAG = "LiveCamerasFragment";

    /**
     * Argument key for the feed path; when it is absent, getLoadingPathObservable falls back to
     * the LOADING_PATH_CAMERAS string resource.
     */
    private static final String KEY_PATH = "key_path";

    public static final String EXTRA_GAME_ID = "Camera selection activity extra game id";

    public static final String EXTRA_TITLE = "Camera selection extra title";

    public static final String EXTRA_REPLAY_PATH = "Camera selection extra replay path";

    public static final String EXTRA_REPLAY_TITLE = "Camera selection extra replay title";

    public static final String EXTRA_REPLAY_ID = "Camera selection extra replay id";

    private static final String HIDE_ACTIVITY = "Hide fenced activity";

    @BindView(R.id.camera_selection_fragment_list)
    RecyclerView recycler;

    @BindView(R.id.header_text_view)
    TextView headerText;

    @BindView(R.id.camera_selection_fragment_text)
    TextView cameraText;

    @BindView(R.id.header_view)
    View headerView;


    @BindView(R.id.yinz_menu_activity_overlay)
    protected View overlayView;

    @BindView(R.id.yinz_menu_activity_overlay_label)
    protected TextView overlayLabel;

    @BindView(R.id.yinz_menu_activity_overlay_header)
    protected TextView overlayHeader;

    @BindView(R.id.yinz_menu_activity_overlay_background)
    protected ImageView overlayLogo;

    @BindView(R.id.yinz_menu_activity_overlay_sponsor)
    protected ImageView overlaySponsor;

    public static LiveCamerasFragment newInstance() {
        return newInstance(null, null, null);
    }

    public static LiveCamerasFragment newInstance(String path) {
        return newInstance(path, null, null);
    }

    /**
     * Each non-empty value goes into one Bundle, and the Bundle is attached only if at least one
     * was given. For example, newInstance(null, "42", null) stores only EXTRA_GAME_ID, while
     * newInstance() leaves getArguments() null so the default path is used.
     */
    public static LiveCamerasFragment newInstance(String path, String gameId, String replayTitle) {
        LiveCamerasFragment fragment = new LiveCamerasFragment();
        Bundle args = new Bundle();

        boolean hasArgument = false;

        if (!TextUtils.isEmpty(path)) {
            hasArgument = true;
            args.putString(KEY_PATH, path);
        }

        if (!TextUtils.isEmpty(gameId)) {
            args.putString(EXTRA_GAME_ID, gameId);
            hasArgument = true;
        }

        if (!TextUtils.isEmpty(replayTitle)) {
            args.putString(EXTRA_REPLAY_TITLE, replayTitle);
            hasArgument = true;
        }

        if (hasArgument) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Set together with data in onDataAvailable and null until the first load; only
     * handleItemCick's custom-player branch reads it.
     */
    private CameraData data;

    private CustomCameraData customCameraData;

    @Override
    public void setAdData(AdsData.InlineAds adData) {
    }

    public LiveCamerasFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_selection_fragment, container, false);
        ButterKnife.bind(this, view);

        // The text comes from a static field on FencedCameraSelectionActivity, read on each view
        // creation; when it is empty, the text view keeps its layout visibility.
        if(!TextUtils.isEmpty(FencedCameraSelectionActivity.DESCRIPTION_TEXT)){
            cameraText.setVisibility(View.VISIBLE);
            cameraText.setText(FencedCameraSelectionActivity.DESCRIPTION_TEXT);
        }

        // Two cells per row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Starts hidden; onResume decides visibility from the venue check each time the fragment
        // resumes.
        overlayView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The parent fragment and the host activity are checked and registered independently, so
        // both can supply inline ads; onPause undoes the same two registrations.
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getParentFragment()).registerInlineAdsConsumer(this);
        }

        if (getActivity() != null && getActivity() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getActivity()).registerInlineAdsConsumer(this);
        }

        // The venue check runs on every resume, so entering or leaving the venue takes effect when
        // the user returns to this screen.
        if (GeoFencedVenueActivity.userIsInVenue()) {
            overlayView.setVisibility(View.GONE);
        } else {
            overlayView.setVisibility(View.VISIBLE);
            // On a resume before the first load, data is still null, so the fixed fallback message
            // is shown instead of the feed's text.
            if (data != null) {
                overlayLabel.setText(data.unavailable_text);
            } else {
                overlayLabel.setText("This feature is only available inside the venue.");
            }

            // Swallow taps so the cameras under the overlay can't be used
            overlayView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getParentFragment()).unregisterInlineAdsConsumer(this);
        }

        if (getActivity() != null && getActivity() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getActivity()).unregisterInlineAdsConsumer(this);
        }
    }

    /**
     * Each load replaces both data sets and installs a fresh adapter, so a reload rebuilds the
     * whole grid rather than updating the old adapter.
     */
    @Override
    protected void onDataAvailable(Node node) {
        data = new CameraData(node);
        customCameraData = new CustomCameraData(node);

        // The header appears only if a HeaderText child exists with non-empty text; otherwise its
        // visibility stays as the layout set it.
        if (node.hasChildWithName("HeaderText")) {
            String headerTextValue = node.getTextForChild("HeaderText");
            if (!TextUtils.isEmpty(headerTextValue)) {
                headerView.setVisibility(View.VISIBLE);
                headerText.setText(headerTextValue);
            }
        }

        recycler.setAdapter(new CamerasRecyclerAdapter(data));
    }

    @Override
    protected Class<Node> getClazz() {
        return Node.class;
    }

    /**
     * fromCallable defers reading the arguments until the loader subscribes, not when this method
     * is called.
     */
    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {

                Bundle args = getArguments();
                if (args!=null && args.containsKey(KEY_PATH)) {
                    String result = args.getString(KEY_PATH);
                    DLog.v(TAG, "using path:" + result);
                    return result;
                }

                return getString(R.string.LOADING_PATH_CAMERAS);
            }
        });
    }

    @Override
    protected Observable<Boolean> getShouldAddGeoParametersObservable() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return true;
            }
        });
    }

    @Override
    public boolean shouldAutoUpdate() {
        return false;
    }

    /**
     * Maps the account's segmentation token into a one-entry header map; for example, token "abc"
     * becomes a map holding only the segmentation-token header set to "abc". The token lookup is
     * subscribed on the IO scheduler, which keeps it off the main thread.
     */
    @Override
    protected Observable<Map<String, String>> getAdditionalHeadersObservable() {
        return BelravelAccountManager.getSegmentationTokenStringObservable().map(new Func1<String, Map<String, String>>() {
            @Override
            public Map<String, String> call(String s) {
                Map<String, String> headers = new HashMap<>(1);
                headers.put("X-BelraVel-Segmentation-Token", s);
                return headers;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Adapter over one CameraData snapshot; onDataAvailable creates a new adapter per load instead
     * of changing this one.
     */
    class CamerasRecyclerAdapter extends RecyclerView.Adapter<CamerasRecyclerAdapter.Holder> {

        CameraData data;

        public CamerasRecyclerAdapter(final CameraData data) {
            this.data = data;
        }

        @Override
        public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_selection_fragment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            final CameraAngle model = data.get(position);

            holder.bind(model);
        }

        @Override
        public int getItemCount() {
            // A null data set gives an empty grid instead of a failure.
            return data != null ? data.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.camera_selection_item_label)
            TextView label;

            @BindView(R.id.camera_selection_item_thumb)
            ImageView thumb;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so the tap maps to the entry this
                        // holder currently shows, even after recycling.
                        int position = getAdapterPosition();

                        final CameraAngle angle = data.get(position);

                        handleItemCick(angle);
                    }
                });
            }

            public void bind(CameraAngle angle) {
                label.setText(angle.title);

                // Picasso loads the thumbnail asynchronously; rebinding a recycled holder targets
                // the same ImageView, so the newer request replaces the older one.
                Picasso.get().load(angle.thumbUrl).into(thumb);
            }
        }
    }

    private void handleItemCick(CameraAngle angle) {
        Intent intent;
        if (angle.url.startsWith("rtmp://")) {
            intent = new Intent(getContext(), RtmpWebActivity.class);
            intent.putExtra("Web activity extra url", angle.url);
            intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
            intent.putExtra("Web activity extra analytics minor res", angle.id);
        } else {
            if(Config.isAllBlacksApp() || Config.isNRLApp()){
                intent = new Intent(getActivity(), CustomVideoPlayerActivity.class);
                // The custom list is copied into an ArrayList because putParcelableArrayListExtra
                // needs one; its capacity is customCameraData.size().
                ArrayList<CustomCameraAngle> cameraList = new ArrayList<>(customCameraData.size());

                for (CustomCameraAngle cameraAngle : customCameraData) {
                    cameraList.add(cameraAngle);
                }

                // Index into the custom list, found by case-insensitive id match: ids "cam1",
                // "CAM2", "cam3" and a tapped id "cam2" give 1. If no id matches, the player
                // starts at index 0.
                int selectedCamera = 0;

                for (int i = 0; i < cameraList.size(); i++){
                    CustomCameraAngle customCameraAngle = cameraList.get(i);
                    if(customCameraAngle.id.equalsIgnoreCase(angle.id))
                    {
                        selectedCamera = i;
                        break;
                    }
                }

                // The tapped URL is sent along with the list and the matched index.
                intent.putExtra("Video player activity extra url", angle.url);
                intent.putParcelableArrayListExtra("List of video url and title", (ArrayList)cameraList);
                intent.putExtra("Selected camera angle", selectedCamera);
                intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
                intent.putExtra("Video player activity extra analytics minor res", angle.id);
                intent.putExtra("Video player activity extra analytics video title", angle.title);
                intent.putExtra("Video player activity extra boolean is live", true);
            } else {
                intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("Video player activity extra url", angle.url);
                intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
                intent.putExtra("Video player activity extra analytics minor res", angle.id);
                intent.putExtra("Video player activity extra analytics video title", angle.title);
                intent.putExtra("Video player activity extra boolean is live", true);
            }
        }

        super.startActivity(intent);
    }
}
