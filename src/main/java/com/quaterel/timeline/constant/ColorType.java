/*
 * Maps each timeline event kind to a color resource ID, which callers read through getColorRes.
 */
package com.quaterel.timeline.constant;

import com.quaterel.timeline.R;

public enum ColorType {
    SOUND(R.color.colorGreen), MOTION(R.color.colorBlue),NORMAL(R.color.color_DFDFDF);
    int color;
    ColorType(int color){
        this.color=color;
    }

    public int getColorRes(){
        return color;
    }
}
