/*
 * Steps through a list of pages read once from ModernOnboardingManager, with mPosition as the only
 * navigation state; that index is saved across recreation. Next goes through next, which may take
 * a permission request before calling advance. Skip and Back go straight to done, which records
 * the onboarding as shown and finishes. With no pages the screen finishes at once.
 */
package com.belravel.nba.mobile.onboarding.modern;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The modern onboarding screen: the slides of ModernOnboardingManager one after another (title,
 * description, image), with Next and Skip. A location slide asks for the location permission when
 * the user goes on from it. Going through or skipping the slides marks this onboarding version as
 * shown and ends the screen with RESULT_OK.
 */
public class ModernOnboardingActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to tell this request from any other.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 4445;

    private final List<OnboardingPage> mPages = new ArrayList<>();
    private int mPosition;

    private TextView mTitle, mDescription;
    private ImageView mImage;
    private Button mNext;

    public static Intent createIntent(Context context) {
        return new Intent(context, ModernOnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modern_onboarding_activity);
        mTitle = (TextView) findViewById(R.id.modern_onboarding_title);
        mDescription = (TextView) findViewById(R.id.modern_onboarding_description);
        mImage = (ImageView) findViewById(R.id.modern_onboarding_image);
        mNext = (Button) findViewById(R.id.modern_onboarding_next);
        Button skip = (Button) findViewById(R.id.modern_onboarding_skip);

        ModernOnboardingManager manager = ModernOnboardingManager.getInstance();
        // A null manager leaves the page list empty, which ends the screen below.
        if (manager != null) mPages.addAll(manager.getPages());
        // Restores the page index after recreation; a fresh start begins at the first page.
        mPosition = savedInstanceState == null ? 0 : savedInstanceState.getInt("position", 0);

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        // The listeners are set before this check, and done finishes the screen before showPage
        // could index an empty list.
        if (mPages.isEmpty()) {
            done();
            return;
        }
        showPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", mPosition);
    }

    private void showPage() {
        OnboardingPage page = mPages.get(mPosition);
        mTitle.setText(page.title);
        mDescription.setText(page.description);
        // One ImageView serves every page, so a page without an image URL hides it rather than
        // keep the previous page's picture.
        if (TextUtils.isEmpty(page.imageUrl)) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            Picasso.get().load(page.imageUrl).into(mImage);
        }
        // Only the last page's button reads done; with three pages that is position 2.
        mNext.setText(mPosition == mPages.size() - 1 ? R.string.onboarding_done : R.string.onboarding_next);
    }

    private void next() {
        if (mPages.get(mPosition).actionType == OnboardingPage.PageActionType.LOCATION) {
            // The next slide is shown once the user has answered the permission request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        advance();
    }

    private void advance() {
        // On the last page, advancing ends onboarding; otherwise the next page is shown.
        if (mPosition >= mPages.size() - 1) {
            done();
            return;
        }
        mPosition++;
        showPage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Advances whatever the user answered, so a denied permission does not hold up onboarding.
        if (requestCode == REQUEST_LOCATION_PERMISSION) advance();
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen the same way Skip does, marking onboarding shown and returning
        // RESULT_OK.
        done();
    }

    private void done() {
        ModernOnboardingManager manager = ModernOnboardingManager.getInstance();
        if (manager != null) manager.setOnboardingShown();
        // Every exit returns RESULT_OK, so the caller cannot tell finishing from skipping by the
        // result code.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
