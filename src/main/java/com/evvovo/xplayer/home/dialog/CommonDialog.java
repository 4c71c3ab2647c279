/*
 * Confirmation dialog that shows a caller-given title with Sure and Cancel buttons. newInstance
 * stores the title in the fragment arguments, and setupView wires both buttons before copying the
 * title into the view. Sure notifies the listener from setOnCommonDialogListener, if one is set,
 * and both buttons dismiss.
 */
package com.evvovo.xplayer.home.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsDialogFragment;

public class CommonDialog extends AbsDialogFragment {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    private TextView mBtnSure;
    private TextView mTvTitleView;
    private OnCommonDialogListener mOnCommonDialogListener;

    /**
     * Create instances here rather than with the constructor, because setupExtras reads the
     * arguments without a null check. Arguments are kept when the framework recreates the
     * fragment, but the listener field is not, so after recreation Sure only dismisses.
     */
    public static CommonDialog newInstance(String title){
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        CommonDialog fragment = new CommonDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_common_layer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mTvTitleView = (TextView) findViewById(R.id.common_tv_title);
        mBtnSure = (TextView) findViewById(R.id.common_btn_sure);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCommonDialogListener != null){
                    mOnCommonDialogListener.onClickDialogSure();
                }
                // Allowing state loss lets the dismiss go ahead, without throwing, even after the
                // host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        findViewById(R.id.common_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        setupExtras();
    }

    private void setupExtras() {
        String title = getArguments().getString(EXTRA_TITLE);
        mTvTitleView.setText(title);
    }

    public void setOnCommonDialogListener(OnCommonDialogListener onCommonDialogListener){
        this.mOnCommonDialogListener = onCommonDialogListener;
    }

    public interface OnCommonDialogListener{
        void onClickDialogSure();
    }
}
