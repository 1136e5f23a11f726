package com.garviza.video.plugin.c314.ptz;

/**
 * Outcomes of PtzPresenter's pan/tilt commands.
 */
public interface IPTZView {
    void ptzSuccess();

    void ptzBorder();
}
