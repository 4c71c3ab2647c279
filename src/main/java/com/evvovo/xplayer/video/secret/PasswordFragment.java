/*
 * A screen with one password field and a confirm button that hands the typed text to a registered
 * listener, which does any checking. The fromForgot flag travels in the fragment arguments:
 * newInstance sets it and setupView reads it, and it only swaps the field's hint.
 */
package com.evvovo.xplayer.video.secret;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsBaseFragment;

/**
 * 功能：密码输入界面
 */
public class PasswordFragment extends AbsBaseFragment {

    private static final String EXTRA_FROM_FORGOT = "EXTRA_FROM_FORGOT";
    private EditText mEditPassword;
    private TextView mBtnSure;
    private OnPasswordListener mOnPasswordListener;

    public static PasswordFragment newInstance(boolean fromForgot) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_FORGOT, fromForgot);
        PasswordFragment fragment = new PasswordFragment();
        // The flag goes into the arguments rather than a field, since Android restores arguments
        // when it re-creates the fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindContentView() {
        return R.layout.fragment_password;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mEditPassword = (EditText) findViewById(R.id.password_edit);
        mBtnSure = (TextView) findViewById(R.id.password_btn_sure);
        // Assumes the fragment was created through newInstance; one built any other way has null
        // arguments, and this line throws.
        if (getArguments().getBoolean(EXTRA_FROM_FORGOT)) {
            mEditPassword.setHint(R.string.password_reset_input_hint);
        }
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed as typed, empty included; the listener decides whether it is
                // acceptable.
                if (mOnPasswordListener != null) {
                    mOnPasswordListener.onVerifyPassword(mEditPassword.getText().toString());
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it may be set before or after the view is set up.
     */
    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        mOnPasswordListener = onPasswordListener;
    }

    public interface OnPasswordListener {

        void onVerifyPassword(String password);
    }
}
