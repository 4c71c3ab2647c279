/*
 * Shows a fixed-size popup of actions for one folder entry, identified by the position passed at
 * construction. The constructor wires every direct child of the inflated layout to onClick.
 * onClick hands the clicked view and that position to the OnItemMoreListener set through
 * setOnItemMoreListener.
 */
package com.evvovo.xplayer.home.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;

import org.evvovo.common.utils.ResUtils;

public class HomeFolderMoreWindow extends BasePopupWindow implements
        View.OnClickListener {

    private int mMediaPosition;

    private OnItemMoreListener mOnItemMoreListener;

    public HomeFolderMoreWindow(Context context, int position) {
        super(context);
        mMediaPosition = position;
        setupView();
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_home_folder_more;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_300);
    }

    @Override
    protected int handleHeight() {
        return ResUtils.getDimenPixRes(R.dimen.px_176);
    }

    private void setupView() {
        ViewGroup rootView = (ViewGroup) getContentView();
        int childCount = rootView.getChildCount();
        // Only direct children of the root are wired; views nested deeper get no listener here.
        for (int i=0; i<childCount;i++) {
            rootView.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Starts true so a click with no listener registered still closes the popup; a listener
        // that returns false keeps it open.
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
