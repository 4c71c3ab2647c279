/*
 * Lets the user type a custom sleep delay in hours and minutes. setupTimeClose turns the two
 * fields into milliseconds and rejects an entry that is empty or zero, or has 60 minutes or more.
 * It then schedules the sleep alarm through SleepDialog.setupTime and dismisses. onDestroy sets
 * SleepDialog's shared preset choice to -1 once a positive interval has been computed.
 */
package com.evvovo.xplayer.home.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsDialogFragment;

import java.util.Calendar;

import org.evvovo.common.utils.ResUtils;
import org.evvovo.common.utils.ToastUtils;

public class SleepCustomDialog extends AbsDialogFragment {

    /**
     * A chain of units named in microseconds: 1000 per millisecond, 1,000,000 per second,
     * 60,000,000 per minute and 3,600,000,000 per hour. The final division by MILLIS_IN_MICROS
     * turns the sum into milliseconds.
     */
    protected static long MILLIS_IN_MICROS = 1000;
    protected static long SECONDS_IN_MICROS = MILLIS_IN_MICROS * 1000;
    protected static long MINUTES_IN_MICROS = SECONDS_IN_MICROS * 60;
    protected static long HOURS_IN_MICROS = MINUTES_IN_MICROS * 60;


    private TextView mBtnSure;
    private TextView mBtnCancel;
    private EditText mEditHour;
    private EditText mEditMinute;
    private long interval;

    @Override
    protected int bindContentView() {
        return R.layout.dialog_sleep_custom_layer;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mBtnSure = (TextView) findViewById(R.id.stream_btn_sure);
        mBtnCancel = (TextView) findViewById(R.id.stream_btn_cancel);
        mEditHour = (EditText) findViewById(R.id.sleep_edit_hour);
        mEditMinute = (EditText) findViewById(R.id.sleep_edit_minute);

        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupTimeClose();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interval > 0){
            SleepDialog.sSelectID = -1;
        }
    }

    private void setupTimeClose(){
        String hour = mEditHour.getText().toString();
        String minute = mEditMinute.getText().toString();
        if (TextUtils.isEmpty(hour) && TextUtils.isEmpty(minute)){
            ToastUtils.showShort(R.string.please_input_effective_time);
        }else{
            long hLong = 0;
            if (!TextUtils.isEmpty(hour)){
                hLong = Long.parseLong(hour)*HOURS_IN_MICROS;
            }
            long mLong = 0;
            if (!TextUtils.isEmpty(minute)){
                mLong = Long.parseLong(minute)*MINUTES_IN_MICROS;
            }
            // Example: 1 hour and 30 minutes gives 3,600,000,000 + 1,800,000,000 = 5,400,000,000,
            // and dividing by 1000 gives 5,400,000 ms.
            interval = (hLong + mLong) / MILLIS_IN_MICROS;
            // Both values use the same micro units: 45 minutes is 2,700,000,000, below the
            // 3,600,000,000 limit, while 60 minutes equals the limit and is refused. Hours have no
            // upper limit.
            if (hLong == 0 && mLong == 0 || mLong >= MINUTES_IN_MICROS*60){
                ToastUtils.showShort(R.string.please_input_effective_time);
            }else {
                ToastUtils.showShort(ResUtils.getStringRes(R.string.notify_exit_hour_format,hLong/HOURS_IN_MICROS,mLong/MINUTES_IN_MICROS));
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(time.getTimeInMillis() + interval);
                // Zeroing the seconds moves the alarm to the start of its minute, so it can fire
                // up to 59 seconds before now plus the delay; milliseconds are left as they are.
                time.set(Calendar.SECOND, 0);
                SleepDialog.setupTime(time);
                dismissAllowingStateLoss();
            }
        }
    }

}
