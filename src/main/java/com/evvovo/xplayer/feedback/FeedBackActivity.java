/*
 * A screen where the user types free-text feedback and sends it as one "feedback" parameter in a
 * POST request. A text watcher keeps the commit button enabled only while the text holds a
 * non-whitespace character. On commit the button is disabled and a loading dialog is shown until
 * the request ends: success shows a toast and closes the screen, while failure dismisses the
 * dialog and re-enables the button. onDestroy releases both the dialog and the request
 * subscription.
 */
package com.evvovo.xplayer.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsBaseTitleActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.evvovo.common.base.CommonObserver;
import org.evvovo.common.bean.HttpParams;
import org.evvovo.common.dialog.LoadingDialog;
import org.evvovo.common.network.custom.HttpUtils;
import org.evvovo.common.utils.AppUtils;
import org.evvovo.common.utils.ToastUtils;
import org.evvovo.common.utils.ViewUtils;

public class FeedBackActivity extends AbsBaseTitleActivity {

    /**
     * Static entry point, so callers need no instance; the intent carries no extras.
     */
    public static void intentStart(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        AppUtils.launchApp(context, intent);
    }

    private TextView mBtnCommit;
    private EditText mEditView;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the in-flight POST subscription so onDestroy can cancel it if the screen closes before
     * a response arrives.
     */
    private Disposable disposable;

    @Override
    protected int bindContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the request cancelled here, so a late response cannot call
        // finish or touch the views of a destroyed activity.
        removeLoadingDialog();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        setMainTitle(R.string.activity_feedback_title);
        mEditView = findViewById(R.id.feedback_edit_content);
        mBtnCommit = findViewById(R.id.feedback_tv_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitMessage();
            }
        });
        // Attached after mBtnCommit is looked up, because the watcher toggles that button on every
        // edit.
        setupEditListener();
    }

    private void setupEditListener() {
        mEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String words = editable.toString();
                // only enable the commit button when the text is not blank
                if (TextUtils.isEmpty(words) || words.matches("\\s*")) {
                    ViewUtils.enableView(mBtnCommit, false);
                } else {
                    ViewUtils.enableView(mBtnCommit, true);
                }
            }
        });
    }

    private void showLoadingDialog() {
        // The dialog is created lazily and reused; the checks keep it from being shown on a
        // finishing activity or shown twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getThisContext());
        }
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

    }

    private void removeLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Setting the field to null lets the next showLoadingDialog call build a new dialog.
            mLoadingDialog = null;
        }
    }


    private void commitMessage() {
        String content = mEditView.getText().toString();
        // Uses the same blank test as the watcher: text like "   " only shows a toast and sends no
        // request.
        if (TextUtils.isEmpty(content) || content.matches("\\s*")) {
            ToastUtils.showShort("please enter words");
        } else {
            showLoadingDialog();
            commitMessage(content);
            // Disabling right after the request starts stops a second tap from sending duplicate
            // feedback; only onError turns the button back on.
            ViewUtils.enableView(mBtnCommit, false);
        }
    }

    private void commitMessage(String value) {
        // The response is read as a String, and its content is never checked; any emitted value
        // counts as success.
        HttpParams httpParams = HttpParams.get();
        httpParams.addParam("feedback", value);
        disposable = HttpUtils.doPost("http://ad.example/player/feedback", httpParams, String.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommonObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        ToastUtils.showShort(R.string.feedback_notify_commit_success);
                        // The dialog is not dismissed here; finishing leads to onDestroy, which
                        // removes it.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer handling, the dialog goes away and the button
                        // returns, so the user can retry with the same text.
                        super.onError(e);
                        removeLoadingDialog();
                        ViewUtils.enableView(mBtnCommit, true);
                    }

                });
    }

}
