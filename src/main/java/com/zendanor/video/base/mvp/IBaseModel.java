package com.zendanor.video.base.mvp;

/**
 * Common root of the MVP model interfaces.
 */
public interface IBaseModel {
}
