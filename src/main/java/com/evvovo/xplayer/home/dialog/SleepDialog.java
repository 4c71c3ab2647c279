/*
 * Sleep timer dialog. A row of check boxes acts as a radio group; each box carries its wait in
 * minutes as its tag, and the static sSelectID keeps the chosen box between openings and is shared
 * with SleepCustomDialog. Sure cancels the sleep alarm when no wait is chosen, and otherwise
 * schedules it that many minutes ahead. The custom entry calls the listener, and Cancel reverts
 * the shared choice. setupTime is where the alarm is set or cleared.
 */
package com.evvovo.xplayer.home.dialog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsDialogFragment;

import java.util.Calendar;

import org.evvovo.common.utils.ResUtils;
import org.evvovo.common.utils.ToastUtils;
import org.videolan.vlc.VLCApplication;

public class SleepDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * View id of the chosen box; Cancel and the custom entry set it back to
     * R.id.radio_close_minute.
     */
    public static int sSelectID = R.id.radio_close_minute;

    protected static long MILLIS_IN_MICROS = 1000;
    protected static long SECONDS_IN_MICROS = MILLIS_IN_MICROS * 1000;
    protected static long MINUTES_IN_MICROS = SECONDS_IN_MICROS * 60;
    protected static long HOURS_IN_MICROS = MINUTES_IN_MICROS * 60;

    /**
     * Minutes read from the selected box's tag; it stays -1 when no box matches sSelectID, and
     * Sure then cancels the alarm.
     */
    private int mWaitTime = -1;
    private TextView mBtnSure;
    private TextView mBtnCancel;
    private CheckBox mSelectBox;
    private LinearLayout mSleepGroup;
    private OnSetTimeSleepListener mOnSetTimeSleepListener;

    @Override
    protected int bindContentView() {
        return R.layout.dialog_sleep_layer;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mBtnSure = (TextView) findViewById(R.id.stream_btn_sure);
        mBtnCancel = (TextView) findViewById(R.id.stream_btn_cancel);
        mSleepGroup = (LinearLayout) findViewById(R.id.sleep_radio_group);
        // Back and outside touches do not close it, so the dialog ends only through Sure, Cancel
        // or the custom entry.
        setCancelable(false);
        int childCount = mSleepGroup.getChildCount();
        for (int i = 0; i < childCount; i++){
            CheckBox childAt = (CheckBox) mSleepGroup.getChildAt(i);
            childAt.setOnClickListener(this);
            if (sSelectID == childAt.getId()){
                childAt.setChecked(true);
                mSelectBox = childAt;
                mWaitTime = Integer.valueOf(childAt.getTag().toString());
            }
        }

        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWaitTime == -1){
                    setupTime(null);
                    ToastUtils.showShort(R.string.notify_close_sleep);
                }else {
                    // Example: a tag of 30 gives 30 * 60,000,000 = 1,800,000,000 micro units;
                    // dividing by 1000 gives 1,800,000 ms, so the alarm is set 30 minutes from now
                    // with the seconds zeroed.
                    long waitTime = mWaitTime * MINUTES_IN_MICROS;
                    long interval = waitTime / MILLIS_IN_MICROS;
                    Calendar time = Calendar.getInstance();
                    time.setTimeInMillis(time.getTimeInMillis() + interval);
                    time.set(Calendar.SECOND, 0);
                    setupTime(time);
                    ToastUtils.showShort(ResUtils.getStringRes(R.string.notify_exit_format,mWaitTime));
                }
                dismissAllowingStateLoss();
            }
        });

        View sleepCustom = findViewById(R.id.sleep_tv_custom);
        sleepCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sSelectID = R.id.radio_close_minute;
                if (mOnSetTimeSleepListener != null){
                    mOnSetTimeSleepListener.onSetTimeSleep();
                }
                dismissAllowingStateLoss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Box clicks write sSelectID at once, so Cancel puts it back to the default
                // instead of keeping an unconfirmed pick.
                sSelectID = R.id.radio_close_minute;
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        sSelectID = view.getId();
        mWaitTime = Integer.valueOf(view.getTag().toString());
        // A CheckBox toggles itself before this listener runs, so clicking the box that is already
        // selected would uncheck it, and re-checking keeps it on. Otherwise the previously
        // selected box is cleared, leaving only the clicked box checked.
        if (mSelectBox == view){
            mSelectBox.setChecked(true);
        }else {
            if (mSelectBox != null){
                mSelectBox.setChecked(false);
            }
        }
        mSelectBox = (CheckBox) view;
    }

    public static void setupTime(Calendar time){
        AlarmManager alarmMgr = (AlarmManager) VLCApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(VLCApplication.SLEEP_INTENT);
        // Request code 0 with the same action and FLAG_UPDATE_CURRENT gives the same PendingIntent
        // on each call, so set replaces any earlier sleep alarm and cancel removes it. RTC_WAKEUP
        // fires at the wall-clock time even while the device sleeps.
        PendingIntent sleepPendingIntent = PendingIntent.getBroadcast(VLCApplication.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (time != null){
            alarmMgr.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), sleepPendingIntent);
        }else {
            alarmMgr.cancel(sleepPendingIntent);
        }
    }

    public void setOnSetTimeSleepListener(OnSetTimeSleepListener onSetTimeSleepListener){
        this.mOnSetTimeSleepListener = onSetTimeSleepListener;
    }

    public interface OnSetTimeSleepListener{
        void onSetTimeSleep();
    }
}
