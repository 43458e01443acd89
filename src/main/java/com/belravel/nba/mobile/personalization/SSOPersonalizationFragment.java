/*
 * Shows one onboarding slide's items in a three-column selectable grid, preselected from the
 * values already saved in the user's profile segment. Continue uploads the chosen ids to that
 * segment. onCreateView fetches the segment on an IO thread and delivers it on the main thread,
 * where onNext or onError builds the adapter. Until one of them runs, recyclerViewAdapter is null
 * and Continue is ignored. On Continue, the ids are joined with commas under the slide's profile
 * key and sent through BelravelAccountManager. The host is told to advance only after the server
 * reports success. The slide and listeners are obtained the same way as in the non-SSO variant:
 * arguments, then Context, then parent fragment.
 */
package com.belravel.nba.mobile.personalization;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.Item;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.ProfileValue;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.nba.mobile.onboarding.EmbeddedFragmentColorChangeListener;
import com.belravel.nba.mobile.personalization.adapter.SSOPersonalizationRecyclerViewAdapter;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationSelectionBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * this is what is needed for each personalize onboarding main fragment
 */
public class SSOPersonalizationFragment extends YinzSupportFragment {
    private static final String SLIDE_ARG = "sso personalization fragment slide";
    private EmbeddedFragmentColorChangeListener embeddedFragmentColorChangeListener;
    private Context context;
    private EmbeddableFragmentListener embeddableFragmentListener;
    private SSOPersonalizationRecyclerViewAdapter recyclerViewAdapter;
    private Slide slide;
    LayoutSsoPersonalizationSelectionBinding binding;

