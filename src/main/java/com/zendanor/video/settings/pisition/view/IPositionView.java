package com.zendanor.video.settings.pisition.view;

import com.zendanor.video.base.mvp.IBaseView;

/**
 * Callbacks of the room (position) presenter.
 */
public interface IPositionView extends IBaseView {
    void onSetPositionSucc(String deviceRoomName);

    void onSetPositionFail();
}
