/*
 * Hosts an embedded login or sign-up step, then walks the user through onboarding slides inside
 * its own container. onCreate reads the arguments, registers a static success callback on the
 * login activity and finds the "Onboarding" personalization. Unless the user is already
 * authenticated, it then launches either the landing-page login or the registration activity for a
 * result. A login success, from that callback or from onActivityResult, calls
 * goThroughPersonalizations, which moves currentSlide one step per call and swaps a child fragment
 * in, or tells the host listener to move on once no slide remains.
 */
package com.belravel.nba.mobile.accounts.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.accounts.TMSSOListener;
import com.belravel.nba.mobile.accounts.TicketmasterPresSSOLoginActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.Personalization;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.nba.mobile.personalization.PersonalizationFragment;
import com.belravel.nba.mobile.personalization.SSOPersonalizationFragment;

import java.util.List;

public class SSOWrapperFragment extends Fragment {


     /**
      * Result codes returned to onActivityResult: success moves through the slides, and a login
      * failure returns to the previous page.
      */
     public static final int EMBEDDED_LOGIN_SUCCESS = 333;
     public static final int EMBEDDED_LOGIN_FAILURE = 334;


    /**
     * Static, so a value set by one instance is seen by every later instance; while true, slides
     * are shown with PersonalizationFragment rather than SSOPersonalizationFragment.
     */
    public static boolean skiplogin;
    // shared embedded login invocation codes
    public static final int RESULT_CODE_SKIP = 9586;
    // request codes for startActivityForResult (landing page login or workflow registration)
    private static final int REQUEST_CODE_LOG_IN = 65477;
    /**
     * Both request codes fit in 16 bits, which androidx Fragment requires for
     * startActivityForResult.
     */
    private static final int REQUEST_CODE_SIGN_UP = 65457;
    // feature id
    private String featureId;

    // true if calling with signup flow, workflow type
    private boolean isSignUpFlow;
    /**
     * Must be the exact name of a SSOConfigData.WorkflowType constant, because onCreate passes it
     * to valueOf.
     */
    private String flowType;

    // listener to send to next feature after SSO flow has completed
    private EmbeddableFragmentListener embeddableFragmentListener;

    /**
     * Bundle keys; ARG_1 marks the login form of newInstance and ARG_2 the sign-up form, and
     * onCreate checks ARG_1 first.
     */
    private static final String ARG_1 = "sso wrapper fragment arg one";
    private static final String ARG_2 = "sso wrapper fragment arg two";
    private static final String ARG_3 = "sso wrapper fragment arg three";
    private static final String ARG_4 = "sso wrapper fragment arg four";

    /**
     * Set in onAttach, which runs before onCreate, so it is ready when onCreate builds the launch
     * intents; it stays null if the context is not an Activity.
     */
    private Activity activity;

    /**
     * Null until the first goThroughPersonalizations call; afterwards it is the slide on screen,
     * and each later call moves it to the slide named by its next-slide value.
     */
    private Slide currentSlide;
    private Personalization onboardingPersonalization;

