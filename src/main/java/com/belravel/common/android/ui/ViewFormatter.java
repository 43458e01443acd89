/*
 * Sets text, images and visibility on views found by id, and tolerates lookups that find nothing.
 * The parent and Activity overloads only find the view, then hand it to the overloads that take
 * the view itself. Those check instanceof, so a null from findViewById or a view of the wrong type
 * gives null rather than an exception. Each formatter returns the view it changed so callers can
 * style it further. Parent views may be null, but Activity arguments must not be.
 */
package com.belravel.common.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills text and image views found by id under a parent view (or an activity), skipping ids that
 * the parent does not hold.
 */
public class ViewFormatter {

    /**
     * Length of the fade that formatImageView runs when asked to fade in.
     */
    private static final long FADE_IN_MILLIS = 300;

    /** Shows a string resource; returns the text view (null when the parent holds none). */
    public TextView formatTextView(View parent, int id, int textResId) {
        // The string resource is resolved with the parent's context before the lookup.
        return parent == null ? null : formatTextView(parent.findViewById(id), parent.getContext().getString(textResId));
    }

    /** Returns the text view (null when the parent holds none with that id). */
    public TextView formatTextView(View parent, int id, String text) {
        return parent == null ? null : formatTextView(parent.findViewById(id), text);
    }

    /**
     * With hideIfEmpty set, an empty or null text hides the view (GONE) and any other text shows
     * it again.
     */
    public TextView formatTextView(View parent, int id, String text, boolean hideIfEmpty) {
        return parent == null ? null : formatTextView(parent.findViewById(id), text, hideIfEmpty);
    }

    public TextView formatTextView(Activity activity, int id, String text) {
        return formatTextView(activity.findViewById(id), text);
    }

    public TextView formatTextView(Activity activity, int id, String text, boolean hideIfEmpty) {
        return formatTextView(activity.findViewById(id), text, hideIfEmpty);
    }

    /**
     * A null text is shown as empty.
     */
    public TextView formatTextView(View textView, String text) {
        // Catches both a missing id (null) and a view that is not a TextView.
        if (!(textView instanceof TextView)) {
            return null;
        }
        ((TextView) textView).setText(text == null ? "" : text);
        return (TextView) textView;
    }

    public TextView formatTextView(View textView, String text, boolean hideIfEmpty) {
        TextView formatted = formatTextView(textView, text);
        if (formatted != null && hideIfEmpty) {
            // Visibility is touched only when hideIfEmpty is true; otherwise it stays as it was.
            // Null and empty text both hide the view.
            formatted.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return formatted;
    }

    /** Returns the image view (null when the parent holds none with that id). */
    public ImageView formatImageView(View parent, int id, Bitmap image) {
        return formatImageView(parent, id, image, false);
    }

    /**
     * With fadeIn set, the image fades in instead of appearing at once.
     */
    public ImageView formatImageView(View parent, int id, Bitmap image, boolean fadeIn) {
        return parent == null ? null : formatImageView(parent.findViewById(id), image, fadeIn);
    }

    public void formatImageView(Activity activity, int id, int drawableResId) {
        // The search starts at the window's decor view, so it covers the whole window.
        formatImageView(activity.getWindow().getDecorView(), id, drawableResId);
    }

    public void formatImageView(View parent, int id, int drawableResId) {
        if (parent != null) {
            View view = parent.findViewById(id);
            // A missing view, or one that is not an ImageView, is skipped; nothing is returned.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(drawableResId);
            }
        }
    }

    public ImageView formatImageView(View imageView, Bitmap image) {
        return formatImageView(imageView, image, false);
    }

    public ImageView formatImageView(View imageView, Bitmap image, boolean fadeIn) {
        if (!(imageView instanceof ImageView)) {
            return null;
        }
        ((ImageView) imageView).setImageBitmap(image);
        // A null image gets no fade, since there is nothing to show.
        if (fadeIn && image != null) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(FADE_IN_MILLIS);
            // Fades alpha from 0 to 1 over FADE_IN_MILLIS. It ends fully opaque, which matches the
            // view's normal look once the animation finishes.
            imageView.startAnimation(fade);
        }
        return (ImageView) imageView;
    }

    public void setViewVisibility(View parent, int id, int visibility) {
        if (parent != null) {
            setViewVisibility(parent.findViewById(id), visibility);
        }
    }

    public void setViewVisibility(Activity activity, int id, int visibility) {
        setViewVisibility(activity.findViewById(id), visibility);
    }

    public void setViewVisibility(View view, int visibility) {
        // A null view is ignored, so a missing id is harmless here too.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
