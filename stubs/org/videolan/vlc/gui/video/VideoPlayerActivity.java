// Stand-in for the player library's video player screen: the project's player layers over a MediaPlayer stand-in, with a status line telling what it was asked.
package org.videolan.vlc.gui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvovo.xplayer.video.widgets.VideoPlayOperateLayer;
import com.evvovo.xplayer.video.widgets.VideoPlayTitleLayer;
import com.evvovo.xplayer.video.widgets.VideoProgress;
import com.evvovo.xplayer.video.window.AudioTrackOptionWindow;
import com.evvovo.xplayer.video.window.VideoMorePopupWindow;
import com.evvovo.xplayer.video.window.VideoPlayOptionWindow;
import com.evvovo.xplayer.video.window.VideoScreenWindow;
import com.evvovo.xplayer.video.window.VideoSubtitleWindow;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.R;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.media.MediaUtils;

import java.util.ArrayList;

public class VideoPlayerActivity extends AppCompatActivity implements VideoPlayTitleLayer.OnTitleLayerOperateListener,
        VideoPlayOperateLayer.OnPlayOperateListener, VideoMorePopupWindow.OnVideoPlayPopupListener {

    private static final int CAPTURE_STEP = 100;

    /**
     * Of this player only setMedia, repeat, rate and audio-track state are used, and nothing calls
     * play or gives it a surface. So unlike the player's screen, which plays and draws the chosen
     * video, this one only reports each request in the status line.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoPlayTitleLayer mTitleLayer;
    private VideoPlayOperateLayer mOperateLayer;
    private VideoProgress mCaptureProgress;
    private TextView mTvStatus;
    private MediaWrapper mMedia;
    private boolean mMuted;
    private boolean mGifMode;

    private final Runnable mCaptureRunnable = new Runnable() {
        @Override
        public void run() {
            mCaptureProgress.setProgress(mCaptureProgress.getProgress() + CAPTURE_STEP);
            mHandler.postDelayed(this, CAPTURE_STEP);
        }
    };

    private final BroadcastReceiver mSleepReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_Two);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        mTitleLayer = findViewById(R.id.player_title_layer);
        mOperateLayer = findViewById(R.id.player_operate_layer);
        mCaptureProgress = findViewById(R.id.player_capture_progress);
        mTvStatus = findViewById(R.id.player_status);

        mTitleLayer.setOnTitleLayerOperateListener(this);
        mOperateLayer.setOnPlayOperateListener(this);
        mCaptureProgress.setOnProgressCallback(new VideoProgress.OnProgressCallback() {
            @Override
            public void onEnterGifMode() {
                mGifMode = true;
            }
        });

        RxBus.get().register(this);
        registerReceiver(mSleepReceiver, new IntentFilter(VLCApplication.SLEEP_INTENT));

        // The list screen also starts this screen without extras to bring it to the front.
        ArrayList<MediaWrapper> list = getIntent().getParcelableArrayListExtra(MediaUtils.EXTRA_LIST);
        int position = getIntent().getIntExtra(MediaUtils.EXTRA_POSITION, 0);
        if (list != null && position >= 0 && position < list.size()) {
            mMedia = list.get(position);
            // Only the media is handed over here, and playback never starts, even though the
            // status line then says playing.
            mPlayer.setMedia(mMedia.getUri());
        }
        showStatus(getString(R.string.player_status_playing));
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mCaptureRunnable);
        unregisterReceiver(mSleepReceiver);
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void showStatus(String action) {
        String title = mMedia != null ? mMedia.getTitle() : getString(R.string.player_status_no_media);
        mTvStatus.setText(getString(R.string.player_status_format, title, action));
    }

    private void showWindow(PopupWindow window) {
        window.showAsDropDown(mTitleLayer.getOperateMoreView());
    }

    @Subscribe(tags = {@Tag("SWITCH_AUDIO_TRACK")})
    public void onAudioTrackSwitch(Integer trackId) {
        mPlayer.setAudioTrack(trackId);
        showStatus(getString(R.string.player_status_track, mPlayer.getAudioTrack()));
    }

    @Override
    public void onTitleLayerClickBack(View view) {
        finish();
    }

    @Override
    public void onTitleLayerClickBackground(View view) {
        // Background playback and the floating window, handled below, are only reported in the
        // status line. Nothing leaves or resizes this screen.
        showStatus(getString(R.string.player_status_background));
    }

    @Override
    public void onTitleLayerClickMore(View view) {
        VideoMorePopupWindow moreWindow = new VideoMorePopupWindow(this);
        moreWindow.setOnVideoPlayPopupListener(this);
        showWindow(moreWindow);
    }

    @Override
    public void onMenuClickPlayOption() {
        VideoPlayOptionWindow optionWindow = new VideoPlayOptionWindow(this, mPlayer.isRepeat());
        optionWindow.setOnLoopPlayListener(new VideoPlayOptionWindow.OnLoopPlayListener() {
            @Override
            public void onMenuClickLoopPlay(boolean isCheck) {
                mPlayer.setRepeat(isCheck);
                showStatus(getString(R.string.player_status_loop, String.valueOf(isCheck)));
            }

            @Override
            public void onMenuClickRememberLight(boolean onCheck) {
                PreferenceManager.getDefaultSharedPreferences(VideoPlayerActivity.this).edit()
                        .putBoolean("save_brightness", onCheck).apply();
                showStatus(getString(R.string.player_status_brightness, String.valueOf(onCheck)));
            }
        });
        showWindow(optionWindow);
    }

    @Override
    public void onMenuClickAudioTrack() {
        showWindow(new AudioTrackOptionWindow(this, mPlayer.getAudioTrack(), mPlayer.getAudioTracks()));
    }

    @Override
    public void onMenuClickScreenMode() {
        VideoScreenWindow screenWindow = new VideoScreenWindow(this);
        screenWindow.setOnVideoScreenListener(new VideoScreenWindow.OnVideoScreenListener() {
            @Override
            public void onClickResizeWindow(int resizeMode) {
                // The chosen ratio is only reported and is never applied to mPlayer, so the
                // picture layout stays unchanged here.
                String aspect = getAspectRatio(resizeMode);
                showStatus(getString(R.string.player_status_aspect,
                        aspect != null ? aspect : getString(R.string.player_status_aspect_fit)));
            }
        });
        showWindow(screenWindow);
    }

    /**
     * 1 best fit (null), 3 "16:9", 4 "4:3", 5 "original".
     */
    private static String getAspectRatio(int resizeMode) {
        switch (resizeMode) {
            case 3:
                return "16:9";
            case 4:
                return "4:3";
            case 5:
                return "original";
            default:
                return null;
        }
    }

    @Override
    public void onMenuClickSubtitle() {
        VideoSubtitleWindow subtitleWindow = new VideoSubtitleWindow(this);
        subtitleWindow.setOnSubtitleSettingListener(new VideoSubtitleWindow.OnSubtitleSettingListener() {
            @Override
            public void onClickSubtitleSetting(View view) {
                showStatus(getString(R.string.player_status_subtitle));
            }
        });
        showWindow(subtitleWindow);
    }

    @Override
    public void onOperateSpeedClick(View view, float rate) {
        mPlayer.setRate(rate);
        showStatus(getString(R.string.player_status_rate, String.valueOf(mPlayer.getRate())));
    }

    @Override
    public void onOperateFloatClick(View view) {
        showStatus(getString(R.string.player_status_float));
    }

    @Override
    public void onOperateTakeGifStart(View view) {
        mGifMode = false;
        mHandler.removeCallbacks(mCaptureRunnable);
        mHandler.postDelayed(mCaptureRunnable, CAPTURE_STEP);
    }

    @Override
    public void onOperateTakeGifStop() {
        // No picture or GIF is captured in this stub. The runnable only advances the progress view
        // by 100 every 100 ms, and stopping reports which mode was reached.
        mHandler.removeCallbacks(mCaptureRunnable);
        showStatus(getString(mGifMode ? R.string.player_status_gif : R.string.player_status_picture));
        mGifMode = false;
        mCaptureProgress.setProgress(0);
    }

    @Override
    public void onOperateAudioClick(CheckBox view) {
        // Muting here flips only the flag and the layer's audio button. mPlayer's volume is never
        // changed, so no sound is actually silenced.
        mMuted = !mMuted;
        mOperateLayer.enableAudio(!mMuted);
        showStatus(getString(mMuted ? R.string.player_status_muted : R.string.player_status_unmuted));
    }
}
