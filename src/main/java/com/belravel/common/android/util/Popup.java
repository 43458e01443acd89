/*
 * Builds every dialog through dialog() or a direct builder call, then hands the build step to
 * show(). show() moves it onto the UI thread and skips it if the activity is finishing. Overloads
 * only fill in defaults: a null handler, an "OK" label, null for absent buttons, and whether the
 * dialog is cancelable. click() wraps each Runnable so that a null action leaves a button that
 * only closes the dialog.
 */
package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.belravel.common.android.social.twitter.Shareable;

/**
 * Message and question dialogs. Every method may be called from any thread: the dialog is shown
 * on the activity's UI thread, and not at all once the activity is finishing. Each button runs
 * its Runnable (if any) and closes the dialog. Dialogs with a single action button cannot be
 * dismissed without pressing it; others can, which runs no action.
 */
public class Popup {

    /** A message with an OK button. */
    public static void popup(Activity activity, String title, String message) {
        // A null listener gives an OK button that only closes the dialog.
        popup(activity, null, title, message);
    }

    /** A message with an OK button that calls the listener. */
    public static void popup(final Activity activity, final DialogInterface.OnClickListener onOk,
                             final String title, final String message) {
        show(activity, new Runnable() {
            @Override
            public void run() {
                // The title and message are captured as finals and read when the UI thread runs
                // this, not when popup is called.
                builder(activity, title, message).setPositiveButton("OK", onOk).show();
            }
        });
    }

    /** A message whose OK button also closes the activity. */
    public static void popupAndPop(final Activity activity, String title, String message) {
        // finish() runs from the button's click, so the activity closes only after the user
        // acknowledges the message.
        actionPopup(activity, title, message, new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** A message whose OK button runs the action. */
    public static void actionPopup(Activity activity, String title, String message, Runnable action) {
        actionPopup(activity, title, message, action, "OK");
    }

    /** A message whose single button, labelled buttonText, runs the action. */
    public static void actionPopup(Activity activity, String title, String message, Runnable action, String buttonText) {
        // cancelable is false, so back and outside touches do nothing and the single button is the
        // only way out.
        dialog(activity, null, false, title, message, action, buttonText, null, null, null, null);
    }

    /** As {@link #actionPopup(Activity, String, String, Runnable, String)}, shown through the handler. */
    public static void actionPopup(Activity activity, Handler handler, String title, String message,
                                   Runnable action, String buttonText) {
        // The handler only delays when the request is queued; the dialog itself still appears
        // through runOnUiThread.
        dialog(activity, handler, false, title, message, action, buttonText, null, null, null, null);
    }

    /** A question with a positive and a negative button. */
    public static void actionPopup(Activity activity, String title, String message,
                                   Runnable positive, String positiveText,
                                   Runnable negative, String negativeText) {
        // Two-button questions are cancelable; cancelling runs neither Runnable.
        dialog(activity, null, true, title, message, positive, positiveText, negative, negativeText, null, null);
    }

    /** A question with up to three buttons; a button with no label is left out. */
    public static void actionPopup(Activity activity, String title, String message,
                                   Runnable positive, String positiveText,
                                   Runnable negative, String negativeText,
                                   Runnable neutral, String neutralText) {
        // A null neutralText leaves out the third button, which makes this match the two-button
        // form.
        dialog(activity, null, true, title, message, positive, positiveText, negative, negativeText, neutral, neutralText);
    }

    /** As the three-button actionPopup, but the dialog can only be left through a button. */
    public static void forcedPopup(Activity activity, String title, String message,
                                   Runnable positive, String positiveText,
                                   Runnable negative, String negativeText,
                                   Runnable neutral, String neutralText) {
        dialog(activity, null, false, title, message, positive, positiveText, negative, negativeText, neutral, neutralText);
    }

    /** The message shown when the server could not be reached or answered with an error. */
    public static void serverError(Activity activity) {
        // It goes through popup, so it is cancelable and has no action.
        popup(activity, "Server Error", "There was a problem contacting the server.  Please check your network connection and try again.");
    }

    /** A list of the ways to share: Facebook, email or text message. */
    public static void sharePopup(final Activity activity, final Shareable shareable) {
        show(activity, new Runnable() {
            @Override
            public void run() {
                // The index of a choice in this array is the which value tested below; reordering
                // the array changes which share method runs.
                String[] choices = {"Facebook", "Email", "Text Message"};
                new AlertDialog.Builder(activity)
                        .setTitle("Share")
                        .setItems(choices, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any index other than 0 or 1 falls through to the text-message
                                // share.
                                if (which == 0) shareable.shareOnFacebook();
                                else if (which == 1) shareable.shareInEmail();
                                else shareable.shareInTextMessage();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    /**
     * Builds the dialog lazily inside a Runnable, so that all AlertDialog work happens on the UI
     * thread whichever path posts it.
     */
    private static void dialog(final Activity activity, Handler handler, final boolean cancelable,
                               final String title, final String message,
                               final Runnable positive, final String positiveText,
                               final Runnable negative, final String negativeText,
                               final Runnable neutral, final String neutralText) {
        Runnable showDialog = new Runnable() {
            @Override
            public void run() {
                // cancelable decides whether back or outside touches close the dialog without any
                // action running.
                AlertDialog.Builder builder = builder(activity, title, message).setCancelable(cancelable);
                // A positive button is always present; with a null label it reads "OK", so even an
                // all-null call gets a way to close the dialog.
                builder.setPositiveButton(positiveText == null ? "OK" : positiveText, click(positive));
                // A button is added only when it has a label; a Runnable given without a label is
                // dropped.
                if (negativeText != null) builder.setNegativeButton(negativeText, click(negative));
                if (neutralText != null) builder.setNeutralButton(neutralText, click(neutral));
                builder.show();
            }
        };
        // With a handler there are two hops: the handler's looper first, then the activity's UI
        // thread, where the finishing check takes place.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The finishing check in show() runs after this delay, so an activity that
                    // finished in the meantime gets no dialog.
                    show(activity, showDialog);
                }
            });
        } else {
            show(activity, showDialog);
        }
    }

    /**
     * Shared by popup and dialog, so that title and message are handled the same way everywhere.
     */
    private static AlertDialog.Builder builder(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null or empty title leaves the dialog without a title bar.
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        // An empty message is still set, unlike an empty title; only null leaves it out.
        if (message != null) builder.setMessage(message);
        return builder;
    }

    /**
     * Returns a listener that runs the action when it is present; the dialog closes after the
     * click in either case.
     */
    private static DialogInterface.OnClickListener click(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) action.run();
            }
        };
    }

    /**
     * Single entry point to the UI thread for every dialog in this class.
     */
    private static void show(final Activity activity, final Runnable showDialog) {
        // A null activity makes every public method do nothing, with no exception.
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, immediately before showing, because building a dialog
                // for a finishing activity can fail.
                if (activity.isFinishing()) return;
                showDialog.run();
            }
        });
    }
}
