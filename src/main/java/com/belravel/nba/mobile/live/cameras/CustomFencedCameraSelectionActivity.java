/*
 * Extends the fenced camera selection screen with an optional header text read from the feed and
 * an optional loading path passed in the intent. loadWithNode lets the parent parse the node
 * first, then shows any non-empty HeaderText child in the header view on the UI thread.
 * getLoadingUrl uses base_url plus the intent's path when that extra is present and otherwise
 * falls back to the parent's url. The buildIntent factories create the default, path and replay
 * launch intents, and portrait locking is turned off.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.xml.Node;

public class CustomFencedCameraSelectionActivity extends FencedCameraSelectionActivity {

    /**
     * Intent extra holding a path that is appended to base_url; only buildIntent(Context, String)
     * sets it.
     */
    private static final String KEY_PATH = "key_path";

    @Override
    protected void loadWithNode(Node node) {
        super.loadWithNode(node);
        // A HeaderText child whose text is null or empty leaves the header hidden.
        if (node.hasChildWithName("HeaderText")) {
            String headerText = node.getTextForChild("HeaderText");
            if (!(headerText == null || headerText.isEmpty())) {
                addHeaderText(headerText);
            }
        }
    }

    @Override
    protected String getLoadingUrl() {
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra(KEY_PATH)) {
            String path = intent.getStringExtra(KEY_PATH);
            // The path is joined directly, with no separator added, so any slash must come from
            // base_url or the path.
            return getString(R.string.base_url) + path;
        }
        return super.getLoadingUrl();
    }

    private void addHeaderText(final String headerText) {
        // Posted to the UI thread because only that thread may change views; if the current layout
        // has no header view, setVisibility throws.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View headerView = findViewById(R.id.header_view);
                headerView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) headerView.findViewById(R.id.header_text_view);
                textView.setText(headerText);
            }
        });
    }

    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, CustomFencedCameraSelectionActivity.class);
        return intent;
    }

    public static Intent buildIntent(Context context, String path) {
        Intent intent = new Intent(context, CustomFencedCameraSelectionActivity.class);
        intent.putExtra(KEY_PATH, path);
        return intent;
    }

    /**
     * Sets the replay id and title extras under these literal keys.
     */
    public static Intent buildIntent(Context context, String id, String title) {
        Intent intent = new Intent(context, CustomFencedCameraSelectionActivity.class);
        intent.putExtra("Camera selection extra replay id", id);
        intent.putExtra("Camera selection extra replay title", title);
        return intent;
    }

    @Override
    public boolean getLockToPortrait() {
        // Lets this screen rotate instead of staying locked to portrait.
        return false;
    }
}
