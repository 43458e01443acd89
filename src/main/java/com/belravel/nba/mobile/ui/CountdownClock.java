/*
 * A compound view that shows a remaining time as separate day, hour, minute and second counts and
 * ticks it down once a second. startCountdown stores the milliseconds in mTimeMs and paints them
 * at once. It then starts an RxJava interval that subtracts 1000 on the main thread and repaints
 * after each tick until the value reaches zero. Detaching the view from its window ends the
 * interval.
 */
package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CountdownClock extends LinearLayout {
    @BindView(R.id.days_value) TextView mDays;
    @BindView(R.id.hours_value) TextView mHours;
    @BindView(R.id.minutes_value) TextView mMinutes;
    @BindView(R.id.seconds_value) TextView mSeconds;

    private Subscription mCountDownTimer;

    private long mTimeMs;

    public CountdownClock(Context context) {
        super(context);
        init();
    }

    public CountdownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and binds the four TextViews; repaint writes to them, so
     * this must run before any countdown starts.
     */
    private void init() {
        inflate(getContext(), R.layout.countdown_clock,this);
        ButterKnife.bind(this);
    }

    public void startCountdown(Date futureDate)  {
        // A null date gives a count of zero, so the clock shows all zeros; a date 90 seconds ahead
        // gives about 90000.
        long count = futureDate != null ? futureDate.getTime() - System.currentTimeMillis() : 0;
        startCountdown(count);
    }

    public void startCountdown(long timeMs) {
        mTimeMs = timeMs;
        repaint();

        // Each call stops the interval started before it, so only one interval decrements the
        // field.
        if (mCountDownTimer != null) {
            mCountDownTimer.unsubscribe();
        }
        // The interval ticks on RxJava's computation scheduler, and takeUntil completes it on the
        // first tick at which mTimeMs is already zero or below.
        mCountDownTimer = Observable.interval(1, TimeUnit.SECONDS)
            .takeUntil(new Func1<Long, Boolean>() {
                @Override
                public Boolean call(Long aLong) {
                    return mTimeMs <= 0;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    mTimeMs -= 1000L;

                    // Clamps at zero so ticking stops at 0: a count of 1500 ms becomes 500 on the
                    // first tick, then -500 on the second, which is set to 0.
                    if (mTimeMs <= 0) {
                        mTimeMs = 0L;
                    }
                    repaint();
                }
            });
    }

    public void repaint() {
        long time = mTimeMs;

        // Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second; days are not wrapped,
        // so any larger count shows in that field.
        int seconds = (int) (time / 1000) % 60;
        int minutes = (int) (time / (1000 * 60) % 60);
        int hours = (int) (time / (1000 * 60 * 60) % 24);
        int days = (int) (time / (1000 * 60 * 60 * 24));


        mDays.setText(String.valueOf(days));
        mHours.setText(String.valueOf(hours));
        mMinutes.setText(String.valueOf(minutes));
        mSeconds.setText(String.valueOf(seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCountDownTimer != null) {
            mCountDownTimer.unsubscribe();
        }
    }
}
