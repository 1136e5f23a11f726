package com.zendanor.video.settings.repeat.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Loads the repeat plans to choose from.
 */
public interface RepeatPlanPresenter extends IBasePresenter {
    void loadList();
}
