/*
 * Prompt for a stream address. Sure wraps non-empty input in a MediaWrapper, sets its type to 6,
 * opens it through MediaUtils with the host activity and then dismisses. Empty input shows a toast
 * and leaves the dialog open with nothing opened. Cancel only dismisses.
 */
package com.evvovo.xplayer.home.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsDialogFragment;

import org.evvovo.common.utils.ToastUtils;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.media.MediaUtils;

public class StreamDialog extends AbsDialogFragment {

    private TextView mBtnSure;
    private TextView mBtnCancel;
    private EditText mEditStream;

    @Override
    protected int bindContentView() {
        return R.layout.dialog_stream_layer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mBtnSure = (TextView) findViewById(R.id.stream_btn_sure);
        mBtnCancel = (TextView) findViewById(R.id.stream_btn_cancel);
        mEditStream = (EditText) findViewById(R.id.dialog_stream_edit);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String streamPath = mEditStream.getText().toString();
                // Only emptiness is checked; Uri.parse does not validate its input, so any
                // non-empty text becomes the media URI as it is.
                if (!TextUtils.isEmpty(streamPath)){
                    MediaWrapper mediaWrapper = new MediaWrapper(Uri.parse(streamPath));
                    mediaWrapper.setType(6);
                    MediaUtils.openMedia(getActivity(),mediaWrapper);
                    dismissAllowingStateLoss();
                }else {
                    ToastUtils.showShort(R.string.please_input_cocurrent_stream);
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

}
