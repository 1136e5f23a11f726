package com.zendanor.video.settings.repeat;

import com.zendanor.video.base.mvp.IBaseView;

import java.util.List;

/**
 * Callbacks of the repeat-plan list presenter.
 */
public interface RepeatPlanView extends IBaseView {
    void onGetPlanList(List<String> list);
}
