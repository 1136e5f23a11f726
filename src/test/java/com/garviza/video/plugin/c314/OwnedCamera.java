package com.garviza.video.plugin.c314;

import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the screen tests that play video: the signed-in platform and its camera "cam-1", with the
 * phone on Wi-Fi, so that no mobile-data prompt stops the player.
 */
public class OwnedCamera extends SignedInPlatform {
    public static final String ID = CAMERA;

    /** Rx work scheduled off the main thread (platform calls and their answers) and not yet run. */
    private final AtomicInteger busy = new AtomicInteger();
    private Func1<Action0, Action0> scheduleHook;

    @Override
    protected void before() {
        LiveView.setNetwork(ConnectivityManager.TYPE_WIFI);
        scheduleHook = RxJavaHooks.getOnScheduleAction();
        RxJavaHooks.setOnScheduleAction(new Func1<Action0, Action0>() {
            @Override
            public Action0 call(final Action0 action) {
                busy.incrementAndGet();
                return new Action0() {
                    @Override
                    public void call() {
                        try {
                            scheduleHook.call(action).call();
                        } finally {
                            busy.decrementAndGet();
                        }
                    }
                };
            }
        });
        super.before();
    }

    @Override
    protected void after() {
        RxJavaHooks.setOnScheduleAction(scheduleHook);
        super.after();
    }

    /**
     * Like {@link #await}, and also until the screen's calls have all been answered and handed to
     * the main thread, so that no answer still on its way replaces what the test acts on next.
     */
    public void awaitSettled(final BooleanSupplier done) throws InterruptedException {
        await(() -> {
            boolean settled = busy.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return settled && busy.get() == 0 && done.getAsBoolean();
        });
    }

    /** Runs the main looper until done holds, for up to ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        Screens.idleUntil(done, 10);
    }
}
