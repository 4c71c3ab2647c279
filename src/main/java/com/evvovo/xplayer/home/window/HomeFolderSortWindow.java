/*
 * Shows a popup of radio buttons for choosing how the folder page is sorted, stored in
 * LocalSettings under page type 1. The constructor reads the stored sort type and maps it to a
 * button index to pre-check that button, and it wires every button to onClick. A click saves the
 * new sort type, posts it on RxBus under BusActions.SWITCH_SORT and closes the popup.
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

public class HomeFolderSortWindow extends BasePopupWindow implements View.OnClickListener  {

    public HomeFolderSortWindow(Context context) {
        super(context);
        setupView();
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_home_folder_sort;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_340);
    }

    @Override
    protected int handleHeight() {
        return ResUtils.getDimenPixRes(R.dimen.px_330);
    }

    private void setupView() {
        RadioGroup radioGroup = getContentView().findViewById(R.id.home_menu_sort_group);
        int childCount = radioGroup.getChildCount();
        // Computed once, in the constructor, so showing the same instance again does not re-read
        // the setting.
        int checkIndex = getCheckedIndex();
        for (int i=0; i<childCount;i++) {
            RadioButton child = (RadioButton) radioGroup.getChildAt(i);
            if (i == checkIndex) {
                child.setChecked(true);
            }
            radioGroup.getChildAt(i).setOnClickListener(this);
        }
    }

    // Maps the stored sort type (0 name, 7 count, 4 date) to its radio button index
    private int getCheckedIndex() {
        // Any stored value other than 0, 7 or 4 falls back to index 0, the first button.
        int checkIndex = 0;
        int position = LocalSettings.getMenuSortType(1);
        switch (position) {
            case 0:
                checkIndex = 0;
                break;
            case 7:
                checkIndex = 1;
                break;
            case 4:
                checkIndex = 2;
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
            case R.id.home_menu_sort_date:
                sortType = 4;
                break;
            case R.id.home_menu_sort_count:
                sortType = 7;
                break;
        }
        // The setting is written before the bus post, so it already holds the new sortType when
        // the event goes out.
        LocalSettings.updateMenuSortType(1,sortType);
        RxBus.get().post(BusActions.SWITCH_SORT,sortType);
        dismiss();
    }
}