    /**
     * The slide travels in the arguments bundle under SLIDE_ARG, so it survives fragment
     * recreation and is read back in onCreate.
     */
    public static SSOPersonalizationFragment newInstance(Slide slide) {
        Bundle args = new Bundle();
        args.putParcelable(SLIDE_ARG, slide);
        SSOPersonalizationFragment fragment = new SSOPersonalizationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EmbeddedFragmentColorChangeListener) {
            embeddedFragmentColorChangeListener = (EmbeddedFragmentColorChangeListener) context;
        }
        if(context instanceof EmbeddableFragmentListener){
            this.embeddableFragmentListener = (EmbeddableFragmentListener) context;
        }
        this.context = context;
    }

    /**
     * Called from onCreate with getParentFragment(); a null or non-implementing parent leaves the
     * listener taken from the Context unchanged.
     */
    public void onAttach(Fragment fragment){
        if(fragment instanceof EmbeddableFragmentListener){
            this.embeddableFragmentListener = (EmbeddableFragmentListener) fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(getArguments() !=null){
            slide = getArguments().getParcelable(SLIDE_ARG);
        }
        // Runs after onAttach(Context), so a parent fragment implementing
        // EmbeddableFragmentListener wins over the host Context.
        onAttach(getParentFragment());
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The subscriber callbacks below capture this local binding, so they set the adapter on
        // the view created in this call.
        LayoutSsoPersonalizationSelectionBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_sso_personalization_selection, container, false);
        binding.setSlide(slide);

        if(slide != null) {
            binding.selectionRecyclerView.setLayoutManager(new GridLayoutManager(layoutInflater.getContext(), 3));
            binding.selectionRecyclerView.setHasFixedSize(true);
            if(slide != null){
                // Preselect the items already stored in the user's profile segment
                BelravelAccountManager.getProfileSegmentObservable(slide.getSegment())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ProfileData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a failed load the adapter is still built with no
                                // preselection, so the user can pick items; the toast is skipped
                                // once the fragment has detached and context is null.
                                recyclerViewAdapter = new SSOPersonalizationRecyclerViewAdapter(slide, new ArrayList<String>());
                                binding.selectionRecyclerView.setAdapter(recyclerViewAdapter);
                                if (context != null) {
                                    Toast.makeText(context, "Error Loading Your Selections", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onNext(ProfileData profileSegment) {

                                // Falls back to an empty list when the segment has no value under
                                // the slide's profile key; a stored "BOS,LAL" becomes
                                // ["BOS","LAL"], the reverse of the listToCsv join used on upload.
                                List<String> profileItems = new ArrayList<>();
                                if(profileSegment.get(slide.getUserProfileKey()) != null){
                                    profileItems = new ArrayList<>(Arrays.asList(((ProfileValue) profileSegment.get(slide.getUserProfileKey())).value.split(",")));
                                }
                                recyclerViewAdapter = new SSOPersonalizationRecyclerViewAdapter(slide, profileItems);
                                binding.selectionRecyclerView.setAdapter(recyclerViewAdapter);
                            }
                        });
            }
        }

        binding.selectionSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(embeddableFragmentListener != null){
                    embeddableFragmentListener.embeddedSendToNextPage();
                }
            }
        });

        binding.selectionBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(embeddableFragmentListener != null){
                    embeddableFragmentListener.embeddedReturnToPreviousPage();
                }

            }
        });

        binding.selectionContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                // Null until the profile load has finished or failed, so taps made before that are
                // ignored.
                if (recyclerViewAdapter != null){
                    validateAndUpload(recyclerViewAdapter.getSelectedItems());
                }

            }
        });

        // The platform white and black colours are passed in that order, using the listener taken
        // only from the host Context.
        if(embeddedFragmentColorChangeListener != null) {
            embeddedFragmentColorChangeListener.changeColorTo(getResources().getColor(android.R.color.white), getResources().getColor(android.R.color.black));
        }
        return binding.getRoot();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        embeddableFragmentListener = null;
        context = null;
    }

    /**
     * A null list only shows a toast. An upload is sent only when the slide has a non-empty
     * profile key and a non-empty segment; without them nothing happens. An empty selection
     * uploads "" under the key. Navigation happens in the request callbacks, not here.
     */
    private void validateAndUpload(List<Item> list) {

        if(list ==null){
            Toast.makeText(context, "Please Make Sure You Have Made a Valid Selection", Toast.LENGTH_SHORT).show();
        } else if (slide != null && !TextUtils.isEmpty(slide.getUserProfileKey()) && !TextUtils.isEmpty(slide.getSegment())){

            List<String> selectedItems = new ArrayList<>();
            for (Item item : list) {
                selectedItems.add(item.getId());
            }

            // With selected ids ["BOS","LAL"], the pair is (profileKey, "BOS,LAL"), the same
            // format onNext splits when the segment is loaded again.
            KeyValuePair<String> teamPairs = new KeyValuePair<String>(slide.getUserProfileKey(), listToCsv(selectedItems, ','));


            BelravelAccountManager.updateProfileSegment(slide.getSegment(), Collections.singletonList(teamPairs), new BelravelAccountManager.AccountRequestListener() {
                @Override
                public void onSuccess(AccountRequestType requestType, Object obj) {
                    // Advancing only on success keeps the user on this slide after a failed
                    // upload, where Continue can be pressed again.
                    if (embeddableFragmentListener != null) {
                        embeddableFragmentListener.embeddedSendToNextPage();
                    }
                }

                @Override
                public void onFailure(AccountRequestType requestType, int statusCode, SSOErrorResponse errorDetail) {
                    // The toast is skipped if the fragment detached while the request was in
                    // flight, since onDetach nulls context.
                    if (context != null) {
                        Toast.makeText(context, "Error Sending to Server", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * Joins without a trailing delimiter: ["a","b"] with ',' gives "a,b", and an empty list gives
     * "" because the loop bound size()-1 is then -1.
     */
    String listToCsv(List<String> stringList, char delimiter) {
        StringBuilder csv = new StringBuilder();
        for (int i = 0; i < stringList.size() - 1; i++) {
            csv.append(stringList.get(i)).append(delimiter);
        }
        if (stringList.size() > 0) {
            csv.append(stringList.get(stringList.size() - 1));
        }

        return csv.toString();
    }

}
