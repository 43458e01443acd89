/*
 * Relays load start and finish to the host activity when that activity implements LoadListener,
 * always after the base class has handled them; any other host is left alone.
 */
package com.belravel.common.android.fragment.support;

import android.app.Activity;

import com.belravel.common.android.fragment.LoadingSupportFragment;

/**
 * A {@link LoadingSupportFragment} that tells its host activity, when the activity is a
 * {@link LoadListener}, as its loads begin and when the last of them has finished (the host shows
 * and hides its spinner).
 */
public class SupportLoadingFragment extends LoadingSupportFragment {

    public interface LoadListener {
        void onLoadBegin();

        void onLoadComplete();
    }

    @Override
    protected void onLoadBegin() {
        super.onLoadBegin();
        Activity host = getActivity();
        // getActivity is null once the fragment is detached, and instanceof is false for null, so
        // a detached fragment notifies nobody.
        if (host instanceof LoadListener) ((LoadListener) host).onLoadBegin();
    }

    @Override
    protected void onLoadComplete() {
        super.onLoadComplete();
        Activity host = getActivity();
        if (host instanceof LoadListener) ((LoadListener) host).onLoadComplete();
    }
}
