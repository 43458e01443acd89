/*
 * Base fragment that keeps at most one analytics page view open at a time. onResume and
 * setUserVisibleHint open a view only when the fragment is both resumed and marked visible.
 * onPause or a hidden hint closes it. The open view's key lives in analyticsKeyFragView, so
 * repeated starts and ends do nothing. onAttach captures an inflater and the league argument
 * before any view work runs.
 */
package com.belravel.common.android.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.ViewFormatter;

/**
 * Base of the platform's support-library fragments. It gives subclasses a layout inflater, a
 * view formatter and a main-thread handler, reads the league the host asked for (argument "loading fragment league param"),
 * and reports a page view, named by {@link #getAnalyticsMajorString()} and
 * {@link #getAnalyticsMinorString()}, while the fragment is resumed and shown to the user.
 */
public class YinzSupportFragment extends Fragment {

    /**
     * Bundle key a host must use when putting the league into this fragment's arguments; it is
     * read once, in onAttach.
     */
    private static final String ARG_LEAGUE_PARAM = "loading fragment league param";

    /** Set when the fragment attaches. */
    protected LayoutInflater inflate;
    protected ViewFormatter format = new ViewFormatter();
    /** A main-thread handler. */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** The league whose feeds this fragment loads; null for the app's own. */
    protected String leagueParam;
    /** Key of the open page view, null while none is open. */
    protected String analyticsKeyFragView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inflate = LayoutInflater.from(context);
        // A fragment created without setArguments has no bundle, so leagueParam then stays null.
        if (getArguments() != null) {
            leagueParam = getArguments().getString(ARG_LEAGUE_PARAM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager page resumed while off screen has a false hint and waits for
        // setUserVisibleHint(true) before it opens a view.
        if (getUserVisibleHint()) {
            startPageView();
        }
    }

    @Override
    public void onPause() {
        // Ends the view on every pause; the next onResume reopens it if the page is still visible.
        endPageView();
        super.onPause();
    }

    /** A pager page reports its page view while it is the page shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume reads it back through getUserVisibleHint
        // and starts the view then.
        if (!isResumed()) return;
        if (isVisibleToUser) {
            startPageView();
        } else {
            endPageView();
        }
    }

    private void startPageView() {
        // The null check keeps a second start, such as a resume followed by a visible hint, from
        // opening a duplicate page view.
        if (analyticsKeyFragView == null) {
            analyticsKeyFragView = AnalyticsManager.startPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), null, null);
        }
    }

    private void endPageView() {
        if (analyticsKeyFragView != null) {
            AnalyticsManager.endPageView(analyticsKeyFragView);
            analyticsKeyFragView = null;
        }
    }

    public String getAnalyticsKeyFragView() {
        return analyticsKeyFragView;
    }

    /** The string resource naming this page for analytics; 0 when it names none. */
    public int getAnalyticsMajorResource() {
        return 0;
    }

    /** The page's analytics name; null when it names none or is not attached. */
    public String getAnalyticsMajorString() {
        int resource = getAnalyticsMajorResource();
        // getString needs the fragment attached to a context, so a detached fragment reports no
        // name rather than failing.
        if (resource == 0 || !isAdded()) return null;
        return getString(resource);
    }

    /** The page's analytics detail (an id, a section); none by default. */
    public String getAnalyticsMinorString() {
        return null;
    }
}
