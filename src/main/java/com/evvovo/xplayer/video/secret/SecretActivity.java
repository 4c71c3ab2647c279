/*
 * Shows the password-entry screen used both to create the first password and to reset it after a
 * forgotten one. It hosts a PasswordFragment that reports the typed password back here. The static
 * launcher opens the screen only when no password exists yet or a reset is requested, and it
 * passes the reset flag and an optional media item. In reset mode the new password is saved at
 * once. Otherwise the password and media go on to SecretSecurityActivity, and a FINISH_SECRET bus
 * event also closes this screen.
 */
package com.evvovo.xplayer.video.secret;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsBaseTitleActivity;
import com.evvovo.xplayer.constants.BusActions;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.AppUtils;
import org.evvovo.common.utils.ToastUtils;
import org.videolan.medialibrary.media.MediaWrapper;

/**
 * 功能：相关设置界面
 */
public class SecretActivity extends AbsBaseTitleActivity implements PasswordFragment.OnPasswordListener {

    private static final String EXTRA_FROM = "EXTRA_FROM";
    private static final String EXTRA_MEDIA = "EXTRA_MEDIA";

    private PasswordFragment mPasswordFragment;
    private boolean fromForgot;

    /**
     * Returns whether the screen was launched. For example, with a password already stored and
     * fromForgot false, nothing starts and false comes back, so the caller must handle that case
     * itself.
     */
    public static boolean intentStart(Context context, boolean fromForgot, MediaWrapper media){
        boolean flag = false;
        //没有密码或者处于重置密码状态
        if(!SecretManager.getInstance().hasPassword() || fromForgot){
            flag = true;
            Intent intent = new Intent(context, SecretActivity.class);
            intent.putExtra(EXTRA_FROM, fromForgot);
            intent.putExtra(EXTRA_MEDIA, media);
            AppUtils.launchApp(context, intent);
        }

        return flag;
    }

    @Override
    protected boolean initRxBus() {
        return true;
    }

    @Override
    protected int bindContentView() {
        return R.layout.activity_secret_layer;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        fromForgot = getIntent().getBooleanExtra(EXTRA_FROM, false);
        setMainTitle(fromForgot ? R.string.activity_secret_reset_title : R.string.activity_secret_title);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is built here rather than earlier because it needs fromForgot, which
        // setupView reads from the intent before this runs.
        mPasswordFragment = PasswordFragment.newInstance(fromForgot);
        mPasswordFragment.setOnPasswordListener(this);
        ft.replace(R.id.activity_secret_frame, mPasswordFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onVerifyPassword(String password) {
        //如果密码为空则不进行密码设置
        if(!TextUtils.isEmpty(password)) {
            // A reset replaces only the password; no security question or answer is touched on
            // this path.
            if (fromForgot) {
                ToastUtils.showShort(R.string.the_password_reset_success);
                //重置密码，更新旧密码为新密码
                SecretManager.getInstance().updatePassword(password);
                finish();
            } else {
                //跳转并设置密保问题
                MediaWrapper media = getIntent().getParcelableExtra(EXTRA_MEDIA);
                // The media may be null when the launcher had none; it is forwarded unchanged, and
                // the next screen posts it only if present.
                SecretSecurityActivity.intentStart(getThisContext(), password, media);
                finish();
            }
        }else{
            ToastUtils.showShort(R.string.secret_please_input_complete_password);
        }
    }

    /**
     * 完成加密后结束密码界面
     */
    @Subscribe(tags = {@Tag(BusActions.FINISH_SECRET)})
    public void onFinishSecret(Boolean isSecret){
        finish();
    }
}
