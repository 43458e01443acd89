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

    private static final long FADE_IN_MILLIS = 300;

    public void formatTextView(View parent, int id, String text) {
        if (parent != null) {
            formatTextView(parent.findViewById(id), text);
        }
    }

    /**
     * With hideIfEmpty set, an empty or null text hides the view (GONE) and any other text shows
     * it again.
     */
    public void formatTextView(View parent, int id, String text, boolean hideIfEmpty) {
        if (parent != null) {
            formatTextView(parent.findViewById(id), text, hideIfEmpty);
        }
    }

    public void formatTextView(Activity activity, int id, String text) {
        formatTextView(activity.findViewById(id), text);
    }

    public void formatTextView(Activity activity, int id, String text, boolean hideIfEmpty) {
        formatTextView(activity.findViewById(id), text, hideIfEmpty);
    }

    /**
     * A null text is shown as empty.
     */
    public void formatTextView(View textView, String text) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text == null ? "" : text);
        }
    }

    private void formatTextView(View textView, String text, boolean hideIfEmpty) {
        formatTextView(textView, text);
        if (textView != null && hideIfEmpty) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public void formatImageView(View parent, int id, Bitmap image) {
        formatImageView(parent, id, image, false);
    }

    /**
     * With fadeIn set, the image fades in instead of appearing at once.
     */
    public void formatImageView(View parent, int id, Bitmap image, boolean fadeIn) {
        if (parent != null) {
            formatImageView(parent.findViewById(id), image, fadeIn);
        }
    }

    public void formatImageView(View parent, int id, int drawableResId) {
        if (parent != null) {
            View view = parent.findViewById(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(drawableResId);
            }
        }
    }

    public void formatImageView(View imageView, Bitmap image) {
        formatImageView(imageView, image, false);
    }

    public void formatImageView(View imageView, Bitmap image, boolean fadeIn) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        ((ImageView) imageView).setImageBitmap(image);
        if (fadeIn && image != null) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(FADE_IN_MILLIS);
            imageView.startAnimation(fade);
        }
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
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
