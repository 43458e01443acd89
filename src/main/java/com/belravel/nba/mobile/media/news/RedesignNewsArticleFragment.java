/*
 * Shows the featured news article for one game. fetchMediaItemForGame first downloads the game's
 * box-score XML on an I/O thread and takes the featured media item's id. That id, with the path
 * "/Media/News/", then feeds the base class load that produces a NewsData for onDataAvailable.
 * onDataAvailable fills the header views and shows the story either as HTML in a WebView bridged
 * to page scripts or as plain text. The WebView stays hidden until the page calls
 * ycWebViewDidLoad, which sends it header, footer and screen sizes in dp. The text size and the
 * script bridge are static, so every instance shares them, and a null unbinder marks a destroyed
 * view.
 */
package com.belravel.nba.mobile.media.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.fragment.LoadingOverlay;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.ui.ImageViewCircleTransformer;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.NewsWebInterface;
import com.belravel.nba.mobile.web.ScrollingCallbackWebView;
import com.belravel.nba.mobile.web.WebActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Besides loading the article, the class answers calls from the page script (did-load, ad
 * impressions and clicks, advertising-id requests), mirrors WebView scrolling onto the surrounding
 * content and implements the sharing actions.
 */
public class RedesignNewsArticleFragment extends RxLoadingFragment<NewsData>
        implements ScrollingCallbackWebView.OnScrollChangeListener, NewsWebInterface.WebViewDidLoadCallback, Shareable
		, NewsWebInterface.ParallaxAdCallbacks, NewsWebInterface.AdvIdCallback
{

	/**
	 * Prepended in place of the story's own opening so the page uses the font bundled in the app
	 * assets and sees the two embed flags before any other script runs.
	 */
	public static final String HEAD_HTML = "<head><style>@font-face {font-family: 'AppFont';  src: url('file:///android_asset/fonts/Maven%20Pro%20Regular.otf') " +
			"format('opentype');}body {font-family: 'AppFont'; color: black; }</style></head>" +
			"<script type=\"text/javascript\"> var android_embed_content = true; var can_player_deeplink = true;</script>";
	public static final String DEBUG_HTML = "<script type=\"text/javascript\">var isAndroidDebug = true;</script>";

	public static final int DEFAULT_ARTICLE_TEXT_SIZE = 16;
	/**
	 * Static, so a size set with the larger or smaller buttons carries over to every later article
	 * shown in the same process.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;

	/**
	 * Static bridge shared with GetAdvertisingIdTask; onDataAvailable replaces it each time an
	 * HTML story is shown.
	 */
	static NewsWebInterface newsWebInterface;
	public static String taboolaAdvertisingId;
	private static String advertisingIdTask;
	private String analyticsMajor;
	/**
	 * Gate for loadData: it stays false until the game response has supplied mArticleId.
	 */
	private boolean isNewsArticleIdFetched;

	public static final String KEY_GAME_BOX_URL = "gameBoxUrl";
	private String gameBoxUrl;

	/**
	 * Reads the Google Play services advertising id off the main thread, because that client call
	 * blocks and must not run on the UI thread.
	 */
	private static class GetAdvertisingIdTask extends AsyncTask<Context, Void, String> {

		Context context;

		@Override
		protected String doInBackground(Context... params) {

			DLog.v("Taboola", "in GetAdvertisingIdTask doInBackground");
			String advId = null;
			AdvertisingIdClient.Info adInfo = null;
			// The caller passes the context as the only execute argument.
			context = params[0];
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

			} catch (GooglePlayServicesRepairableException e) {
				DLog.v("Taboola", "GooglePlayServicesRepairableException");
				e.printStackTrace();
			} catch (GooglePlayServicesNotAvailableException e) {
				DLog.v("Taboola", "GooglePlayServicesNotAvailableException");
				e.printStackTrace();
			} catch (IOException e) {
				DLog.v("Taboola", "IOException");
				e.printStackTrace();
			} catch (IllegalStateException e) {
				DLog.v("Taboola", "IllegalStateException");
				e.printStackTrace();
			}
			// Any of the four caught failures leaves adInfo null, so the task then yields a null
			// id.
			if (adInfo != null) {

				advId = adInfo.getId();
			}
			DLog.v("Analytics", "doInBackround returning " + advId);

			return advId;
		}

		@Override
		protected void onPostExecute(String result) {

			taboolaAdvertisingId = result;
			DLog.v("Analytics", "GetAdvertisingId setting advertisingId to " + taboolaAdvertisingId);
			newsWebInterface.ycSetAdvertisingId(taboolaAdvertisingId);
		}
	}

	/**
	 * The slug stored here is appended to the configured base URL by fetchMediaItemForGame.
	 */
	public static RedesignNewsArticleFragment getInstance(String gameBoxUrl) {
		RedesignNewsArticleFragment instance = new RedesignNewsArticleFragment();
		Bundle gbundle = new Bundle();
		gbundle.putString(KEY_GAME_BOX_URL, gameBoxUrl);
		instance.setArguments(gbundle);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if (getArguments() != null) {
			gameBoxUrl = getArguments().getString(KEY_GAME_BOX_URL);
		}
		// Created before the fetch because fetchMediaItemForGame adds its request to this
		// composite.
		gameSubscription = new CompositeSubscription();
		fetchMediaItemForGame(gameBoxUrl);
		super.onCreate(savedInstanceState);
		// A retained instance keeps mArticleId and the fetched flag across configuration changes,
		// so onCreate does not run again and onCreateView restarts the fetch instead.
		setRetainInstance(true);

		analyticsMajor = getString( com.afl.aflw.android.R.string.analytics_res_major_news );

	}

	@Override
	public void loadData() {
		if (isNewsArticleIdFetched) {
			super.loadData();
		}
	}

	private NewsData mNewsData;
	@BindView(com.afl.aflw.android.R.id.news_all_but_webview)
	View allButWebview;
	@BindView(com.afl.aflw.android.R.id.news_header)
	View header;
	@BindView(com.afl.aflw.android.R.id.news_image)
	ImageView mNewsImage;
	@BindView(com.afl.aflw.android.R.id.news_date)
	TextView mNewsDate;
	@BindView(com.afl.aflw.android.R.id.news_time)
	TextView mNewsTime;
	@BindView(com.afl.aflw.android.R.id.news_author)
	TextView mNewsAuthor;
	@BindView(com.afl.aflw.android.R.id.news_title)
	TextView mNewsTitle;
	@BindView(com.afl.aflw.android.R.id.news_content)
	TextView mNewsContent;
	@BindView(com.afl.aflw.android.R.id.news_content_html)
	WebView mNewsContentHtml;
	@BindView(com.afl.aflw.android.R.id.news_content_scrollview)
	ScrollView mNewsContentScroll;
	@BindView(com.afl.aflw.android.R.id.news_subtitle)
	TextView mNewsSubTitle;
	@BindView(com.afl.aflw.android.R.id.news_author_image)
	ImageView mNewsAuthorImage;
	@BindView(com.afl.aflw.android.R.id.news_disclaimer)
	TextView mDisclaimer;
	@BindView(com.afl.aflw.android.R.id.news_web_button)
	View mWebButton;
	@BindView(com.afl.aflw.android.R.id.news_estimated_read_time)
	TextView estReadTime;
	@BindView(com.afl.aflw.android.R.id.news_article_text_larger)
	View textLargerButton;
	@BindView(com.afl.aflw.android.R.id.news_article_text_smaller)
	View textSmallerButton;

	@Override
	protected void onDataAvailable(NewsData model) {

		// The model is kept even when the view is gone, so the share and button handlers can still
		// read it later.
		this.mNewsData = model;

		// A null unbinder means onDestroyView has run and the bound views are no longer usable.
		if( unbinder == null ) {
			return;
		}

		if ((getActivity() != null) && (getActivity().getApplicationContext() instanceof ThirdPartyAnalyticsInterface)) {
			// The extras alternate key and value: three pairs, six entries.
			ArrayList<String> articleExtras = new ArrayList<String>(6);

			articleExtras.add("article.title");
			articleExtras.add(mNewsData.headline);
			articleExtras.add("article.author");
			articleExtras.add(mNewsData.author);
			articleExtras.add("article.id");
			articleExtras.add(mNewsData.id);

			((ThirdPartyAnalyticsInterface) getActivity().getApplicationContext()).trackEventWithExtras("match centre:pre match:news", articleExtras);
		}

		format.formatTextView(mNewsDate, mNewsData.date, true);
		format.formatTextView(mNewsTime, mNewsData.time, true);
		format.formatTextView(mNewsAuthor, mNewsData.author, true);
		format.formatTextView(mNewsTitle, mNewsData.headline);
		estReadTime.setText(mNewsData.readTime);

		if (!TextUtils.isEmpty(mNewsData.authorImageUrl) && getContext() != null) {
			Picasso.get().load(mNewsData.authorImageUrl)
					.transform(new ImageViewCircleTransformer())
					.into(mNewsAuthorImage);
			mNewsAuthorImage.setVisibility(View.VISIBLE);
		}

		// A subtitle is shown only when it is longer than one character.
		if (mNewsData.subtitles != null && !mNewsData.subtitles.isEmpty() && mNewsData.subtitles.length() > 1) {
			mNewsSubTitle.setVisibility(View.VISIBLE);
			format.formatTextView(mNewsSubTitle, mNewsData.subtitles);
		}

		if (mNewsData.storyHtml != null && !"".equals(mNewsData.storyHtml))
		{
			mNewsContentHtml.setVisibility(View.VISIBLE);

			// Skips past the six characters of "<html>". For "<html><body>Hi" indexOf gives 0,
			// bodyStart is 6, and the story becomes "<html>" + HEAD_HTML + "<body>Hi".
			int bodyStart = 6 + mNewsData.storyHtml.indexOf("<html>");
			mNewsData.storyHtml = "<html>" + HEAD_HTML + mNewsData.storyHtml.substring(bodyStart);

			mNewsContentHtml.getSettings().setJavaScriptEnabled(true);
			mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
			mNewsContentHtml.getSettings().setDomStorageEnabled(true);
			mNewsContentHtml.getSettings().setPluginState(WebSettings.PluginState.ON);

			mNewsContentHtml.setBackgroundColor(0x00000000);

			// Every link the page follows is handed to the app, and returning true stops the
			// WebView from navigating away from the article.
			mNewsContentHtml.setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					DLog.v("WebViewActivity callback shouldOverride for url: " + url);

					if (url != null)
					{
						YCUrl ycUrl = new YCUrl(url);

						// App links go to the URL resolver, which needs an activity to act on.
						if (ycUrl.isYCLink() && getActivity() != null)
						{
							YCUrlResolver.get().resolveUrl(ycUrl, getActivity());
							return true;
						}

						if(url.contains(".pdf"))
						{
							// Any URL containing ".pdf" is wrapped as the url parameter of the
							// document-viewer feature link.
							String pdfUrl = "yc://feature/DOC_VIEWER/?url=" + url;
							YCUrl ycPdfUrl = new YCUrl(pdfUrl);
							YCUrlResolver.get().resolveUrl(ycPdfUrl, getActivity());
							return true;
						}

						Intent intent = new Intent(getActivity(), WebActivity.class);
						intent.putExtra("Web activity extra url", url);
						startActivity(intent);

						return true;

					}
					return false;
				}
			});

			// Page scripts reach this object under the name registered below; it delivers the
			// did-load, ad and advertising-id callbacks to this fragment.
			newsWebInterface = new NewsWebInterface(mNewsContentHtml);

			newsWebInterface.setYcWebViewDidLoadCallback(this);
			newsWebInterface.setYcParallaxAdCallbacks(this);

			advertisingIdTask = AnalyticsManager.getAnalyticsId();
			newsWebInterface.ycSetAdvertisingId(AnalyticsManager.getAnalyticsId());


			// Lets the page request the id again later; ycSetAdvertisingId in this class answers
			// that request.
			newsWebInterface.setAdvIdCallback(this, AnalyticsManager.getAnalyticsId());

			mNewsContentHtml.addJavascriptInterface(newsWebInterface, "YinzNativeApplication");

			mNewsContentHtml.setVerticalScrollbarOverlay(true);

			mNewsContentHtml.overlayVerticalScrollbar();

			mNewsContentHtml.loadDataWithBaseURL(mNewsData.baseUrl, mNewsData.storyHtml, "text/html", "utf-8", null);

			// Hidden until the page reports that it has loaded
			mNewsContentHtml.setVisibility(View.INVISIBLE);

		} else {
			mNewsContent.setVisibility(View.VISIBLE);
			mNewsContentScroll.setVisibility(View.VISIBLE);
			format.formatTextView(mNewsContent, mNewsData.story, true).setTextSize((TypedValue.COMPLEX_UNIT_DIP), ARTICLE_TEXT_SIZE);
			mNewsContent.setText(mNewsData.story);
			format.formatTextView(mNewsContent, mNewsData.story, true).setTextSize((TypedValue.COMPLEX_UNIT_DIP), 16);
		}

		// isYinzActivity is computed here but not read later in this method.
		boolean isYinzActivity = getActivity() instanceof YinzActivity;

		if (null != mNewsData.disclaimer && !"".equals(mNewsData.disclaimer)) {
			format.formatTextView(mDisclaimer, mNewsData.disclaimer, true).setTextSize((TypedValue.COMPLEX_UNIT_DIP), ARTICLE_TEXT_SIZE);
		}

		formatImage();

		// AFL builds never show the web button; in other builds the two calls below decide its
		// visibility, and the later call sets the final value.
		if (Config.isAFLApp()) {
			mWebButton.setVisibility(View.GONE);
		} else  {
			mWebButton.setVisibility(mNewsData.storyUrl.length() > 0 ? View.VISIBLE : View.GONE);
			mWebButton.setVisibility(TextUtils.isEmpty(mNewsData.headline) ? View.GONE : View.VISIBLE);
		}

		// Reported on every delivery of article data, with the headline and id as details.
		LoyaltyManager.reportAction(getActivity(),
				new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_ARTICLE, mNewsData.headline, mNewsData.id));
	}

	@Override
	protected Class<NewsData> getClazz() {
		return NewsData.class;
	}

	private Unbinder unbinder;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(com.afl.aflw.android.R.layout.redesign_news_list_fragment, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		// A retained fragment skips onCreate after its view is destroyed, and onDestroyView
		// unsubscribes the composite. A new composite is needed here because, in RxJava 1,
		// anything added to an unsubscribed composite is unsubscribed at once.
		if (!isNewsArticleIdFetched && (gameSubscription == null || gameSubscription.isUnsubscribed())) {
			gameSubscription = new CompositeSubscription();
			fetchMediaItemForGame(gameBoxUrl);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels a pending delayed reload so it cannot reach a WebView whose view has been torn
		// down.
		if((mLoadNewsSubscription != null) && !mLoadNewsSubscription.isUnsubscribed()) {
			mLoadNewsSubscription.unsubscribe();
			mLoadNewsSubscription = null;
		}
		unbinder.unbind();
		// Setting the unbinder to null is the signal that onDataAvailable and the did-load
		// runnable check before touching views.
		unbinder = null;
		if (gameSubscription != null && !gameSubscription.isUnsubscribed()) {
			gameSubscription.unsubscribe();
		}
	}

	@OnClick(com.afl.aflw.android.R.id.news_web_button)
	void webButtonOnClick() {
		Intent intent = new Intent(getContext(), WebActivity.class);
		intent.putExtra("Web activity extra title", mNewsData.headline);
		intent.putExtra( "Web activity extra url", mNewsData.storyUrl);
		intent.putExtra( "Web activity extra analytics major res", getResources().getString( com.afl.aflw.android.R.string.analytics_res_major_web_news ) );
		intent.putExtra( "Web activity extra analytics minor res", mNewsData.id);
		startActivity(intent);
	}

	@OnClick(com.afl.aflw.android.R.id.news_share)
	void onClickShare() {
		systemShare();
	}

	/**
	 * Holds the delayed reload started by loadNewsWebView, so onDestroyView can cancel it.
	 */
	private Subscription mLoadNewsSubscription;

	private void loadNewsWebView()
	{
		// Emits after 500 ms on RxJava's default delay scheduler, then switches to the main
		// thread, because WebView calls must run there.
		mLoadNewsSubscription = Observable.just(mNewsData)
				.delay(500, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<NewsData>() {
					@Override
					public void call(NewsData newsData) {

						// The null check guards the case where ButterKnife has unbound the view
						// during the delay.
						if( mNewsContentHtml != null ) {
							mNewsContentHtml.loadDataWithBaseURL(mNewsData.baseUrl, mNewsData.storyHtml, "text/html", "utf-8", null);

							// Hidden again until ycWebViewDidLoad shows it; the reload makes that
							// callback send the header height again, now measured with the image
							// in place.
							mNewsContentHtml.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	private void formatImage()
	{
		if (!TextUtils.isEmpty(mNewsData.imageUrl))
		{
			// Posting to the view's queue runs the load after the pending layout pass, so the
			// width-based transforms receive a laid-out view.
			mNewsImage.post(new Runnable() {
				@Override
				public void run()
				{
					if (getActivity() == null) {
						return;
					}

					// In landscape the image is also top-cropped and loaded without a callback, so
					// no HTML reload follows.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						Picasso.get().load(mNewsData.imageUrl)
								.transform(ImageTransforms.fullWidth(mNewsImage))
								.transform(ImageTransforms.topCrop(mNewsImage))
								.into(mNewsImage);

					} else {
						Picasso.get().load(mNewsData.imageUrl)
								.transform(ImageTransforms.fullWidth(mNewsImage))
								.into(mNewsImage, new Callback() {
									@Override
									public void onSuccess() {
										// Reload the html once the image has loaded
										loadNewsWebView();
									}

									@Override
									public void onError(Exception e) {
										// Image loading failed, still reload the html
										loadNewsWebView();
									}
								});
					}
				}
			});

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a completed tweet (RESULT_OK for request code 100) is counted, once for analytics
		// and twice for loyalty: as a tweet and as a share.
		if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString( com.afl.aflw.android.R.string.analytics_event_minor_tweet_submit ));

			LoyaltyManager.reportAction(getActivity(),
					new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));

			LoyaltyManager.reportAction(getActivity(),
					new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
		}
	}

	@Override
	public void onScrollChange(WebView view, int l, int t, int oldl, int oldt)
	{
		// Applies the WebView's scroll delta to the other content. Scrolling the page from t=100
		// to t=140 moves allButWebview down by 40 px.
		allButWebview.scrollBy(l - oldl, t - oldt);
	}

	@Override
	public void ycWebViewDidLoad()
	{
		// All three must be present: the bridge to reply through, an activity for the display and
		// UI thread, and bound views to measure.
		if((newsWebInterface != null) && (getActivity() != null) && (unbinder != null) )
		{
			// Determine the screen dimensions
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Header height is measured in pixels but sent to the page in dp.
			newsWebInterface.ycSetArticleHeaderHeight(pxToDp(header.getHeight()));

			// The listener is registered statically on NewsNavigationFragment, and each height it
			// receives goes to the page as the footer height.
			NewsNavigationFragment.setNewsNavigationHeightListener(new NewsNavigationFragment.NewsNavigationHeightListener() {
				@Override
				public void onNavigationHeightReceived(int height) {
					if (newsWebInterface != null) {
						newsWebInterface.ycSetArticleFooterHeight(pxToDp(height));
					}
				}
			});

			// Methods called from page scripts run off the UI thread, so the view work and the
			// measurements are moved onto it.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Checked again because the view can be destroyed between posting and running.
					if (unbinder == null) {
						return;
					}

					newsWebInterface.ycSetWindowOsandFF("Android", Config.isTabletApp ? "tablet" : "mobile");
					newsWebInterface.ycSetAppId(AdService.PARAM_VALUE_APP_ID);

					// Show the web view once the page configuration is set
					mNewsContentHtml.setVisibility(View.VISIBLE);

					DLog.v("METRICS", "width = " + mNewsContentHtml.getWidth() + " and height = " + mNewsContentHtml.getHeight());
					DLog.v("METRICS", "Header height= = " + header.getHeight());

					// Sent after the view is made visible, with its current pixel size converted
					// to dp.
					newsWebInterface.ycSetScreenDimensions(pxToDp(mNewsContentHtml.getWidth()), pxToDp(mNewsContentHtml.getHeight()));
				}
			});
		}
	}

	/**
	 * Divides by the density factor densityDpi / 160. At 480 dpi the factor is 3, so 300 px
	 * becomes 100 dp. Without a context the pixel value is returned unchanged.
	 */
	public float pxToDp(int height)
	{
		if (getContext() != null) {
			return height / (getContext().getResources().getDisplayMetrics().densityDpi / 160f);
		} else {
			return height;
		}
	}

	public int getStatusBarHeight()
	{
		int result = 0;
		// Looks up the platform's own status-bar dimension; when the lookup finds nothing, the
		// result stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		DLog.v("METRICS", "Status bar height = " + result);
		return result;
	}

	//onClick Function for textLargerButton
	@OnClick(com.afl.aflw.android.R.id.news_article_text_larger)
	void makeTextLarger(){
		// Each tap changes the shared size by 2, and the change applies only to the HTML view's
		// default font size.
		ARTICLE_TEXT_SIZE += 2;
		mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
	}

	//onClick Function for textSmallerButton
	@OnClick(com.afl.aflw.android.R.id.news_article_text_smaller)
	void makeTextSmaller(){
		ARTICLE_TEXT_SIZE -= 2;
		mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
	}

	@Override
	public void shareOnFacebook() {
		// Analytics call
		FragmentActivity activity = getActivity();
		// Analytics is recorded only when the host is a YinzActivity, whose resolver names give
		// the major and minor strings; the share itself goes ahead either way.
		if( (activity!=null) && (activity instanceof YinzActivity) )
		{
			YinzActivity topActivity = (YinzActivity)activity;
			String facebook_minor = getResources().getString( com.afl.aflw.android.R.string.analytics_event_minor_facebook_submit ) ;
			AnalyticsManager.registerEvent(topActivity.getAnalyticsMajorForResolver(),topActivity.getAnalyticsMinorForResolver(), facebook_minor);
		}
		// Shares the article's social URL, and only when the dialog can display link content;
		// otherwise nothing is shown.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(mNewsData.social.url))
					.build();

			shareDialog.show(linkContent);
		}

	}

	@Override
	public void shareInEmail() {
		// Analytics call
		FragmentActivity activity = getActivity();
		if( (activity!=null) && (activity instanceof YinzActivity) )
		{
			YinzActivity topActivity = (YinzActivity)activity;
			String email_minor = getResources().getString( com.afl.aflw.android.R.string.analytics_event_minor_email_share ) ;
			AnalyticsManager.registerEvent(topActivity.getAnalyticsMajorForResolver(), topActivity.getAnalyticsMinorForResolver(), email_minor);
		}

		Intent emailIntent = new Intent(Intent.ACTION_SEND);

		String subject = getResources().getString(com.afl.aflw.android.R.string.news_email_share_subject);
		emailIntent.setType("plain/text");
		// The recipient list is left empty, so the user picks the recipient in the mail app.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		// The body is the social text and URL joined by a space. Like the other share actions,
		// this needs mNewsData and its social block, which exist only after onDataAvailable.
		emailIntent.putExtra(Intent.EXTRA_TEXT, (mNewsData.social.text + " " + mNewsData.social.url) );

		startActivity(Intent.createChooser(emailIntent, "Send email via"));

	}

	@Override
	public void shareInTextMessage() {
		// Analytics call
		FragmentActivity activity = getActivity();
		if( (activity!=null) && (activity instanceof YinzActivity) )
		{
			YinzActivity topActivity = (YinzActivity)activity;
			String sms_minor = getResources().getString( com.afl.aflw.android.R.string.analytics_event_minor_sms_share ) ;
			AnalyticsManager.registerEvent(topActivity.getAnalyticsMajorForResolver(),topActivity.getAnalyticsMinorForResolver(), sms_minor);
		}
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
		// An "sms:" URI with no number opens a messaging app on a new message; the text goes in
		// the sms_body extra.
		smsIntent.setData(Uri.parse("sms:"));

		smsIntent.putExtra("sms_body", mNewsData.social.text + " " + mNewsData.social.url);

		startActivity(smsIntent);
	}

	@Override
	public void systemShare() {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// Text and URL are joined by a newline, and the chooser lets the user pick any app that
		// accepts plain text.
		sendIntent.putExtra(Intent.EXTRA_TEXT, (mNewsData.social.text + "\n" + mNewsData.social.url));
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, null));

	}

	@Override
	public void ycAdImpression(String adId) {

		// Impressions and clicks are recorded under the news analytics major and the current
		// article id.
		AnalyticsManager.registerParallaxAdImpression(analyticsMajor, mArticleId, adId, null);
	}

	@Override
	public void ycAdClick(String adId) {

		AnalyticsManager.registerParallaxAdClick(analyticsMajor, mArticleId, adId, null);
	}

	@Override
	public void ycSetAdvertisingId(String advertisingId)
	{
		// The argument from the page is not used; the page always receives the id currently held
		// by AnalyticsManager.
		newsWebInterface.ycSetAdvertisingId(AnalyticsManager.getAnalyticsId());
	}

	@Override
	protected Observable<String> getLoadingIdObservable() {
		// Captures mArticleId at the moment of the call, which is why loadData waits until the id
		// has been fetched.
		return Observable.just(mArticleId);
	}

	@Override
	protected Observable<String> getLoadingPathObservable() {
		return Observable.just("/Media/News/");
	}

	@Override
	public String getAnalyticsMajorString()
	{
		return analyticsMajor;
	}

	@Override
	public String getAnalyticsMinorString()
	{
		return mArticleId;
	}

	private CompositeSubscription gameSubscription;
	private String mArticleId;

	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

	/**
	 * Shows the spinner, then runs a blocking request through the cached OkHttp client on the I/O
	 * scheduler and handles the result on the main thread.
	 */
	public void fetchMediaItemForGame(String gameSlug) {
		showSpinner();
		gameSubscription.add(Single.fromCallable(() -> {
			OkHttpClient client = OkConnectionFactory.getCachedClient();
			// The slug is appended directly to the configured base URL, with no separator added.
			String featuredSlug = getString(com.afl.aflw.android.R.string.base_url) + gameSlug;
			Request request = new Request.Builder()
					.url(featuredSlug)
					.build();
			Response posterRsp = client.newCall(request).execute();
			// Any non-success status gives null, which the subscriber treats as a failed load.
			if (posterRsp.isSuccessful()) {
				return NodeFactory.nodeFromBytes(posterRsp.body().bytes());
			}
			return null;
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(resp -> {
			if (resp != null) {
				BoxScoreData boxScoreData = new BoxScoreData((Node) resp);
				// The game's featured media item supplies the article id; setting the flag before
				// loadData lets that call through its gate.
				mArticleId = boxScoreData.featuredMediaItem.id;
				isNewsArticleIdFetched = true;
				loadData();
			} else if (isAdded()) {
				// A failed status or an unreadable answer: offered again, as a failed load is.
				LoadingOverlay.errorPopup(getActivity(), getString(com.afl.aflw.android.R.string.fragment_parse_error), () -> fetchMediaItemForGame(gameSlug));
			}
		}, e -> {
			DLog.e("Error fetching News article for game: " + gameSlug, e);
			e.printStackTrace();
			// Network or parse exceptions show the generic connection message. Retrying repeats
			// the whole fetch with the same slug.
			LoadingOverlay.errorPopup(getActivity(), Connection.errorPopupMessage(null), () -> fetchMediaItemForGame(gameSlug));
		}));
	}

	@Override
	public boolean shouldAutoUpdate() {
		return true;
	}
}
