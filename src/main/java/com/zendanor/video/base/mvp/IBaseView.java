package com.zendanor.video.base.mvp;

/**
 * Common root of the MVP view interfaces.
 */
public interface IBaseView {
}
