package com.zendanor.video.device.view;

import com.zendanor.video.base.mvp.IBaseView;

/**
 * Shows the playing time of an alarm clip, in milliseconds.
 */
public interface IOtherView extends IBaseView {
    void showTimeProgress(long time);
}
