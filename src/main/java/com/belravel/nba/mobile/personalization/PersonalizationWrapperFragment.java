package com.belravel.nba.mobile.personalization;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.Personalization;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;

/**
 * Hosts one PersonalizationFragment at a time in personalization_wrapper_container. It also acts
 * as the child fragment's navigation listener and forwards to the outer listener when the slides
 * run out.
 */
public class PersonalizationWrapperFragment extends Fragment implements EmbeddableFragmentListener {
    private static final String PERSONALIZATION_ID = "Personalization Wrapper Fragment Personalization ID";
    private static final String SLIDE_ID = "Personalization Wrapper Fragment Slide ID";

    private EmbeddableFragmentListener embeddableFragmentListener;

    private String personalizationId, slideId;
    private Personalization onboardingPersonalization;
    private Slide currentSlide;
    public PersonalizationWrapperFragment() {

    }

    public static PersonalizationWrapperFragment newInstance(String personalizationId, String slideId) {
        Bundle bundle = new Bundle();
        bundle.putString(PERSONALIZATION_ID, personalizationId);
        bundle.putString(SLIDE_ID, slideId);
        PersonalizationWrapperFragment fragment = new PersonalizationWrapperFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof EmbeddableFragmentListener){
            embeddableFragmentListener = (EmbeddableFragmentListener)context;
        }
        if (context instanceof Activity){
            this.activity = (Activity)context;
        }
    }

    @Override
    public void onStart(){
        super.onStart();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        embeddableFragmentListener = null;
    }



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        return layoutInflater.inflate(R.layout.fragment_personalization_wrapper, viewGroup, false);

    }

    /**
     * Set in onAttach and used in onCreate as the dialog's context, so onAttach must run first.
     */
    private Activity activity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            if(getArguments().containsKey(PERSONALIZATION_ID)){
                personalizationId = getArguments().getString(PERSONALIZATION_ID, null);
            }
            if(getArguments().containsKey(SLIDE_ID)){
                slideId = getArguments().getString(SLIDE_ID);
            }
        }

        // If several personalizations have the id "Onboarding", the last one in the list is kept.
        if (BelravelAccountManager.getPersonalizations() != null){
            for (Personalization personalization: BelravelAccountManager.getPersonalizations()) {
                if(personalization.getId().equals("Onboarding")){
                    this.onboardingPersonalization = personalization;
                }
            }
        }

        boolean fragmentSet = false;
        // Only the first slide is committed without addToBackStack, so popping from it has nothing
        // to return to inside this container.
        if (!TextUtils.isEmpty(personalizationId) && !TextUtils.isEmpty(slideId)  && BelravelAccountManager.getPersonalizations() != null){
            for (Personalization personalization : BelravelAccountManager.getPersonalizations()) {
                if (personalization.getId().equals(personalizationId)){

                    if (personalization.getSlides() != null) {
                        for (Slide slide : personalization.getSlides()) {
                            if (slide.getId().equals(slideId)){
                                getChildFragmentManager().beginTransaction().replace(R.id.personalization_wrapper_container, PersonalizationFragment.newInstance(slide)).commit();
                                fragmentSet = true;
                            }
                        }
                    }
                }
            }
        }

        // Shown when the id is missing or unmatched. Pressing OK advances the outer flow, so the
        // user skips this step instead of getting stuck.
        if(!fragmentSet){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("Error").setMessage("Content not found, please try again later")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            if (embeddableFragmentListener != null){
                                embeddableFragmentListener.embeddedSendToNextPage();
                            }
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();

        }

    }

    /**
     * On the first call, starts from slideId inside the Onboarding personalization. Next slides,
     * however, are always looked up in the first personalization in the account list. When there
     * is no next slide or it can't be found, control goes back to the outer listener.
     */
    public void getNextPersonalizeSlide(){
        if (currentSlide == null){

            if(onboardingPersonalization == null){
                currentSlide = null;
            }else{
                currentSlide = onboardingPersonalization.getSlideByName(slideId);
                if(currentSlide.getNextSlide() ==null ||BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide()) == null){
                    if(embeddableFragmentListener != null){
                        embeddableFragmentListener.embeddedSendToNextPage();
                    }
                    return;
                }

                currentSlide = BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide());
            }

        }else{
            if(currentSlide.getNextSlide() ==null ||BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide()) == null){
                if(embeddableFragmentListener != null){
                    embeddableFragmentListener.embeddedSendToNextPage();
                }
                return;
            }
            currentSlide = BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide());
        }

        if (currentSlide == null){
            if(embeddableFragmentListener != null){
                embeddableFragmentListener.embeddedSendToNextPage();
            }
            return;
        }

        // Added to the back stack so that embeddedReturnToPreviousPage can pop back to the
        // previous slide.
        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.personalization_wrapper_container, PersonalizationFragment.newInstance(currentSlide)).commit();
    }

    @Override
    public void embeddedSendToNextPage() {
        getNextPersonalizeSlide();
    }

    @Override
    public void embeddedReturnToPreviousPage() {
        // On the first slide the back stack is empty, so this pop has no effect.
        getChildFragmentManager().popBackStack();
    }


}
