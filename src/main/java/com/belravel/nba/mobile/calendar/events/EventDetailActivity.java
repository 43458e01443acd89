/*
 * Shows one calendar event loaded by id. onCreate takes the id from the intent or from saved
 * state, and the loading base class fills data through loadWithNode unless a saved copy exists.
 * populate then binds the title, date, sub-venue, an HTML or plain-text description, a state tag,
 * link buttons, a push-tag switch and a share button. The push switch calls BetterC2DMManager,
 * whose update results arrive in onSettingsUpdateSuccess and onSettingsUpdateError. The switch
 * listener and the error callback share the revertingPushToggle flag, so undoing a failed change
 * does not send a new update.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.YCNativeWebInterface;
import com.belravel.nba.mobile.accounts.YinzWebChromeClient;
import com.belravel.nba.mobile.accounts.YinzWebViewClient;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Set;

public class EventDetailActivity extends LoadingActivity implements BetterC2DMManager.RegistrationListener {


    /**
     * Parsed event, kept in the saved-instance bundle so a recreated activity can skip reloading,
     * since loadRequired is true only while this is null.
     */
    protected EventDetailData data;

    private String eventId;
    private ShareLauncher mShareLauncher;
    /**
     * True only while onSettingsUpdateError flips the switch back, which tells the switch listener
     * to ignore that change.
     */
    private boolean revertingPushToggle;

    public static String EVENT_ID = "" ;
    /**
     * Canned data resource ids, indexed in getCannedLoadingId by the event id minus one.
     */
    public static ArrayList<Integer> canned_articles;

    @BindView(R.id.event_image) public ImageView eventImageView;
    @BindView(R.id.event_share_button) public ImageView eventShareButton;
    @BindView(R.id.event_title) public TextView mEventTitle;
    @BindView(R.id.event_date_day) public TextView eventDay;
    @BindView(R.id.event_date_month) public TextView eventMonth;
    @BindView(R.id.event_date_time) public TextView eventTime;
    @BindView(R.id.buttons_container) ViewGroup buttonsContainer;
    @BindView(R.id.scroll_view) ScrollView descriptionScrollView;
    @BindView(R.id.event_description) TextView mEventDescription;
    @BindView(R.id.event_description_html) WebView eventDescriptionHtml;
    @BindView(R.id.event_native_container) ViewGroup mEventNativeContainer;
    @BindView(R.id.event_state) TextView eventState;

    @BindView(R.id.push_parent_container) View pushContainer;
    @BindView(R.id.push_tag_name) TextView pushTextView;
    @BindView(R.id.push_tag_toggle) SwitchCompat pushToggle;
    @BindView(R.id.event_sub_venue) public TextView mEventSubVenue;


    public static final String EXTRA_ID = "blog article extra article id";
    public static final String SAVE_INSTANCE_EVENT_DATA = "Event detail Activity event data";
    public static final String SAVE_INSTANCE_EVENT_ID = "Event detail Activity event id";

    public interface CustomizeEventDetail {
        Intent getIntent(Context context, String blog_id);
    };

    /**
     * When set, this hook builds the intent that createIntent returns to every caller, in place of
     * the default one.
     */
    public static CustomizeEventDetail customizeEventDetail;

    /**
     * The given value is stored under EXTRA_ID, and onCreate reads it back as the event id.
     */
    public static Intent createIntent(Context context, String blogUri) {
        if (customizeEventDetail != null) {
            return customizeEventDetail.getIntent(context, blogUri);
        } else {
            Intent intent = new Intent(context, EventDetailActivity.class);
            intent.putExtra(EXTRA_ID, blogUri);
            return intent;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Saved state, read below, takes precedence over this intent extra.
        eventId = intent.getStringExtra(EXTRA_ID);

        if (savedInstanceState != null) {
            data = (EventDetailData) savedInstanceState.getSerializable(SAVE_INSTANCE_EVENT_DATA);
            eventId = savedInstanceState.getString(SAVE_INSTANCE_EVENT_ID);
        }
        // Built after eventId is set because getAnalyticsMinorString returns eventId. Every field
        // here is assigned before super.onCreate, so each is ready for any overridden callbacks
        // the base class runs during it.
        mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), getAnalyticsMinorString());

        super.onCreate(savedInstanceState);
    }

    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // data is saved only once it has loaded, while eventId is always saved, possibly as null.
        if (data != null) {
            savedInstanceState.putSerializable(SAVE_INSTANCE_EVENT_DATA, data);
        }
        savedInstanceState.putString(SAVE_INSTANCE_EVENT_ID, eventId);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void onClickShare(){
        mShareLauncher.setShareData(data);
        mShareLauncher.systemShare();
    }

    @Override
    protected String getLoadingId(){
        return eventId;
    }

    @Override
    protected int getCannedLoadingId() {
        // Maps the id to a list index, so "5" gives index 4, and a non-numeric id falls back to
        // index 0.
        int cannedIndex = 0;
        try {
            cannedIndex = Integer.parseInt(eventId) - 1;
        } catch (NumberFormatException e) {
            DLog.v("Caught NFE parsing event id");
        }
        return canned_articles.get(cannedIndex);
    }

    @Override
    protected void loadWithNode(Node node) {
        data = new EventDetailData(node);
    }

    @Override
    protected boolean loadRequired() {
        // Returning false when data was restored lets the base class skip loading and go straight
        // to populating.
        return (data == null);
    }

    @Override
    protected boolean usesRefreshButton() {
        return false;
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.event_detail_activity);
        // Binding must follow setContentView because the generated binding looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
    }

    private void initWebSettings(){
        WebSettings settings = eventDescriptionHtml.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // JavaScript and DOM storage are enabled so HTML descriptions can run scripts and reach
        // the YinzNativeApplication bridge added in populate.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected void populate() {

        // title
        mEventTitle.setText(data.title);
        // The title is drawn 4 dp larger than article body text, so it is 20 dp when
        // ARTICLE_TEXT_SIZE is 16.
        mEventTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  Config.ARTICLE_TEXT_SIZE +4);

        initWebSettings();

        // web description
        eventDescriptionHtml.setWebViewClient(new YinzWebViewClient(this, eventDescriptionHtml));
        eventDescriptionHtml.setWebChromeClient(new YinzWebChromeClient(this, true, false));
        eventDescriptionHtml.addJavascriptInterface(
                new YCNativeWebInterface(this, eventDescriptionHtml),
                "YinzNativeApplication");

        // time
        if (data.date != null) {
            // If any of the three formats fails, all three views are hidden, so a partial date is
            // never left on screen.
            try {
                eventMonth.setText(DateFormatter.formatDate(data.date, DateFormatter.DATE_FORMATTER_MONTH_ONLY));
                eventDay.setText(DateFormatter.formatDate(data.date, DateFormatter.DATE_FORMATTER_DAY_ONLY));
                eventTime.setText(DateFormatter.formatDate(data.date, DateFormatter.DATE_FORMATTER_WEEK_TIME_ONLY));
            } catch (ParseException e) {
                DLog.e("Invalid date format in Event Detail page.", e);
                eventMonth.setVisibility(View.GONE);
                eventDay.setVisibility(View.GONE);
                eventTime.setVisibility(View.GONE);
            }
        }
        else{
            eventMonth.setVisibility(View.GONE);
            eventDay.setVisibility(View.GONE);
            eventTime.setVisibility(View.GONE);
        }

        //Sub Venue?
        if(!TextUtils.isEmpty(data.subVenue)) {
            mEventSubVenue.setVisibility(View.VISIBLE);
            mEventSubVenue.setText(data.subVenue);
        }
        else{
            mEventSubVenue.setVisibility(View.GONE);
        }
        //Event info vs HTML body
        if(!TextUtils.isEmpty(data.descriptionHtml)) {
            // An HTML description wins over plain info, and when both are empty neither branch
            // runs and the views keep their layout visibility.
            descriptionScrollView.setVisibility(View.GONE);
            mEventDescription.setVisibility(View.GONE);
            eventDescriptionHtml.setVisibility(View.VISIBLE);
            //The HTML body is shown instead of the native image and container
            eventImageView.setVisibility(View.GONE);
            mEventNativeContainer.setVisibility(View.GONE);
            // Passing the body as base64 stops characters such as '#' and '%' in the HTML from
            // being read as URL syntax by loadData. getBytes uses Android's default UTF-8 charset,
            // which matches the declared one.
            String encodedHTML = Base64.encodeToString(data.descriptionHtml.getBytes(), Base64.DEFAULT);
            eventDescriptionHtml.loadData(encodedHTML, "text/html; charset=UTF-8", "base64");
        }
        else if(!TextUtils.isEmpty(data.info)) {
            eventDescriptionHtml.setVisibility(View.GONE);
            descriptionScrollView.setVisibility(View.VISIBLE);
            mEventDescription.setVisibility(View.VISIBLE);
            eventImageView.setVisibility(View.VISIBLE);
            mEventNativeContainer.setVisibility(View.VISIBLE);
            mEventDescription.setText(data.info);
            mEventDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  Config.ARTICLE_TEXT_SIZE);
        }

        //State tag
        Drawable background = eventState.getBackground();
        // FUTURE and UNKNOWN hide the tag, while EXPIRED and LIVE tint the tag's background and
        // set its label.
        switch (data.state) {
            case FUTURE:
            case UNKNOWN:
                eventState.setVisibility(View.GONE);
                break;
            case EXPIRED:
                eventState.setVisibility(View.VISIBLE);
                DrawableCompat.setTint(background, getColor(R.color.card_h4_expired_background));
                eventState.setText(getString(R.string.card_h4_expired));
                break;
            case LIVE:
                eventState.setVisibility(View.VISIBLE);
                DrawableCompat.setTint(background, getColor(R.color.card_h4_live_background));
                eventState.setText(getString(R.string.card_h4_live));
                // For live events the time line becomes dropEndsText followed by the end time, so
                // an end at 15:05 reads "3:05 PM" after that text.
                String text = data.dropEndsText + new SimpleDateFormat("h:mm a").format(data.endDate);
                eventTime.setText(text);
                break;
        }

        //Buttons
        if(data.buttons != null && data.buttons.size() > 0) {
            // Clearing first keeps repeated populate calls from stacking duplicate buttons.
            buttonsContainer.removeAllViews();
            buttonsContainer.setVisibility(View.VISIBLE);
            for (EventDetailData.Button eventButton : data.buttons) {
                // Inflated with attachToRoot false, so the layout params come from the container
                // and the view is added explicitly at the end of the loop.
                ConstraintLayout buttonLayout = (ConstraintLayout) getLayoutInflater()
                        .inflate(R.layout.drop_button_layout, buttonsContainer, false);
                TextView button = buttonLayout.findViewById(R.id.drop_button);
                ImageView buttonImage = buttonLayout.findViewById(R.id.button_image);
                if(!TextUtils.isEmpty(eventButton.imageUrl)) {
                    buttonImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(eventButton.imageUrl).into(buttonImage);
                } else {
                    buttonImage.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(eventButton.Title)) {
                    button.setVisibility(View.VISIBLE);
                    button.setText(eventButton.Title);
                    button.setTextColor(ContextCompat.getColor(this, com.brightcove.ima.R.color.white));
                } else {
                    button.setVisibility(View.GONE);
                }

                // A button without a URL gets no click handler. With one, in-app links go through
                // YCUrlResolver and any other URL opens in WebActivity.
                if(eventButton.ycUrl != null) {
                    buttonLayout.setOnClickListener(view -> {
                        if(eventButton.ycUrl.isYCLink()) {
                            YCUrlResolver.get().resolveUrl(eventButton.ycUrl, this, URLResolver.LaunchType.PUSH_TOP);
                        } else {
                            Intent intent = new Intent(this, WebActivity.class);
                            intent.putExtra("Web activity extra url", eventButton.ycUrl);
                            startActivity(intent);
                        }
                    });
                }
                buttonsContainer.addView(buttonLayout);
            }
        } else {
            buttonsContainer.setVisibility(View.GONE);
        }

        //Push
        if(TextUtils.isEmpty(data.pushSwitchCopy) || TextUtils.isEmpty(data.pushTag)) {
            // The switch is shown only when both its label and the tag it controls are present.
            pushContainer.setVisibility(View.GONE);
        } else {
            pushContainer.setVisibility(View.VISIBLE);

            // Builds a card-style background with 4 dp rounded corners and a 1 dp border.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(UiUtils.dpToPixels(4));
            drawable.setStroke(UiUtils.dpToPixels(1), ContextCompat.getColor(this, R.color.card_border_color));
            drawable.setColor(ContextCompat.getColor(this, R.color.cards_BG_color));
            pushContainer.setBackground(drawable);

            pushTextView.setText(data.pushSwitchCopy);

            // Checks the switch when the event's tag is among the tags currently registered.
            Set<String> registeredTags = BetterC2DMManager.getAllTags();
            if (registeredTags.size() > 0) {
                for (String tag : registeredTags) {
                    if (tag.equals(data.pushTag)) {
                        pushToggle.setChecked(true);
                    }
                }
            }
            // The listener is attached only after the initial checked state is set, so marking the
            // switch from registered tags does not go through it.
            pushToggle.setOnCheckedChangeListener(null);
            pushToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Set only around the revert in onSettingsUpdateError, so that undo does not send
                // a new update.
                if (revertingPushToggle) {
                    return;
                }
                pushToggle.setChecked(isChecked);
                // Sends the new setting for this tag, and the outcome arrives in
                // onSettingsUpdateSuccess or onSettingsUpdateError.
                BetterC2DMManager.updateSetting(data.pushTag, pushToggle.isChecked(), this, true);
            });
        }

        //Share
        if(data.social != null && data.social.isShareable) {
            // Shown only when social data exists and marks the event shareable. Tapping it loads
            // the current data into the launcher and opens the share popup.
            eventShareButton.setVisibility(View.VISIBLE);
            eventShareButton.setOnClickListener(view -> {
                mShareLauncher.setShareData(data);
                Popup.sharePopup(this, mShareLauncher);
            });
        } else {
            eventShareButton.setVisibility(View.GONE);
        }

        if (titlebar != null) {
            setTitle(data.title);
        }

        // The image is fetched only when a URL is present, otherwise the view keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(data.imageUrl)) {
            Picasso.get().load(data.imageUrl).into(eventImageView);
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareLauncher.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public String getAnalyticsMinorString(){
        // The event id serves both as the analytics minor string and as the minor value given to
        // the share launcher.
        return eventId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_event_detail;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_EVENT_DETAIL;
    }

    @Override
    public boolean shouldAutoupdate() {
        return false;
    }

    public void onSettingsUpdateSuccess() {
        // Reports the current tag data as an integration action event once a push-setting update
        // succeeds.
        IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData());
    }

    public void onSettingsUpdateError() {
        Popup.popup(this, getResources().getString(R.string.push_error_title), getResources().getString(R.string.push_error_message));
        // Reverts the switch on failure without issuing another update for the reverted value.
        revertingPushToggle = true;
        pushToggle.setChecked(!pushToggle.isChecked());
        revertingPushToggle = false;
    }

    @Override
    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode c2DMcode) {
    }

    @Override
    public void onRegistrationError(BetterC2DMManager.C2DMCode c2DMcode) {
    }
}
