/*
 * Single-button dialog. Its Sure button posts FINISH_SECRET with true on the app-wide RxBus so
 * that subscribers to that action can react, then calls the base class finish and dismisses
 * itself.
 */
package com.evvovo.xplayer.home.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsDialogFragment;
import com.evvovo.xplayer.constants.BusActions;
import com.hwangjr.rxbus.RxBus;

public class SecretSecurityDialog extends AbsDialogFragment {

    private TextView mBtnSure;

    @Override
    protected int bindContentView() {
        return R.layout.dialog_secret_security_layer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mBtnSure = (TextView) findViewById(R.id.stream_btn_sure);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before finish and the dismiss run.
                RxBus.get().post(BusActions.FINISH_SECRET,true);
                finish();
                dismissAllowingStateLoss();
            }
        });
    }

}
