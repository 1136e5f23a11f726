package com.zendanor.video.base.mvp;

/**
 * Common root of the MVP presenter interfaces.
 */
public interface IBasePresenter {
}
