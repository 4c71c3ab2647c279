/*
 * Shows a popup of radio buttons for choosing how the video page is sorted, stored in
 * LocalSettings under page type 0. The constructor reads the stored sort type, maps it to a button
 * index to pre-check that button, and wires every button to onClick. A click maps the button id to
 * a sort type, saves it, posts it on RxBus under BusActions.SWITCH_SORT and closes the popup.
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

public class HomeVideoSortWindow extends BasePopupWindow implements View.OnClickListener{

    public HomeVideoSortWindow(Context context) {
        super(context);
        setupView();
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_home_menu_sort;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_340);
    }

    @Override
    protected int handleHeight() {
        return ResUtils.getDimenPixRes(R.dimen.px_412);
    }

    private void setupView() {
        RadioGroup radioGroup = getContentView().findViewById(R.id.home_menu_sort_group);
        int childCount = radioGroup.getChildCount();
        // Read only here in the constructor, so a reused instance is not refreshed from the
        // setting.
        int checkIndex = getCheckedIndex();
        for (int i=0; i<childCount;i++) {
            RadioButton child = (RadioButton) radioGroup.getChildAt(i);
            if (i == checkIndex) {
                child.setChecked(true);
            }
            radioGroup.getChildAt(i).setOnClickListener(this);
        }
    }

    // Maps the stored sort type (0 name, 5 size, 3 duration, 4 date) to its radio button index
    private int getCheckedIndex() {
        // Button order differs from the numeric codes: stored 5 checks index 1 and stored 3 checks
        // index 2. Any value outside 0, 3, 4 and 5 falls back to index 0.
        int checkIndex = 0;
        int position = LocalSettings.getMenuSortType(0);
        switch (position) {
            case 0:
                checkIndex = 0;
                break;
            case 3:
                checkIndex = 2;
                break;
            case 4:
                checkIndex = 3;
                break;
            case 5:
                checkIndex = 1;
                break;
        }
        return checkIndex;
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the cases leaves sortType at 0, the name sort.
        int sortType = 0;
        switch (view.getId()) {
            case R.id.home_menu_sort_name:
                sortType = 0;
                break;
            case R.id.home_menu_sort_duration:
                sortType = 3;
                break;
            case R.id.home_menu_sort_size:
                sortType = 5;
                break;
            case R.id.home_menu_sort_date:
                sortType = 4;
                break;
        }
        // Written before the post, so the setting already holds sortType when the event goes out.
        LocalSettings.updateMenuSortType(0,sortType);
        RxBus.get().post(BusActions.SWITCH_SORT,sortType);
        dismiss();
    }
}
