/*
 * Shows a two-way radio choice of view mode for one home page, identified by the page index. The
 * mode stored in LocalSettings pre-checks one button. A click saves the choice for that page,
 * posts it on RxBus under BusActions.SWITCH_VIEW and closes the popup.
 */
package com.evvovo.xplayer.home.window;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;
import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.constants.BusActions;
import com.hwangjr.rxbus.RxBus;

import org.evvovo.common.utils.ResUtils;

public class HomeMenuViewWindow extends BasePopupWindow implements View.OnClickListener{
    private int mPageIndex;

    public HomeMenuViewWindow(Context context, int pageIndex) {
        super(context);
        mPageIndex = pageIndex;
        setupView();
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_home_menu_view;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_340);
    }

    @Override
    protected int handleHeight() {
        return ResUtils.getDimenPixRes(R.dimen.px_256);
    }

    private void setupView() {
        RadioGroup radioGroup = getContentView().findViewById(R.id.home_menu_view_group);
        int childCount = radioGroup.getChildCount();
        // The first button stands for list mode: a stored list mode checks index 0, anything else
        // checks index 1.
        int checkIndex = LocalSettings.isMenuViewList(mPageIndex)? 0 : 1;
        for (int i=0; i<childCount;i++) {
            RadioButton child = (RadioButton) radioGroup.getChildAt(i);
            if (i == checkIndex) {
                child.setChecked(true);
            }
            radioGroup.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Any view other than the list button counts as non-list, so isList is false for it.
        boolean isList = view.getId() == R.id.home_menu_view_list;
        LocalSettings.updateMenuViewType(mPageIndex,isList);
        RxBus.get().post(BusActions.SWITCH_VIEW,isList);
        dismiss();
    }
}
