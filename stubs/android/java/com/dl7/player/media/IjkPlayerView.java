// Stand-in for IjkPlayerView (com.dl7.player.media): a video player is a device; this one keeps source, position and state, shows the title and play state, and decodes nothing.
package com.dl7.player.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Takes the player calls and keeps what a player keeps: the sources, the chosen quality, whether
 * it plays, and the position, which runs on with the clock while playing. Starting a source
 * reports {@link IMediaPlayer#MEDIA_INFO_VIDEO_RENDERING_START} once; starting with no source
 * reports an error. The view shows the thumbnail and audio images, a title bar whose back arrow
 * goes to the {@link BackListener}, and a play/pause control bar.
 */
public class IjkPlayerView extends FrameLayout {
    /** Error code reported when there is nothing to play. */
    private static final int ERROR_NO_SOURCE = 1;

    public interface BackListener {
        void back();
    }

    /** The image shown over the video, such as a cover. */
    public final ImageView mPlayerThumb;
    private final ImageView ypView;
    private final TextView titleView;
    private final TextView playButton;
    private final IMediaPlayer player = new IMediaPlayer() {
    };

    private final String[] sources = new String[5];
    private int quality;
    private boolean live;
    private boolean localVideo;
    private boolean playing;
    private boolean rendered;
    private boolean resumeOnResume;
    private boolean fullScreen;
    private long position;
    private long playingSince;
    private BackListener backListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mPlayerThumb = new ImageView(context);
        mPlayerThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPlayerThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ypView = new ImageView(context);
        ypView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ypView.setVisibility(GONE);
        addView(ypView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout titleBar = new LinearLayout(context);
        TextView back = bar(context, "\u2039");
        back.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.back();
            }
        });
        titleView = bar(context, "");
        titleBar.addView(back);
        titleBar.addView(titleView);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = bar(context, "\u25B6");
        playButton.setOnClickListener(v -> {
            if (playing) {
                pause();
            } else {
                start();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    private static TextView bar(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    /** Readies the player for a new session. */
    public IjkPlayerView init() {
        reset();
        return this;
    }

    /** Whether the sources are live streams, which have no position to seek. */
    public IjkPlayerView isLive(boolean live) {
        this.live = live;
        return this;
    }

    /** Which of the five sources of {@link #setVideoSource} to play, counting from 0. */
    public IjkPlayerView setMediaQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** Whether the source is a file on the device rather than a network address. */
    public IjkPlayerView isLocalVideo(boolean localVideo) {
        this.localVideo = localVideo;
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Up to five sources, one per quality; the one of the chosen quality plays, or the first given
     * when that one is missing.
     */
    public IjkPlayerView setVideoSource(String source0, String source1, String source2, String source3, String source4) {
        sources[0] = source0;
        sources[1] = source1;
        sources[2] = source2;
        sources[3] = source3;
        sources[4] = source4;
        newSource();
        return this;
    }

    /** A single source. */
    public IjkPlayerView setVideoPath(String path) {
        return setVideoSource(path, path, path, path, path);
    }

    private void newSource() {
        playing = false;
        rendered = false;
        position = 0;
        updateButton();
    }

    /** The source that plays, or null when there is none. */
    private String source() {
        if (quality >= 0 && quality < sources.length && sources[quality] != null) {
            return sources[quality];
        }
        for (String source : sources) {
            if (source != null) {
                return source;
            }
        }
        return null;
    }

    public void start() {
        if (source() == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, ERROR_NO_SOURCE, 0);
            }
            return;
        }
        if (!playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            updateButton();
        }
        if (!rendered) {
            rendered = true;
            if (onInfoListener != null) {
                // Reported at once, inside start(), while a real player reports it later, once the
                // first frame has been decoded and drawn.
                onInfoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    private void pause() {
        if (playing) {
            position = getCurPosition();
            playing = false;
            updateButton();
        }
    }

    /** Position in milliseconds; a live stream has none. */
    public int getCurPosition() {
        if (live) {
            return 0;
        }
        // The position grows with the clock without end: there is no duration, so playback never
        // completes here, unlike a real source, which stops at its end.
        return (int) (playing ? position + SystemClock.uptimeMillis() - playingSince : position);
    }

    /** Moves to the position in milliseconds (not for live streams). */
    public void seekTo(int millis) {
        if (live) {
            return;
        }
        position = Math.max(0, millis);
        playingSince = SystemClock.uptimeMillis();
    }

    /** Stops and forgets the sources, the title and the position. */
    public void reset() {
        for (int i = 0; i < sources.length; i++) {
            sources[i] = null;
        }
        titleView.setText("");
        resumeOnResume = false;
        newSource();
    }

    /** The image shown for audio-only sources. */
    public ImageView getYPView() {
        return ypView;
    }

    public void _setControlBarVisible(boolean visible) {
        playButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Call from the activity's onResume: playback paused by {@link #onPause()} goes on. */
    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            start();
        }
    }

    /** Call from the activity's onPause: pauses playback. */
    public void onPause() {
        resumeOnResume = playing;
        pause();
    }

    /** Call from the activity's onDestroy: releases the player. */
    public void onDestroy() {
        // Only clears the state here, and the view keeps working afterwards; the library instead
        // releases its native player.
        reset();
    }

    /** Call from the activity's onConfigurationChanged: landscape is full screen. */
    public void configurationChanged(Configuration configuration) {
        fullScreen = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Leaves full screen when in it, and then consumes the back press. */
    public boolean onBackPressed() {
        Activity activity = findActivity(getContext());
        if (!fullScreen || activity == null) {
            return false;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreen = false;
        return true;
    }

    /** Turns the media volume up or down for the volume keys, which it then consumes. */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    private void updateButton() {
        playButton.setText(playing ? "\u275A\u275A" : "\u25B6");
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
