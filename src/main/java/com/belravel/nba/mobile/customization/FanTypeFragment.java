/*
 * Shows a two-column grid of fan-type choices loaded from a remote XML config, preselects the
 * choice whose profile field is TRUE, and on save writes the choice back to the user's profile
 * segment. onCreateView fetches and parses the config on the io scheduler, stores it in data, then
 * reads the profile segment the config names; the results arrive on the main thread, where an
 * adapter is built. Saving runs saveToProfile, then loadProfile, then updateProfile: check for a
 * selection, show the spinner, sign in anonymously if needed, re-read the segment, set one field
 * TRUE and the rest FALSE, and push it. A successful push clears the segmentation token and
 * finishes the host activity.
 */
package com.belravel.nba.mobile.customization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AnonymousLoginCredentials;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.ProfileValue;
import com.belravel.nba.mobile.customization.data.FanTypeData;
import com.belravel.nba.mobile.interfaces.SpinnerActions;

import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FanTypeFragment extends YinzSupportFragment {

    /**
     * Stays null until a load callback runs, and each callback replaces it with a fresh instance,
     * so the selection lives only in the current adapter.
     */
    FanTypeAdapter adapter;
    RecyclerView list;
    /**
     * Assigned inside the background callable before the profile read starts, so onError can still
     * build the grid when only the profile read fails; if the config fetch itself fails it keeps
     * its earlier value, null on first creation.
     */
    FanTypeData data;
    /**
     * Overwritten again by the save path with a freshly read copy before the write.
     */
    ProfileData profile;
    /**
     * Non-null only between onAttach and onDetach, and only when the host implements
     * SpinnerActions, so every use checks for null first.
     */
    SpinnerActions spinnerActions;

    public FanTypeFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fan_type_fragment, container, false);

        list = (RecyclerView) view.findViewById(R.id.aflw_customise_list);
        // Each cell gets 10px on every side, so neighbouring cells end up 20px apart.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(10, 10, 10, 10);
            }
        });

        // The network fetch and XML parse run on the io scheduler because of the subscribeOn
        // below; the full response body is read into memory before parsing.
        Observable.fromCallable(new Callable<FanTypeData>() {
            @Override
            public FanTypeData call() throws Exception {
                Request request = new Request.Builder()
                        .url(getString(R.string.fan_type_config_url))
                        .get()
                        .build();

                Response response = OkConnectionFactory.getCachedClient().newCall(request).execute();
                Node fanTypeNode = NodeFactory.nodeFromBytes(response.body().bytes());
                data = new FanTypeData(fanTypeNode);
                return data;
            }
        }).flatMap(new Func1<FanTypeData, Observable<ProfileData>>() {
            @Override
            public Observable<ProfileData> call(FanTypeData fanTypeData) {
                // The segment name comes from the parsed config, so the profile read can only
                // start after the config is available.
                return BelravelAccountManager.getProfileSegmentObservable(fanTypeData.segment);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProfileData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either step still shows the grid with nothing preselected;
                        // with null data the adapter reports zero items and the grid is empty.
                        adapter = new FanTypeAdapter(data);
                        list.setAdapter(adapter);
                        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        list.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                outRect.set(10, 10, 10, 10);
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(ProfileData profileData) {
                        profile = profileData;
                        adapter = new FanTypeAdapter(data);

                        // preselect the item whose profile field is currently set to TRUE
                        String field = null;
                        // If several keys hold TRUE, whichever the key set yields first wins.
                        for (String key: profile.keySet()) {
                            ProfileValue value = profile.get(key);
                            // Empty values are skipped, and the comparison ignores case, so "true"
                            // and "True" both match.
                            if (!TextUtils.isEmpty(value.value) && "TRUE".equals(value.value.toUpperCase())) {
                                field = key;
                                break;
                            }
                        }

                        if (null != field) {
                            // There is no break, so if two items share the profile field the later
                            // index is selected; a field that matches no item leaves the selection
                            // at -1.
                            for (int x = 0; x < data.items.size(); x++) {
                                if (field.equals(data.items.get(x).profileField)) {
                                    adapter.selectedIndex = x;
                                }
                            }
                        }

                        list.setAdapter(adapter);
                        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        list.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                outRect.set(10, 10, 10, 10);
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }
                });

        // Saving is allowed whenever the view exists; saveToProfile decides whether a selection
        // has been made.
        view.findViewById(R.id.aflw_customise_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToProfile();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that is not SpinnerActions leaves the field null, so the spinner calls are
        // skipped but the save still runs.
        if (context instanceof SpinnerActions)
            spinnerActions = (SpinnerActions) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the field here means callbacks that arrive after detach skip the spinner
        // instead of calling the old host.
        spinnerActions = null;
    }

    /**
     * Requires a selection first. The adapter is only created once the profile callbacks run, so
     * tapping save before then reads as no selection.
     */
    private void saveToProfile() {
        if (adapter == null || adapter.getSelectedIndex() == -1) {
            Popup.popup(getActivity(), "No selection made", "Please choose how we can customise your app content");
        } else {
            if (null != spinnerActions)
                spinnerActions.showSpinner();
            loadProfile();
        }
    }

    /** A failed profile read ends the save with the error message. */
    private final Action1<Throwable> saveFailed = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (null != spinnerActions)
                spinnerActions.hideSpinner();
            Popup.popup(getActivity(), "Error saving data", "Unable to save your selection at this time. Please try again later.");
        }
    };

    private void loadProfile() {
        // Both branches re-read the segment before writing, so the update starts from the server's
        // current values and not from the copy read in onCreateView.
        if (BelravelAccountManager.isUserAuthenticated()) {
            BelravelAccountManager.getProfileSegmentObservable(data.segment).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProfileData>() {
                @Override
                public void call(ProfileData profileData) {
                    profile = profileData;
                    updateProfile(profileData);
                }
            }, saveFailed);
        } else {
            AnonymousLoginCredentials credentials = new AnonymousLoginCredentials(AnalyticsManager.getUserId(getActivity()), AnalyticsManager.getAdvertisingId());

            BelravelAccountManager.authenticateUser(AuthenticationType.ANONYMOUS,
                    new BelravelAccountManager.AccountRequestListener() {
                        @Override
                        public void onSuccess(AccountRequestType type, Object data) {
                            // The explicit FanTypeFragment.this is needed because onSuccess has
                            // its own parameter named data, which hides the field.
                            BelravelAccountManager.getProfileSegmentObservable(FanTypeFragment.this.data.segment).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProfileData>() {
                                @Override
                                public void call(ProfileData profileData) {
                                    profile = profileData;
                                    updateProfile(profile);
                                }
                            }, saveFailed);
                        }

                        @Override
                        public void onFailure(AccountRequestType type, int statusCode, SSOErrorResponse errorResponse) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != spinnerActions)
                                        spinnerActions.hideSpinner();
                                    Popup.popup(getActivity(), "Error saving data", "Unable to save your selection at this time. Please try again later.");
                                }
                            });
                        }
                    },
                    credentials);
        }
    }

    private void updateProfile(ProfileData profileData) {
        // Every item's field is written, so exactly one is TRUE when the items' fields differ; for
        // example, with three items and index 1 selected the fields become FALSE, TRUE, FALSE, all
        // tagged with the segment.
        for (int x = 0; x < data.items.size(); x++) {
            profileData.put(data.items.get(x).profileField, new ProfileValue((adapter.getSelectedIndex() == x) ? "TRUE" : "FALSE", data.segment));
        }

        BelravelAccountManager.updateProfileSegmentObservable(data.segment, profileData, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProfileData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is hidden and the activity stays open, so the
                        // user can pick again and retry.
                        if (null != spinnerActions)
                            spinnerActions.hideSpinner();
                        BelravelAccountManager.ObservableAuthException authException = (BelravelAccountManager.ObservableAuthException) e;
                        Popup.popup(getActivity(), authException.getTitle(), authException.getMessage());
                    }

                    @Override
                    public void onNext(ProfileData profileData) {
                        if (null != spinnerActions)
                            spinnerActions.hideSpinner();
                        // Only a successful write clears the segmentation token and closes the
                        // screen, which ends the customisation flow.
                        BelravelAccountManager.clearSegmentationToken();
                        getActivity().finish();
                    }
                });
    }

    /**
     * Keeps the selection as an index into data.items, where -1 means nothing is chosen; the
     * fragment may set it directly before attaching the adapter.
     */
    private static class FanTypeAdapter extends RecyclerView.Adapter<FanTypeAdapter.ViewHolder> {

        int selectedIndex = -1;
        FanTypeData data;

        public FanTypeAdapter(FanTypeData data) {
            this.data =  data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fan_type_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(data.items.get(position));
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public int getItemCount() {
            // A null config gives zero rows, which is what the onError path produces when the
            // config fetch failed.
            return null != data ? data.items.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tv;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.aflw_customise_item_lbl);
                itemView.setOnClickListener(this);
            }

            public void bind(FanTypeData.Item item) {
                tv.setText(item.title);
                Resources res = tv.getContext().getResources();
                // The selected row uses primary_text on team_primary, while the others use
                // team_secondary on white with alpha 0xAA, about two-thirds opaque.
                tv.setTextColor(res.getColor((getAdapterPosition() == selectedIndex) ? R.color.primary_text : R.color.team_secondary));
                itemView.setBackgroundColor((getAdapterPosition() == selectedIndex) ? res.getColor(R.color.team_primary) : Color.parseColor("#AAFFFFFF"));
            }

            @Override
            public void onClick(View v) {
                // The whole list is rebound so the previously selected row repaints too; tapping
                // the selected row again keeps it selected rather than clearing it.
                selectedIndex = getAdapterPosition();
                notifyDataSetChanged();
            }
        }
    }
}