    /**
     * Login form: only the feature id is stored, so onCreate leaves isSignUpFlow false and opens
     * the landing page.
     */
    public static SSOWrapperFragment newInstance(String featureId) {
        Bundle args = new Bundle();
        args.putString(ARG_1, featureId);
        SSOWrapperFragment fragment = new SSOWrapperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sign-up form: the presence of the flow type under ARG_2 is what makes onCreate choose
     * registration.
     */
    public static SSOWrapperFragment newInstance(String flowType, String email, String phone) {
        Bundle args = new Bundle();
        args.putString(ARG_2, flowType);
        args.putString(ARG_3, email);
        args.putString(ARG_4, phone);
        SSOWrapperFragment fragment = new SSOWrapperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SSOWrapperFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each cast is guarded, so a host that is not a listener leaves the field null, and the
        // null checks later skip the navigation calls.
        if (context instanceof EmbeddableFragmentListener) {
            this.embeddableFragmentListener = (EmbeddableFragmentListener) context;
        }
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, featureId and flowType stay null and the login path is taken.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_1)) {
                this.featureId = getArguments().getString(ARG_1, null);
                this.isSignUpFlow = false;
            } else if (getArguments().containsKey(ARG_2)) {
                // isSignUpFlow = flowType exists
                // Sign up
                this.isSignUpFlow = true;

                // fill with info
                flowType = getArguments().getString(ARG_2);
            }
        }

        // The listener is a static field on the login activity, so only the latest instance
        // receives its callbacks; onDetach clears it. Success enters the same slide walk as a
        // success result code.
        TicketmasterPresSSOLoginActivity.mEmbeddedListener = new TMSSOListener() {

            @Override
            public void onTMSSOSuccess() {
                goThroughPersonalizations();
            }

            @Override
            public void onTMSSOFailure(boolean shouldReprompt, SSOErrorResponse errorResponse) {

            }
        };


        // If several personalizations have the id "Onboarding", the loop keeps the last one; if
        // none does, the field stays null and the first slide step goes straight to the next page.
        List<Personalization> configuredPersonalizations = BelravelAccountManager.getPersonalizations();
        for (Personalization personalization : configuredPersonalizations)
            if (personalization.getId().equals("Onboarding"))
                this.onboardingPersonalization = personalization;

        // An already signed-in user skips both activities and sees the first slide at once.
        if (BelravelAccountManager.isUserAuthenticated())
            goThroughPersonalizations();
        else {
            if (!isSignUpFlow) {
                // Login
                startActivityForResult(BelravelAccountManager.initLandingPage(activity, featureId, null, false, true), REQUEST_CODE_LOG_IN);
            } else {
                // Sign up
                Intent registerIntent = new Intent(activity, YCRegisterAccountActivity.class);
                // attempt to set workflow
                SSOConfigData.WorkflowType workflowType = SSOConfigData.WorkflowType.valueOf(flowType);
                // valueOf above throws unless flowType names a constant; an UNKNOWN type leaves
                // the workflow extra off the intent.
                if (workflowType != SSOConfigData.WorkflowType.UNKNOWN) {
                    registerIntent.putExtra("belravel registration workflow", BelravelAccountManager.getWorkflow(workflowType));
                }

                // Both flags are set on every sign-up launch, whatever the workflow.
                registerIntent.putExtra("sso register custom ui", true);
                registerIntent.putExtra("sso feature embedded", true);

                // The result returns to onActivityResult under REQUEST_CODE_SIGN_UP.
                startActivityForResult(registerIntent, REQUEST_CODE_SIGN_UP);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sso_wrapper, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both references drops the link to the host and removes this fragment from the
        // static callback once it leaves its activity.
        this.embeddableFragmentListener = null;
        // prevent leak
        TicketmasterPresSSOLoginActivity.mEmbeddedListener = null;

    }

    /**
     * Advances to the next onboarding slide, or sends the user on to the next page when none remains.
     */
    public void goThroughPersonalizations() {
        // determine which page to go to next

        // if current slide is null, current page is the start page
        if (currentSlide == null) {
            // if null, no onboarding exists
            if (onboardingPersonalization == null)
                currentSlide = null;
            else {
                // if one exists, set the first onboarding page as current slide
                currentSlide = onboardingPersonalization.getFirstSlide();
            }
        } else {
            // if current page's next slide is empty, onboarding has ended
            if (currentSlide.getNextSlide() == null || TextUtils.isEmpty(currentSlide.getNextSlide()) || BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide()) == null) {
                // Reached when the next slide name is null, empty or not found in the first
                // configured personalization; the walk ends and returns before any fragment swap.
                // For slides A then B, with B's next empty: the first call shows A, the second B,
                // and the third lands here.
                if (embeddableFragmentListener != null)
                    embeddableFragmentListener.embeddedSendToNextPage();
                return;
            } else
                currentSlide = BelravelAccountManager.getPersonalizations().get(0).getSlideByName(currentSlide.getNextSlide());
        }


        // Null here only on the first call when there is no onboarding personalization or
        // getFirstSlide returned null. Each slide shown is added to the back stack;
        // commitAllowingStateLoss lets the swap run even after state is saved, as when a result
        // arrives while the fragment is stopped.
        if (currentSlide == null) {
            if (embeddableFragmentListener != null)
                embeddableFragmentListener.embeddedSendToNextPage();
        } else if (skiplogin)
            getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.sso_wrapper_container, PersonalizationFragment.newInstance(currentSlide)).commitAllowingStateLoss();
        else
            getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.sso_wrapper_container, SSOPersonalizationFragment.newInstance(currentSlide)).commitAllowingStateLoss();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results: cancel and failure both go back, success advances, and skip sets the
        // static flag first so the slides use PersonalizationFragment; any other code is ignored.
        if (requestCode == REQUEST_CODE_LOG_IN) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // if returning via back arrow
                if (embeddableFragmentListener != null)
                    embeddableFragmentListener.embeddedReturnToPreviousPage();
            } else if (resultCode == EMBEDDED_LOGIN_SUCCESS) {
                goThroughPersonalizations();
            } else if (resultCode == EMBEDDED_LOGIN_FAILURE) {
                if (embeddableFragmentListener != null)
                    embeddableFragmentListener.embeddedReturnToPreviousPage();
            } else if (resultCode == RESULT_CODE_SKIP) {
                skiplogin = true;
                goThroughPersonalizations();
            }
        } else if (requestCode == REQUEST_CODE_SIGN_UP) {
            // Sign-up handles only cancel and success; a failure or skip code does nothing here.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (embeddableFragmentListener != null)
                    embeddableFragmentListener.embeddedReturnToPreviousPage();
            } else if (resultCode == EMBEDDED_LOGIN_SUCCESS) {
                goThroughPersonalizations();
            }

        }

    }
}
