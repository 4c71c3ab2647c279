/*
 * A title bar that finds its back button, title text and two select controls after inflation and
 * exposes them as public fields for callers to wire up. It also writes a "selected/total" count
 * into the title and switches on the select controls through parseComplete.
 */
package com.evvovo.xplayer.video.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.xplayer.R;

import org.evvovo.common.utils.ViewUtils;

public class UnSecretTitleLayer extends FrameLayout {

    /**
     * These public fields stay null until onFinishInflate runs setupViews.
     */
    public View mBackView;
    public TextView mTvTitleView;
    public TextView mTvSelect;
    public ImageView mIvSelect;

    public UnSecretTitleLayer(@NonNull Context context) {
        super(context);
    }

    public UnSecretTitleLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSecretTitleLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    private void setupViews() {
        mBackView = findViewById(R.id.un_secret_iv_back);
        mTvTitleView = findViewById(R.id.un_secret_tv_title);
        mTvSelect = findViewById(R.id.un_secret_tv_select);
        mIvSelect = findViewById(R.id.un_select_iv_select);
    }


    /**
     * For example, select 3 and total 10 give "3/10". String.format uses the default locale.
     * Calling this before inflation throws a NullPointerException because mTvTitleView is still
     * null.
     */
    public void setSelectCount(int select, int total) {
        mTvTitleView.setText(String.format("%d/%d", select, total));
    }

    /**
     * Passes true to ViewUtils.showOrGoneView for both select views. Like setSelectCount, it
     * depends on onFinishInflate having filled the fields.
     */
    public void parseComplete() {
        ViewUtils.showOrGoneView(mTvSelect, true);
        ViewUtils.showOrGoneView(mIvSelect, true);
    }
}
