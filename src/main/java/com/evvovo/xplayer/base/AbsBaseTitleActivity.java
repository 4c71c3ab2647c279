/*
 * Activity base that always uses the common title layout. Every subclass gets a back button that
 * finishes the activity, a settable title, and an optional right-hand view loaded into a stub in
 * the title bar. setupView finds the back and title views after the base class has inflated the
 * root, then wires the listeners.
 */
package com.evvovo.xplayer.base;

import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.xplayer.R;

import org.evvovo.common.utils.ResUtils;

public abstract class AbsBaseTitleActivity extends AbsBaseActivity {


    private TextView mTvTitleView;
    private ImageView mIvBackView;
    private View mRightView;

    @Override
    protected int bindTitleView() {
        return R.layout.common_title_layer;
    }


    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        // These lookups return null if the title layout lacks these ids, and each setter checks
        // for that.
        mIvBackView = rootView.findViewById(R.id.common_iv_back);
        mTvTitleView = rootView.findViewById(R.id.common_tv_title);

        setupListeners();
    }

    /**
     * Overriders should call super to keep the back button working, or set their own listener.
     */
    protected void setupListeners() {
        if (mIvBackView != null) {
            mIvBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void setMainTitle(String title) {
        if (mTvTitleView != null) {
            mTvTitleView.setText(title);
        }
    }

    /**
     * Resolves the resource through ResUtils and passes the text to the String version.
     */
    protected void setMainTitle(@StringRes int title) {
        setMainTitle(ResUtils.getStringRes(title));
    }

    protected View loadRightTextView() {
        return loadRightView(R.layout.common_title_right_text_layer);
    }

    /**
     * Only the first call inflates the stub; later calls return the same view and ignore
     * layoutRes. Returns null if the stub is not found. This findViewById is the activity's, so it
     * searches the whole window.
     */
    protected View loadRightView(int layoutRes) {
        if (mRightView == null) {
            ViewStub viewStub = findViewById(R.id.common_stub_view);
            if (viewStub != null) {
                viewStub.setLayoutResource(layoutRes);
                mRightView = viewStub.inflate();
            }
        }
        return mRightView;
    }

}
