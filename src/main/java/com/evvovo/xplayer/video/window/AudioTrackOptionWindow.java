/*
 * Shows the player's audio tracks as a list in a popup and marks the current track through the
 * adapter. The constructor stores the track index and array, enables RxBus, sizes the popup from
 * the track count and then builds the list. When a SWITCH_AUDIO_TRACK event arrives the popup
 * closes, and dismissal turns RxBus off again.
 */
package com.evvovo.xplayer.video.window;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;
import com.evvovo.xplayer.constants.BusActions;
import com.evvovo.xplayer.video.adapter.AudioTrackAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.Arrays;

import org.evvovo.common.utils.ResUtils;
import org.videolan.libvlc.MediaPlayer;

/**
 * 音轨设置界面
 */
public class AudioTrackOptionWindow extends BasePopupWindow implements PopupWindow.OnDismissListener {

    private RecyclerView mRecycleView;
    private int nowAudioTrack;
    private MediaPlayer.TrackDescription[] trackDescriptions;

    public AudioTrackOptionWindow(Context context, int track, MediaPlayer.TrackDescription[] trackDescription) {
        super(context);
        nowAudioTrack = track;
        trackDescriptions = trackDescription;
        enableRxBus(true);
        setOnDismissListener(this);

        int height;
        if (trackDescription != null) {
            // The height is a fixed header plus one row height per track. For example, three
            // tracks give px_88 + 3 × px_85.
            height = ResUtils.getDimenPixRes(R.dimen.px_88) + (trackDescription.length * ResUtils.getDimenPixRes(R.dimen.px_85));
        } else {
            // With no track array there are no rows, so a fixed px_260 height is used instead.
            height = ResUtils.getDimenPixRes(R.dimen.px_260);
        }
        setHeight(height);
        // This must run last, because setupView reads nowAudioTrack and trackDescriptions, which
        // are assigned above.
        setupView();
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_audio_option_layer;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_380);
    }


    @Override
    public void onDismiss() {
        // This runs however the popup closes, including through onAudioSwitch, and undoes the
        // enableRxBus(true) from the constructor.
        enableRxBus(false);
    }

    @Subscribe(tags = @Tag(BusActions.SWITCH_AUDIO_TRACK))
    public void onAudioSwitch(Integer trackID) {
        dismiss();
    }

    private void setupView() {
        View rootView = getContentView();
        mRecycleView = rootView.findViewById(R.id.audio_track_recycle);
        AudioTrackAdapter trackAdapter = new AudioTrackAdapter(rootView.getContext(), nowAudioTrack);
        // A null array leaves the adapter without items, so the list shows empty.
        if (trackDescriptions != null) {
            trackAdapter.setItems(Arrays.asList(trackDescriptions));
        }

        mRecycleView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mRecycleView.setAdapter(trackAdapter);
    }
}
