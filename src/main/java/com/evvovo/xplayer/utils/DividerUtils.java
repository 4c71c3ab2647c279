package com.evvovo.xplayer.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.evvovo.xplayer.R;

import org.evvovo.common.utils.ResUtils;

public class DividerUtils {

    /**
     * A solid divider in the list divider colour whose intrinsic size is the two dimensions.
     */
    public static Drawable getDrawableByDimen(int widthDimenRes, int heightDimenRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ResUtils.getColorRes(R.color.color_ECECEC));
        drawable.setSize(ResUtils.getDimenPixRes(widthDimenRes), ResUtils.getDimenPixRes(heightDimenRes));
        return drawable;
    }
}
