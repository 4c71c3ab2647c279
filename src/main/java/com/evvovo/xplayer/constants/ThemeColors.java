/*
 * Lists ten color resource ids in a fixed order; any code that picks a color by its position in
 * COLORS depends on that order, and valid positions run 0 to 9.
 */
package com.evvovo.xplayer.constants;

import com.evvovo.xplayer.R;

public interface ThemeColors {

    int[] COLORS = new int[]{
            R.color.color_black,
            R.color.color_2395FF,
            R.color.color_3AC9A6,
            R.color.color_AD4CFF,
            R.color.color_2F7BD0,

            R.color.color_FF5B5B,
            R.color.color_FF9946,
            R.color.color_EC6941,
            R.color.color_89B664,

            R.color.color_FF65FA,

    };

}
