/*
 * Collects a security question and answer for a new password, then stores both and offers the
 * chosen media for encryption. The password and optional media arrive as intent extras. A
 * SecretSecurityFragment in setup mode returns the selected question index and the answer through
 * onClickSecuritySure. A non-empty answer is saved first; setupPassword then saves the password,
 * posts the media on the MEDIA_ENCRYPTION bus channel and shows a SecretSecurityDialog.
 */
package com.evvovo.xplayer.video.secret;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsBaseTitleActivity;
import com.evvovo.xplayer.constants.BusActions;
import com.evvovo.xplayer.home.dialog.SecretSecurityDialog;
import com.hwangjr.rxbus.RxBus;

import org.evvovo.common.utils.AppUtils;
import org.evvovo.common.utils.ToastUtils;
import org.videolan.medialibrary.media.MediaWrapper;

/**
 * 功能:设置密保问题
 */
public class SecretSecurityActivity extends AbsBaseTitleActivity implements SecretSecurityFragment.OnSecretSecurityListener{

    private static final String TAG = "SecretSecurity";
    private static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    private static final String EXTRA_MEDIA = "EXTRA_MEDIA";
    private SecretSecurityDialog mSecretSecurityDialog;

    public static void intentStart(Context context, String password, MediaWrapper media){
        Intent intent = new Intent(context, SecretSecurityActivity.class);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_MEDIA, media);
        AppUtils.launchApp(context, intent);
    }

    @Override
    protected int bindContentView() {
        return R.layout.activity_secret_security;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        setMainTitle(R.string.activity_secret_security_title);
        //加载设置密保问题的页面
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Passing false selects setup mode, so the fragment keeps its notice text and its default
        // answer title.
        SecretSecurityFragment securityFragment = SecretSecurityFragment.newInstance(getIntent().getStringExtra(EXTRA_PASSWORD), false);
        securityFragment.setOnSecretSecurityListener(this);
        ft.replace(R.id.secret_security_frame, securityFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClickSecuritySure(int questionId, String secret) {
        // An empty answer only shows a toast and keeps the screen open; TextUtils.isEmpty does not
        // trim, so an answer made only of spaces still passes.
        if(!TextUtils.isEmpty(secret)){
            //更新密保数据
            SecretManager.getInstance().updateSecret(questionId, secret);
            setupPassword();
        }
        else{
            ToastUtils.showShort(R.string.please_input_secret_question);
        }
    }

    private void setupPassword() {
        // Runs after the answer has already been stored; an empty password extra shows a toast and
        // neither stores the password nor posts the media.
        String password = getIntent().getStringExtra(EXTRA_PASSWORD);
        if(!TextUtils.isEmpty(password)) {
            SecretManager.getInstance().updatePassword(password);
            MediaWrapper media = getIntent().getParcelableExtra(EXTRA_MEDIA);
            // Without media the flow only sets the password, and nothing is sent on the bus.
            if(media != null) {
                //发送需要加密的视频信息
                RxBus.get().post(BusActions.MEDIA_ENCRYPTION, media);
            }
            mSecretSecurityDialog = new SecretSecurityDialog();
            mSecretSecurityDialog.show(getSupportFragmentManager(), "secret");
        }else{
            ToastUtils.showShort(R.string.secret_please_input_complete_password);
        }
    }
}
