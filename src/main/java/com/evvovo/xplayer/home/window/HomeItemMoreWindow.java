/*
 * Shows a popup of actions for one media item at the position passed in. The secret entry's label
 * is chosen from the secret flag. Every direct child of the layout forwards clicks with that
 * position to the OnItemMoreListener, whose return value decides whether the popup closes. The
 * height is set in the constructor after the rename view's visibility is decided, rather than
 * through a handleHeight override.
 */
package com.evvovo.xplayer.home.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;

import org.evvovo.common.utils.ResUtils;
import org.evvovo.common.utils.ViewUtils;

public class HomeItemMoreWindow extends BasePopupWindow implements
        View.OnClickListener {

    private int mMediaPosition;
    private boolean secret;
    private View mRenameView;

    private OnItemMoreListener mOnItemMoreListener;

    public HomeItemMoreWindow(Context context, int position, boolean secret,boolean hasRename) {
        super(context);
        mMediaPosition = position;
        // Assigned before setupView because setupView reads it to choose the secret entry's label.
        this.secret = secret;
        setupView();
        // The rename entry is always hidden
        boolean showRename = false;
        ViewUtils.showOrGoneView(mRenameView,showRename);
        // The height follows the rename entry's visibility; with showRename false, the px_337
        // height is the one applied.
        if (showRename){
            setHeight(ResUtils.getDimenPixRes(R.dimen.px_421));
        }else {
            setHeight(ResUtils.getDimenPixRes(R.dimen.px_337));
        }
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_home_item_more;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_300);
    }

    private void setupView() {
        ViewGroup contentView = (ViewGroup) getContentView();
        mRenameView = contentView.findViewById(R.id.home_more_rename);
        TextView secretText = contentView.findViewById(R.id.home_more_secret);
        // The null check lets a layout without this entry still be set up without a crash.
        if (secretText != null) {
            secretText.setText(secret ? R.string.secret_text : R.string.unsecret_text);
        }

        int childCount = contentView.getChildCount();
        for (int i=0; i<childCount;i++) {
            contentView.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Starts true so the popup closes when no listener is set; a listener that returns false
        // keeps it open.
        boolean result = true;
        if (mOnItemMoreListener != null) {
            result = mOnItemMoreListener.handleMoreClick(view, mMediaPosition);
        }
        if (result) {
            dismiss();
        }
    }

    public interface OnItemMoreListener {
        boolean handleMoreClick(View itemView, int position);
    }

    public void setOnItemMoreListener(
            OnItemMoreListener onItemMoreListener) {
        this.mOnItemMoreListener = onItemMoreListener;
    }
}
