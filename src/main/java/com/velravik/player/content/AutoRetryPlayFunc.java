package com.velravik.player.content;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.player.VelravikPlayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * retryWhen policy of the stream commands: a failed command is sent again after retryDelayMillis,
 * up to maxRetries times. With stopWhenPlayerStopped, retrying ends as soon as the player no
 * longer plays, so a stream the user stopped is not restarted. The last error then reaches the
 * subscriber.
 */
public class AutoRetryPlayFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final String mDeviceId;
    private final int mMaxRetries;
    private final long mRetryDelayMillis;
    private final boolean mStopWhenPlayerStopped;
    private final VelravikPlayer mPlayer;
    private int mRetryCount;

    public AutoRetryPlayFunc(String deviceId, int maxRetries, long retryDelayMillis, boolean stopWhenPlayerStopped, VelravikPlayer player) {
        mDeviceId = deviceId;
        mMaxRetries = maxRetries;
        mRetryDelayMillis = retryDelayMillis;
        mStopWhenPlayerStopped = stopWhenPlayerStopped;
        mPlayer = player;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                boolean playerStopped = mStopWhenPlayerStopped && mPlayer != null && !mPlayer.isPlaying();
                if (++mRetryCount > mMaxRetries || playerStopped) {
                    return Observable.error(throwable);
                }
                LogUtil.d("AutoRetryPlayFunc", mDeviceId + " retry " + mRetryCount + " after " + throwable);
                return Observable.timer(mRetryDelayMillis, TimeUnit.MILLISECONDS);
            }
        });
    }
}
