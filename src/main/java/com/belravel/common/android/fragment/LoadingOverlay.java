/*
 * Builds and drives a small inflated layer that holds a progress view and an error panel with its
 * own retry button. attach decides whether a root can hold the layer, and the layer is either
 * placed at the top of a LinearLayout or stacked over the other children. showProgress and
 * showError switch between the two panels, and hide removes the layer. Roots that get no layer
 * fall back to errorPopup, which shows a dialog.
 */
package com.belravel.common.android.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.Popup;

/**
 * The progress and retry layer of the loading fragments ({@link LoadingSupportFragment},
 * RxLoadingFragment): laid over the fragment's own root view, it shows a spinner while a load
 * runs and, after a failure, the error with a retry button. A root that cannot take another
 * child (a list, a scroll view) gets no layer: its errors are offered in a dialog instead.
 */
public class LoadingOverlay {

    /**
     * The inflated layer's root; the other three views are found inside it once, in the
     * constructor.
     */
    private final View mView;
    private final View mProgress;
    private final View mError;
    private final TextView mErrorText;

    /**
     * Only attach creates one, after the layer has been added to a parent.
     */
    private LoadingOverlay(View view, View.OnClickListener onRetry) {
        mView = view;
        mProgress = view.findViewById(R.id.fragment_loading_progress);
        mError = view.findViewById(R.id.fragment_loading_error);
        mErrorText = (TextView) view.findViewById(R.id.fragment_loading_error_text);
        // The layer's own retry button gets the fragment's retry listener.
        view.findViewById(R.id.fragment_loading_retry).setOnClickListener(onRetry);
    }

    /**
     * Adds the layer to the root view, over its content (in a vertical LinearLayout: at its top,
     * taking space only while shown); null when the root cannot hold it.
     */
    public static LoadingOverlay attach(View root, View.OnClickListener onRetry) {
        // Only these five ViewGroup kinds are tried; any other root, such as a list, gets null
        // straight away.
        if (!(root instanceof FrameLayout || root instanceof RelativeLayout || root instanceof LinearLayout
                || root instanceof ConstraintLayout || root instanceof CoordinatorLayout)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        // Inflated against the group so its layout params fit the parent type, but not attached
        // yet; adding it is done below.
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.platform_fragment_loading, group, false);
        try {
            if (group instanceof LinearLayout) {
                // Index 0 with wrap-content height puts the layer above the content and pushes it
                // down, instead of covering it.
                group.addView(view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // Added as the last child, so it is drawn over the children added before it.
                group.addView(view);
            }
        } catch (RuntimeException e) {
            // A ScrollView (a FrameLayout) holds only its one child.
            return null;
        }
        return new LoadingOverlay(view, onRetry);
    }

    public void showProgress() {
        mError.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        // In a LinearLayout, bringToFront would move the layer to the end of the child list, to
        // the bottom of the column, so it is only raised in stacking layouts.
        if (!(mView.getParent() instanceof LinearLayout)) mView.bringToFront();
    }

    public void showError(String message) {
        mProgress.setVisibility(View.GONE);
        mErrorText.setText(message);
        mError.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        if (!(mView.getParent() instanceof LinearLayout)) mView.bringToFront();
    }

    public void hide() {
        // GONE rather than INVISIBLE, so in a LinearLayout the layer gives its space back to the
        // content.
        mView.setVisibility(View.GONE);
    }

    /** A failed load's message with Retry and Cancel buttons, for a fragment without a layer. */
    public static void errorPopup(Activity activity, String message, Runnable retry) {
        // No dialog is shown for a missing or finishing activity, and the retry is then dropped.
        if (activity == null || activity.isFinishing()) return;
        Popup.actionPopup(activity, activity.getString(R.string.fragment_load_error_title), message,
                retry, activity.getString(R.string.fragment_retry),
                new Runnable() {
                    @Override
                    public void run() {
                    }
                }, activity.getString(R.string.fragment_cancel));
    }
}
