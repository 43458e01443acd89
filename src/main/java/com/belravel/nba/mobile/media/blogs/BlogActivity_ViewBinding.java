/*
 * Connects BlogActivity to its layout. The constructor looks up each required view by id, stores
 * it in the matching activity field, and attaches debounced click listeners that call
 * webButtonOnClick and onClickShare. unbind reverses this by clearing the fields and listeners,
 * and it may run only once per binding.
 */
package com.belravel.nba.mobile.media.blogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class BlogActivity_ViewBinding implements Unbinder {
    private BlogActivity target;

    private View webButtonView;
    private View shareButtonView;

    public BlogActivity_ViewBinding(BlogActivity target) {
        // The window's decor view is the root for every id lookup, so the content view must
        // already be set, as populateViews does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public BlogActivity_ViewBinding(final BlogActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the description string names the field in that error.
        target.mNewsDate = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'mNewsDate'", TextView.class);
        target.mNewsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'mNewsTime'", TextView.class);
        target.mNewsAuthor = Utils.findRequiredViewAsType(source, R.id.news_author, "field 'mNewsAuthor'", TextView.class);
        target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'mNewsTitle'", TextView.class);
        target.mNewsContentHtml = Utils.findRequiredViewAsType(source, R.id.news_content_html, "field 'mNewsContentHtml'", WebView.class);
        target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsContent'", TextView.class);
        target.mDisclaimer = Utils.findRequiredViewAsType(source, R.id.news_disclaimer, "field 'mDisclaimer'", TextView.class);
        target.mNewsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'mNewsImage'", ImageView.class);
        // The view is kept in webButtonView as well as in the target field, so unbind can remove
        // its listener.
        View webButton = Utils.findRequiredView(source, R.id.news_web_button, "field 'mWebButton' and method 'webButtonOnClick'");
        target.mWebButton = webButton;
        webButtonView = webButton;
        // The debouncing listener ignores a click that follows another too quickly, so one tap
        // does not start the web activity twice.
        webButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.webButtonOnClick();
            }
        });
        View shareButton = Utils.findRequiredView(source, R.id.news_share_button, "field 'mShareButton' and method 'onClickShare'");
        target.mShareButton = shareButton;
        shareButtonView = shareButton;
        shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
    }

    @Override
    public void unbind() {
        BlogActivity target = this.target;
        // target is cleared first, so a second call finds null and throws instead of touching the
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewsDate = null;
        target.mNewsTime = null;
        target.mNewsAuthor = null;
        target.mNewsTitle = null;
        target.mNewsContentHtml = null;
        target.mNewsContent = null;
        target.mDisclaimer = null;
        target.mNewsImage = null;
        target.mWebButton = null;
        target.mShareButton = null;

        // Removing the listeners drops the references they hold to the activity.
        webButtonView.setOnClickListener(null);
        webButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}
