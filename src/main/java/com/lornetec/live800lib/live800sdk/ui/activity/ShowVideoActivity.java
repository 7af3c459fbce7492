/*
 * Shows a local video full width with its built-in playback controls, taking the file path and
 * size from the intent extras. The action bar is added above the player and carries no user
 * button. Playback starts by itself once the file is ready, and it pauses when the screen leaves
 * the foreground.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView1;
import com.lornetec.live800lib.util.ScreenUtils;
import com.lornetec.live800sdk.R;

/**
 * Plays a local video: extra "path", and its size as "with" (sic) and "height", which fit the
 * video into the screen width.
 */
public class ShowVideoActivity extends BaseActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds the layout, because
        // Android refuses window features after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liv_activity_show_video);

        ActionbarView1 actionbarView = new ActionbarView1(this);
        actionbarView.userBtn.setVisibility(View.GONE);
        actionbarView.titleTv.setText(getString(R.string.liv_video_title));
        ((LinearLayout) findViewById(R.id.liv_ll)).addView(actionbarView, 0);

        videoView = (VideoView) findViewById(R.id.liv_video_view);
        int width = getIntent().getIntExtra("with", 0);
        int height = getIntent().getIntExtra("height", 0);
        // When either size extra is missing or 0, the player keeps the size from the layout XML.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth();
            // The height keeps the video's aspect ratio at screen width. Multiplying before
            // dividing keeps integer precision: a 1080 px screen with "with" 640 and height 360
            // gives 1080 * 360 / 640 = 607.
            params.height = ScreenUtils.getScreenWidth() * height / width;
            videoView.setLayoutParams(params);
        }
        videoView.setMediaController(new MediaController(this));
        // Calling start() only from onPrepared means playback begins once the player has loaded
        // the path set below, not before it has a source.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("path"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
