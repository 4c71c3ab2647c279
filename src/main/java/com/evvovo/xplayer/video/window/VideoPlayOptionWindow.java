/*
 * A popup with two check boxes. The loop box starts from the constructor flag, and the brightness
 * box starts from the default shared preference "save_brightness", which reads as false when
 * absent. Each click reports the box's new checked state to OnLoopPlayListener. The window writes
 * no preference itself, so the listener has to save any change.
 */
package com.evvovo.xplayer.video.window;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;

import org.evvovo.common.utils.ResUtils;

public class VideoPlayOptionWindow extends BasePopupWindow {
    /**
     * This is read only once, when setupView sets the loop box's initial state. Later clicks do
     * not update it.
     */
    private boolean repeatType;

    public VideoPlayOptionWindow(Context context, boolean repeat) {
        super(context);
        repeatType = repeat;
        setupView();
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_video_player_option_detail;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_340);
    }

    @Override
    protected int handleHeight() {
        return ResUtils.getDimenPixRes(R.dimen.px_260);
    }

    private void setupView() {
        View rootView = getContentView();

        CheckBox menuLoop = rootView.findViewById(R.id.video_menu_loop);
        menuLoop.setChecked(repeatType);
        menuLoop.setOnClickListener(view -> {
            CheckBox loopPlay = (CheckBox) view;
            // A CheckBox toggles itself before its click listener runs, so isChecked() here is the
            // new state.
            if (mOnLoopPlayListener != null) {
                mOnLoopPlayListener.onMenuClickLoopPlay(loopPlay.isChecked());
            }
        });

        CheckBox rememLight = rootView.findViewById(R.id.video_menu_light);
        boolean autobrightness = PreferenceManager.getDefaultSharedPreferences(rootView.getContext())
                .getBoolean("save_brightness", false);
        rememLight.setChecked(autobrightness);
        rememLight.setOnClickListener(view -> {
            CheckBox lightSetting = (CheckBox) view;
            if (mOnLoopPlayListener != null) {
                mOnLoopPlayListener.onMenuClickRememberLight(lightSetting.isChecked());
            }
        });
    }

    /**
     * This stays null until setOnLoopPlayListener is called. Until then the boxes still toggle,
     * but nothing is reported.
     */
    private OnLoopPlayListener mOnLoopPlayListener;

    public void setOnLoopPlayListener(OnLoopPlayListener onLoopPlayListener) {
        mOnLoopPlayListener = onLoopPlayListener;
    }

    public interface OnLoopPlayListener {
        void onMenuClickLoopPlay(boolean isCheck);

        void onMenuClickRememberLight(boolean onCheck);
    }
}
