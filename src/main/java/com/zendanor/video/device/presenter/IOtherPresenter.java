/*
 * Contract for a one-second progress timer that counts on from a start timestamp.
 */
package com.zendanor.video.device.presenter;

public interface IOtherPresenter {

    long startTimer(long stampLong);

    void stopTimer();

}
