/*
 * Lets the user pick a security question from a spinner and type an answer. When the confirm
 * button is pressed, it hands the question's position and the raw answer text to a listener. Views
 * are bound and click handlers attached in setupView, while the spinner is filled later in
 * onActivityCreated from a string-array resource. The fragment does no validation or storage
 * itself; the host decides what to do with the answer. A verify flag given at creation hides the
 * notice text and swaps the answer title for a prompt to answer the question.
 */
package com.evvovo.xplayer.video.secret;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsBaseFragment;

import java.util.Arrays;

import org.evvovo.common.utils.LogUtils;
import org.evvovo.common.utils.ResUtils;
import org.evvovo.common.utils.ViewUtils;

/**
 * 功能:密保问题设置界面
 */

public class SecretSecurityFragment extends AbsBaseFragment implements AdapterView.OnItemSelectedListener{

    private static final String TAG = "SecretSecurity";
    private static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    private static final String EXTRA_VERIFY ="EXTRA_VERIFY" ;
    private TextView mBtnSure;
    private TextView mBtnCancel;
    private EditText mEditAnswer;
    private Spinner mSpinnerQuestion;
    /**
     * Holds a position in the security_question array. It starts at 0, the first entry, which
     * matches the spinner's initial selection even before onItemSelected fires.
     */
    private int mQuestionId = 0;
    private OnSecretSecurityListener mOnSecretSecurityListener;
    private TextView mTvNotify;


    /**
     * Fragments must be created through this method, because setupView reads the verify flag from
     * getArguments() and would fail if there were no arguments.
     */
    public static SecretSecurityFragment newInstance(String password, boolean isVerify) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PASSWORD, password);
        bundle.putBoolean(EXTRA_VERIFY, isVerify);
        SecretSecurityFragment fragment = new SecretSecurityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindContentView() {
        return R.layout.fragment_secret_security;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        setupView();
        setupListener();
    }

    private void setupView() {
        mBtnSure = (TextView)findViewById(R.id.security_btn_sure);
        mBtnCancel = (TextView)findViewById(R.id.security_btn_cancel);
        mEditAnswer = (EditText) findViewById(R.id.security_edit_answer);
        mSpinnerQuestion = (Spinner) findViewById(R.id.security_spinner_question);
        mTvNotify = (TextView) findViewById(R.id.security_question_notify);
        // Defaults to false when absent, so setup mode is what a missing flag gives.
        boolean isVerify = getArguments().getBoolean(EXTRA_VERIFY);
        if(isVerify){
            ViewUtils.showOrGoneView(mTvNotify, false);
            TextView answerTitle = (TextView) findViewById(R.id.security_answer_title);
            answerTitle.setText(R.string.please_answer_the_question);
        }
    }

    private void setupListener() {
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is sent exactly as typed, untrimmed; if no listener was set, the
                // click does nothing.
                String secretAnswer = mEditAnswer.getText().toString();
                if(mOnSecretSecurityListener != null){
                    mOnSecretSecurityListener.onClickSecuritySure(mQuestionId, secretAnswer);
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the finish() inherited from AbsBaseFragment; the listener hears nothing on
                // cancel.
                finish();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filling the spinner here relies on mSpinnerQuestion having already been bound in
        // setupView.
        setupData();
    }

    private void setupData() {
        String[] questionList = ResUtils.getStringArrayRes(R.array.security_question);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getThisContext(),
                R.layout.secret_security_spinner_item, Arrays.asList(questionList));
        mSpinnerQuestion.setAdapter(arrayAdapter);
        mSpinnerQuestion.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the adapter position, which equals the array index because the adapter wraps the
        // array in its original order.
        mQuestionId = i;
        LogUtils.d(TAG, "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        LogUtils.d(TAG, "");
    }

    public void setOnSecretSecurityListener(OnSecretSecurityListener onSecretSecurityListener) {
        mOnSecretSecurityListener = onSecretSecurityListener;
    }

    public interface OnSecretSecurityListener{

        //点击确认按钮后的事件
        void onClickSecuritySure(int questionId, String secretAnswer);
    }

}
