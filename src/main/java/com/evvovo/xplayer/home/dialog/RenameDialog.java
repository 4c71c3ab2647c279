/*
 * Rename prompt: the current name arrives in the "Title" argument and is placed in an edit field.
 * Sure passes the edited text to the listener from setOnRenameListener, then dismisses; Cancel
 * only dismisses.
 */
package com.evvovo.xplayer.home.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsDialogFragment;

/**
 * 重命名弹窗
 */
public class RenameDialog extends AbsDialogFragment {

    private TextView mBtnSure;
    private OnRenameListener mOnRenameListener;

    public static RenameDialog newInstance(String title){
        Bundle args = new Bundle();
        args.putString("Title", title);
        RenameDialog fragment = new RenameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_rename_layer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mBtnSure = (TextView) findViewById(R.id.stream_btn_sure);
        // The empty-string default keeps title non-null for the length call below, but
        // getArguments is only set when the dialog is built with newInstance.
        String title = getArguments().getString("Title","");
        final EditText editText = (EditText) findViewById(R.id.dialog_rename_edit);
        editText.setText(title);
        editText.setSelection(title.length());
        // selectAll runs after setSelection and replaces the caret at the end, so the whole name
        // ends up selected and typing overwrites it.
        editText.selectAll();
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRenameListener != null){
                    // The text is passed exactly as typed, with no trimming or empty check, so a
                    // blank name is left to the listener.
                    mOnRenameListener.onRenameClick(editText.getText().toString());
                }
                dismissAllowingStateLoss();
            }
        });
        findViewById(R.id.stream_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    public void setOnRenameListener(OnRenameListener onRenameListener){
        this.mOnRenameListener = onRenameListener;
    }

    public interface OnRenameListener{
        void onRenameClick(String name);
    }
}
