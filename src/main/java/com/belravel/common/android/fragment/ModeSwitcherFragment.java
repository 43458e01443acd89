/*
 * Lists each Mode from ModeManager as a clickable TextView and makes the tapped one current. The
 * three layout ids are static fields that must be set before the view is inflated, because
 * onCreateView and generateViews pass them straight to the inflater and findViewById. Items are
 * built when the view is created and, if no modes were loaded then, again when a ModeUpdateRxEvent
 * arrives on the bus registered in onCreate.
 */
package com.belravel.common.android.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.bus.events.ModeUpdateRxEvent;
import com.belravel.common.android.mode.Mode;
import com.belravel.common.android.mode.ModeManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.RxBus;

import rx.functions.Action1;

@Deprecated
public class ModeSwitcherFragment extends Fragment implements View.OnClickListener, Action1<ModeUpdateRxEvent> {

    private static final String TAG = "ModeSwitcherFragment";

    public static int RESOURCE_LAYOUT_ID_MODE_SWITCHER_LAYOUT;

    public static int RESOURCE_LAYOUT_ID_MODE_SWITCHER_ITEM_LAYOUT;

    public static int RESOURCE_LAYOUT_ID_MODE_SWITCHER_INSIDE_CONTAINER_LAYOUT;

    /**
     * True once an item has been added; onCreateView resets it, so each new view gets filled once.
     */
    private boolean contentsLoaded;


    public static ModeSwitcherFragment newInstance() {
        ModeSwitcherFragment fragment = new ModeSwitcherFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        RxBus.getNamedInstance("MODE_UPDATE_BUS").register(ModeUpdateRxEvent.class, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(RESOURCE_LAYOUT_ID_MODE_SWITCHER_LAYOUT, container, false);
        contentsLoaded = false;
        generateViews(contentView);
        return contentView;
    }


    /**
     * Synchronized, so calls from onCreateView and call() cannot interleave around the
     * contentsLoaded check.
     */
    private synchronized void generateViews(final View contentView) {

        if (contentView == null) {
            // we shouldn't receive a null contentView
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // Only a YinzMenuActivity host gets items.
        if (! (getActivity() instanceof YinzMenuActivity)) {
            return;
        }

        final YinzMenuActivity activity = (YinzMenuActivity) getActivity();


        final ViewGroup modeSwitcherContainer = (ViewGroup) contentView.findViewById(RESOURCE_LAYOUT_ID_MODE_SWITCHER_INSIDE_CONTAINER_LAYOUT);

        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (isAdded()) {

            if (modeSwitcherContainer != null) {

                if (!contentsLoaded) {

                    modeSwitcherContainer.removeAllViews();
                    // now we add the options accordingly
                    for (Mode currentMode : ModeManager.getModes()) {

                        // Set inside the loop, so an empty mode list leaves it false and the next
                        // ModeUpdateRxEvent tries again.
                        contentsLoaded = true;

                        TextView modeSwitcherItem = (TextView) inflater.inflate(RESOURCE_LAYOUT_ID_MODE_SWITCHER_ITEM_LAYOUT, modeSwitcherContainer, false);
                        modeSwitcherItem.setText(currentMode.getName());
                        // Generated ids keep each item's view id unique.
                        modeSwitcherItem.setId(TextView.generateViewId());
                        modeSwitcherItem.setTag(currentMode);
                        modeSwitcherItem.setOnClickListener(this);

                        modeSwitcherContainer.addView(modeSwitcherItem);
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {

        // each item carries its Mode as the tag
        if (v.getTag() != null) {
            // ModeManager ignores a mode with the current id, so tapping the active item changes
            // nothing.
            ModeManager.setCurrentMode((Mode) v.getTag());
        }

    }


    @Override
    public void call(ModeUpdateRxEvent modeSwitchEvent) {
        Log.d(TAG, "rxCall received");

        if (!contentsLoaded) {
            // getView() is null when no view exists, and generateViews then returns at once.
            generateViews(getView());
        }
    }
}
