/*
 * Builds on VideoPlayerActivity's onCreate, which has already started the intent's url, and adds
 * an angle bar. The button list mirrors the camera list by index, which is how selectAngle and
 * markSelected find a camera and its button. Switching an angle reuses the parent's url, title,
 * titleView, videoView and playUrl.
 */
package com.belravel.nba.mobile.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;

import java.util.ArrayList;

/**
 * The camera player with angle switching: besides the url extras of VideoPlayerActivity it takes
 * the venue's cameras ("List of video url and title") and the one playing ("Selected camera
 * angle"), shows a button per camera, and a tap switches the stream to that camera.
 */
public class CustomVideoPlayerActivity extends VideoPlayerActivity {

    private static final String EXTRA_CAMERA_LIST = "List of video url and title";
    private static final String EXTRA_SELECTED_CAMERA = "Selected camera angle";

    /**
     * Null, or fewer than two entries, leaves the bar hidden with no buttons created.
     */
    private ArrayList<CustomCameraAngle> cameras;
    private final ArrayList<Button> angleButtons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameras = getIntent().getParcelableArrayListExtra(EXTRA_CAMERA_LIST);
        // Defaults to 0, the first camera, when the extra is absent.
        int selected = getIntent().getIntExtra(EXTRA_SELECTED_CAMERA, 0);
        if (cameras == null || cameras.size() < 2) {
            return;
        }
        ViewGroup bar = (ViewGroup) findViewById(R.id.video_player_angles);
        bar.setVisibility(View.VISIBLE);
        for (int i = 0; i < cameras.size(); i++) {
            // Copied into a final local so each listener keeps its own index.
            final int index = i;
            Button button = (Button) getLayoutInflater().inflate(R.layout.video_player_angle_button, bar, false);
            button.setText(cameras.get(i).title);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAngle(index);
                }
            });
            bar.addView(button);
            angleButtons.add(button);
        }
        // An index outside the list selects no button. For example, 5 with three cameras leaves
        // all buttons unselected.
        markSelected(selected);
    }

    private void selectAngle(int index) {
        CustomCameraAngle camera = cameras.get(index);
        // Skips cameras without a url and the one already playing. Because playUrl stores the new
        // url, a second tap on the same angle does nothing.
        if (camera.url == null || camera.url.equals(url)) {
            return;
        }
        markSelected(index);
        title = camera.title;
        titleView.setText(title);
        // The current stream is stopped before the new url is set.
        videoView.stopPlayback();
        playUrl(camera.url);
    }

    private void markSelected(int index) {
        for (int i = 0; i < angleButtons.size(); i++) {
            angleButtons.get(i).setSelected(i == index);
        }
    }
}
