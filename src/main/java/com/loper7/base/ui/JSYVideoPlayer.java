/*
 * Full-screen video activity built in code. start packs the url and title into the Intent.
 * onCreate places a centred VideoView on a black FrameLayout, attaches playback controls, starts
 * playing, and closes the activity when the video ends.
 */
package com.loper7.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 描述：全屏视频播放页
 */
public class JSYVideoPlayer extends Activity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, JSYVideoPlayer.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title leaves the default window title in place.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Finishing on completion returns the user to the previous screen once playback ends.
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }
}
