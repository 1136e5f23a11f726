package com.velravik.video.player.edition1.view;

/**
 * Results of PanoramaPresenter: the stored panorama, the camera direction and a new drawing's
 * progress.
 */
public interface IPanoramaView {
    void onDirection(int angle_x, int angle_y);

    void onPanoramaStart();

    void onPanoramaProgress(String path, int progress);

    void onPanoramaTransmitFinish();

    void onPanoramaSuccess(String des);

    void onPanoramaFailure(String code);

    void onPanoramaPath(String path);
}
