/*
 * Connects a play-by-play fragment's layout to its fields and click handlers. The constructor
 * looks up each required view by id, casts it to the field's type and stores it in the target. For
 * clickable views it also attaches a DebouncingOnClickListener that calls the matching handler
 * method, and it keeps those views here so unbind can detach them. unbind clears the target's
 * fields and the listeners, and a second call throws IllegalStateException.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.fonts.FontButton;

public class PlayByPlayFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind, and null afterwards to mark the bindings as
     * cleared.
     */
    private PlayByPlayFragment target;

    /**
     * Each view that got a click listener is held only so unbind can remove that listener; the
     * RecyclerView has no listener and so has no entry here.
     */
    private View allButtonClickView;
    private View scoresButtonClickView;
    private View button1stClickView;
    private View button2ndClickView;
    private View button3rdClickView;
    private View button4thClickView;
    private View buttonOtClickView;
    private View buttonOt2ClickView;
    private View relatedMediaClickView;

    public PlayByPlayFragment_ViewBinding(final PlayByPlayFragment target, View source)
    {
        this.target = target;
        View view;

        // findRequiredView throws when the id is absent from source, using the description that
        // names the field and the method, so a layout missing any of these views cannot bind.
        view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_all_plays, "field 'mAllButton' and method 'onClickAll'");
        // castView checks that the view is a FontButton before assigning it; the same view object
        // serves as both the field value and the click source.
        target.mAllButton = Utils.castView(view, R.id.play_by_play_activity_button_all_plays, "field 'mAllButton'", FontButton.class);
        allButtonClickView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
        // double tap calls onClickAll once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickAll();
            }
        });

        // The list is bound by type only and gets no click handler.
        target.mPlayByPlayRecylerView = Utils.findRequiredViewAsType(source, R.id.play_by_play_activity_list, "field 'mPlayByPlayRecylerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_scoring_plays, "field 'mButtonScores' and method 'onClickScores'");
        target.mButtonScores = Utils.castView(view, R.id.play_by_play_activity_button_scoring_plays, "field 'mButtonScores'", FontButton.class);
        scoresButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickScores();
            }
        });

        view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_1st, "field 'mButton1st' and method 'onClickQ1'");
        target.mButton1st = Utils.castView(view, R.id.play_by_play_activity_button_1st, "field 'mButton1st'", FontButton.class);
        button1stClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickQ1();
            }
        });

        view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_2nd, "field 'mButton2nd' and method 'onClickQ2'");
        target.mButton2nd = Utils.castView(view, R.id.play_by_play_activity_button_2nd, "field 'mButton2nd'", FontButton.class);
        button2ndClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickQ2();
            }
        });

        view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_3rd, "field 'mButton3rd' and method 'onClickQ3'");
        target.mButton3rd = Utils.castView(view, R.id.play_by_play_activity_button_3rd, "field 'mButton3rd'", FontButton.class);
        button3rdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickQ3();
            }
        });

        view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_4th, "field 'mButton4th' and method 'onClickQ4'");
        target.mButton4th = Utils.castView(view, R.id.play_by_play_activity_button_4th, "field 'mButton4th'", FontButton.class);
        button4thClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickQ4();
            }
        });

        view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_ot, "field 'mButtonOT' and method 'onClickOt'");
        target.mButtonOT = Utils.castView(view, R.id.play_by_play_activity_button_ot, "field 'mButtonOT'", FontButton.class);
        buttonOtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickOt();
            }
        });

        // A second overtime button, bound like the first but routed to its own handler,
        // onClickOt2.
        view = Utils.findRequiredView(source, R.id.play_by_play_activity_button_ot_2, "field 'mButtonOT2' and method 'onClickOt2'");
        target.mButtonOT2 = Utils.castView(view, R.id.play_by_play_activity_button_ot_2, "field 'mButtonOT2'", FontButton.class);
        buttonOt2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickOt2();
            }
        });

        // The related media button is stored as a plain View, so no cast is done.
        view = Utils.findRequiredView(source, R.id.related_media_button, "field 'relatedMediaButton' and method 'onClickRelatedMediaButton'");
        target.relatedMediaButton = view;
        relatedMediaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickRelatedMediaButton();
            }
        });
    }

    @Override
    public void unbind()
    {
        PlayByPlayFragment target = this.target;
        // Guards against a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later call fails the guard above.
        this.target = null;

        // Nulling the fields means the fragment no longer holds these views after unbind.
        target.mAllButton = null;
        target.mPlayByPlayRecylerView = null;
        target.mButtonScores = null;
        target.mButton1st = null;
        target.mButton2nd = null;
        target.mButton3rd = null;
        target.mButton4th = null;
        target.mButtonOT = null;
        target.mButtonOT2 = null;
        target.relatedMediaButton = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the fragment.
        allButtonClickView.setOnClickListener(null);
        allButtonClickView = null;
        scoresButtonClickView.setOnClickListener(null);
        scoresButtonClickView = null;
        button1stClickView.setOnClickListener(null);
        button1stClickView = null;
        button2ndClickView.setOnClickListener(null);
        button2ndClickView = null;
        button3rdClickView.setOnClickListener(null);
        button3rdClickView = null;
        button4thClickView.setOnClickListener(null);
        button4thClickView = null;
        buttonOtClickView.setOnClickListener(null);
        buttonOtClickView = null;
        buttonOt2ClickView.setOnClickListener(null);
        buttonOt2ClickView = null;
        relatedMediaClickView.setOnClickListener(null);
        relatedMediaClickView = null;
    }
}
