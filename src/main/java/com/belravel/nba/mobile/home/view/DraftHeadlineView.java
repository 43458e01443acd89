/*
 * populate must run after the layout holding the title and picks container has been inflated,
 * since it finds them by id. Each call clears the old pick lines and cancels the running countdown
 * before rebuilding them. Only one timer is kept in mTimer, and onDetachedFromWindow cancels it.
 */
package com.belravel.nba.mobile.home.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;

import java.util.Date;
import java.util.Locale;

/**
 * The DRAFT card of the home headline: the draft title and one line per pick ("Rd 1 Pk 3 Team",
 * with the pick's description). The pick on the clock shows the time left, counted down from the
 * feed's seconds less the time since its timestamp.
 */
public class DraftHeadlineView extends LinearLayout {

    private CountDownTimer mTimer;

    public DraftHeadlineView(Context context) {
        super(context);
    }

    public DraftHeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void populate(HomeDraftData draftData) {
        TextView title = findViewById(R.id.draft_headline_title);
        LinearLayout picks = findViewById(R.id.draft_headline_picks);
        title.setText(draftData.title);
        picks.removeAllViews();
        // Without this cancel, the old timer would keep writing into a clock view that was just
        // removed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        for (Pick p : draftData) {
            TextView line = new TextView(getContext());
            line.setTextColor(title.getCurrentTextColor());
            // A pick on the clock shows its title alone, without the round and pick prefix.
            String text = p.showClock ? p.title : String.format(Locale.US, "Rd %s Pk %s  %s", p.round, p.overall, p.title);
            // description must not be null; an empty one adds no second line.
            if (p.description.length() > 0)
                text += "\n" + p.description;
            line.setText(text);
            picks.addView(line);
            if (p.showClock) {
                final TextView clock = new TextView(getContext());
                clock.setTextColor(title.getCurrentTextColor());
                clock.setTextSize(24);
                picks.addView(clock);
                // With seconds = 120 and a timestamp 30 s ago, elapsed is 30000 ms and left is
                // 90000 ms, shown as "1:30". A future timestamp counts as no time elapsed, and an
                // expired clock shows "0:00".
                long elapsed = draftData.timestamp == null ? 0 : new Date().getTime() - draftData.timestamp.getTime();
                long left = Math.max(draftData.seconds * 1000L - Math.max(elapsed, 0L), 0L);
                clock.setText(format(left));
                // Ticks once a second; onFinish sets "0:00" because the last tick can land just
                // above zero.
                mTimer = new CountDownTimer(left, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        clock.setText(format(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        clock.setText(format(0));
                    }
                }.start();
            }
        }
    }

    private static String format(long millis) {
        // Seconds are truncated, so 61999 ms gives 61 s, shown as "1:01".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null)
            mTimer.cancel();
        super.onDetachedFromWindow();
    }
}
