/*
 * Shows the theme choices as check boxes in two rows and checks the box for the saved theme. A tap
 * moves the single check to the tapped box, reports that theme index to the registered listener
 * and closes the dialog. Each box's tag holds its theme index: its position in the first row, or
 * its position plus five in the second row.
 */
package com.evvovo.xplayer.home.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsDialogFragment;
import com.evvovo.xplayer.config.LocalSettings;

public class ThemeSettingDialog extends AbsDialogFragment implements View.OnClickListener {

    private ViewGroup mGroupOne;

    private ViewGroup mGroupTwo;

    /**
     * Tracks the one checked box so a new choice can uncheck it; stays null when the saved theme
     * is negative.
     */
    private CheckBox mNowCheckBox;

    private OnThemeSettingListener mOnThemeSettingListener;

    @Override
    protected int bindContentView() {
        return R.layout.dialog_theme_setting_layer;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mGroupOne = (ViewGroup) findViewById(R.id.dialog_linear_one);
        mGroupTwo = (ViewGroup) findViewById(R.id.dialog_linear_two);
        int themeStyle = LocalSettings.getThemeStyle();
        // Themes 0-4 live in the first row, 5 and above in the second row
        if (themeStyle >= 0 && themeStyle < 5) {
            // Position in the row equals the theme index, so saved theme 3 checks the fourth box
            // of the first row.
            CheckBox checkBox = (CheckBox) mGroupOne.getChildAt(themeStyle);
            checkBox.setChecked(true);
            mNowCheckBox = checkBox;
        } else if (themeStyle >= 5) {
            CheckBox checkBox = (CheckBox) mGroupTwo.getChildAt(themeStyle - 5);
            checkBox.setChecked(true);
            mNowCheckBox = checkBox;
        }
        int childCount = mGroupOne.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckBox checkBox = (CheckBox) mGroupOne.getChildAt(i);
            // onClick casts this tag back to int, so both rows must hold only CheckBox children.
            checkBox.setTag(i);
            checkBox.setOnClickListener(this);
        }
        int childCountTwo = mGroupTwo.getChildCount();
        for (int i = 0; i < childCountTwo; i++) {
            CheckBox checkBox = (CheckBox) mGroupTwo.getChildAt(i);
            checkBox.setTag(i + 5);
            checkBox.setOnClickListener(this);
        }
    }

    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        // A click toggles the box itself, so tapping the already checked box would uncheck it;
        // this re-checks it and sends no event.
        if (mNowCheckBox == checkBox) {
            checkBox.setChecked(true);
        } else {
            if (mNowCheckBox != null) {
                mNowCheckBox.setChecked(false);
            }
            checkBox.setChecked(true);
            mNowCheckBox = checkBox;
            if (mOnThemeSettingListener != null) {
                // For example, the third box of the second row carries tag 7.
                int theme = (int) checkBox.getTag();
                mOnThemeSettingListener.onThemeSetting(theme);
            }
        }

        // Runs in both branches, so any tap closes the dialog.
        dismissAllowingStateLoss();
    }

    public void setOnThemeSettingListener(OnThemeSettingListener onThemeSettingListener) {
        mOnThemeSettingListener = onThemeSettingListener;
    }

    public interface OnThemeSettingListener {

        void onThemeSetting(int theme);
    }
}
