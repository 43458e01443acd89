/*
 * Shows one onboarding slide's items in a three-column selectable grid. When Continue is pressed,
 * it resolves each chosen item's action URL without launching it, and it also records a
 * favorite-team id when the slide is the favorite-team slide. Then it asks the host to move to the
 * next page. The slide arrives through the arguments bundle built by newInstance and is read back
 * in onCreate. The navigation listener comes from the attaching Context and then from the parent
 * fragment in onCreate, so a parent that implements it takes precedence.
 */
package com.belravel.nba.mobile.personalization;

import android.content.Context;
import android.os.Bundle;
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
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.data.Item;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.nba.mobile.onboarding.EmbeddedFragmentColorChangeListener;
import com.belravel.nba.mobile.personalization.adapter.SSOPersonalizationRecyclerViewAdapter;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.databinding.LayoutSsoPersonalizationSelectionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * this is what is needed for each personalize onboarding main fragment
 */
public class PersonalizationFragment extends YinzSupportFragment {
    private static final String SLIDE_ARG = "personalization fragment slide";
    /**
     * Static, so it is shared by every instance and outlives this fragment; when several items are
     * selected on the favorite-team slide, the id of the last one in the list wins.
     */
    public static String favTeamtricode = "";
    private EmbeddedFragmentColorChangeListener embeddedFragmentColorChangeListener;
    private Context context;
    private EmbeddableFragmentListener embeddableFragmentListener;
    private SSOPersonalizationRecyclerViewAdapter recyclerViewAdapter;
    private Slide slide;
    LayoutSsoPersonalizationSelectionBinding binding;

    /**
     * The slide travels in the arguments bundle under SLIDE_ARG, so it survives fragment
     * recreation; onCreate reads it back with the same key.
     */
    public static PersonalizationFragment newInstance(Slide slide) {
        Bundle args = new Bundle();
        args.putParcelable(SLIDE_ARG, slide);
        PersonalizationFragment fragment = new PersonalizationFragment();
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
     * An overload, not a lifecycle callback; it is called from onCreate with getParentFragment(),
     * which may be null, and instanceof is false for null so the current listener is then kept.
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
        // Runs after onAttach(Context) has already stored any listener from the host Context, so a
        // parent fragment implementing EmbeddableFragmentListener replaces it.
        onAttach(getParentFragment());
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // view to the container itself.
        LayoutSsoPersonalizationSelectionBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_sso_personalization_selection, container, false);
        binding.setSlide(slide);
        // With no slide, neither a layout manager nor an adapter is set, so recyclerViewAdapter
        // stays null and Continue does nothing.
        if(slide != null) {
            binding.selectionRecyclerView.setLayoutManager(new GridLayoutManager(layoutInflater.getContext(), 3));

            binding.selectionRecyclerView.setHasFixedSize(true);
            // The empty list means no item starts out selected.
            recyclerViewAdapter = new SSOPersonalizationRecyclerViewAdapter(slide, new ArrayList<>());
            binding.selectionRecyclerView.setAdapter(recyclerViewAdapter);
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

                if (recyclerViewAdapter != null){
                    saveFavTeamtoPrefs(recyclerViewAdapter.getSelectedItems());
                }

            }
        });


        // The colour listener is only ever taken from the host Context; it receives the platform
        // white and black colours, in that order, each time the view is created.
        if(embeddedFragmentColorChangeListener != null) {
            embeddedFragmentColorChangeListener.changeColorTo(getResources().getColor(android.R.color.white), getResources().getColor(android.R.color.black));
        }
        return binding.getRoot();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Later callbacks check embeddableFragmentListener for null, so navigation requests after
        // detach are dropped.
        embeddableFragmentListener = null;
        context = null;
    }

    /**
     * A null list shows a toast and stays on the page. An empty list resolves nothing but still
     * advances. Otherwise each item's action is handed to the URL resolver with DO_NOT_LAUNCH, and
     * then the host is asked for the next page.
     */
    private void saveFavTeamtoPrefs(List<Item> list) {
        if(list ==null){
            Toast.makeText(context, "Please Make Sure You Have Made a Valid Selection", Toast.LENGTH_SHORT).show();
        }else {
            for (Item item : list) {
                // The slide id comparison ignores case, so "favoriteteam" also matches.
                if(slide.getId().equalsIgnoreCase("FavoriteTeam")){
                    favTeamtricode = item.getId();
                }
                YCUrl url = item.getAction();
                YCUrlResolver.get().resolveUrl(url, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
            }

            if (embeddableFragmentListener != null ) {
                embeddableFragmentListener.embeddedSendToNextPage();
            }
        }
    }


    /**
     * Joins without a trailing delimiter: ["a","b","c"] with ',' gives "a,b,c", ["a"] gives "a",
     * and an empty list gives "" because the loop bound size()-1 is then -1.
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
