/*
 * Screen that shows an InjuryFragment built from the report-type and id extras of its intent. The
 * title comes from an optional title extra. createIntent sets only the report type and id, so the
 * title falls back to "INJURIES" unless the caller also adds EXTRA_TITLE.
 */
package com.belravel.nba.mobile.injury;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

public class InjuryActivity extends YinzMenuActivity {

	public static final String EXTRA_ID = "Injury Activity extra id";
	public static final String EXTRA_TITLE = "Injury Activity extra title";
	public static final String EXTRA_REPORT_TYPE = "Injury Activity extra report type";

	public static Intent createIntent(Context context, int reportType, String id) {
		Intent injuryActivity = new Intent(context, InjuryActivity.class);
		injuryActivity.putExtra(EXTRA_REPORT_TYPE, reportType);
		injuryActivity.putExtra(EXTRA_ID, id);
		return injuryActivity;
	}

	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().hasExtra(EXTRA_TITLE))
		{
			title = getIntent().getStringExtra(EXTRA_TITLE);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.injury_activity);
		setupInjuryFragment();
	}

	protected void setupInjuryFragment() {
		final FragmentManager fm = getSupportFragmentManager();
		// A fragment already registered under the tag, such as one restored by the fragment
		// manager, is reused rather than replaced by a new instance.
		InjuryFragment fragment = (InjuryFragment) fm.findFragmentByTag(InjuryFragment.TAG);
		if (fragment == null) {
			Intent intent = getIntent();
			String id = intent.getStringExtra(EXTRA_ID);
			// The report type defaults to 1 when the extra is absent.
			int reportType = intent.getIntExtra(EXTRA_REPORT_TYPE, 1);
			fragment = InjuryFragment.createFragment(reportType, id, true);
		}

		final FragmentTransaction ft = fm.beginTransaction();
		// Replacing with a fixed tag keeps at most one injury fragment in the frame.
		ft.replace(R.id.injury_frame, fragment, InjuryFragment.TAG);
		ft.commit();
	}


	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		// Both a null title and an empty title fall back to the default.
		if (TextUtils.isEmpty(title)) {
			title = "INJURIES";
		}

		setTitle(title);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_injury;
	}
}
