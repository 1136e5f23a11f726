/*
 * Drives the main screen. Each action shows loading, subscribes to an Observable from the model,
 * then on the main thread hides loading and picks the page or state to show. The view is held only
 * through a weak reference, so every view call goes through getView. getView throws
 * IllegalAccessException once the view is collected, and each callback catches and prints it.
 * Device loads drop entries without product types, and on failure they use the device cache to
 * choose between an error page and an error message.
 */
package com.zendanor.video.main.presenter;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.main.model.MainModel;
import com.zendanor.video.main.view.MainView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MainPresenterImpl implements MainPresenter {

    /**
     * Weak, so a pending subscription does not keep the view alive; it is read only through
     * getView.
     */
    WeakReference<MainView> view;
    MainModel model;

    public MainPresenterImpl(MainView view,MainModel model){
        this.view = new WeakReference<MainView>(view);
        this.model = model;
    }

    /**
     * Throws instead of returning null when the referent is cleared, so callers skip all view
     * updates by catching one exception.
     */
    private MainView getView() throws IllegalAccessException{
        if(view.get() == null){
            throw new IllegalAccessException("main view is recycled");
        }
        return  view.get();
    }

    @Override
    public void loadDevicesRemote() {
        // The constructor always wraps the view, so only a null model can trip this check.
        if(model == null || view == null){
            throw new NullPointerException("main model or view is null");
        }
        // A collected view only skips the spinner; the request still runs.
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // observeOn delivers both callbacks on the Android main thread, where view calls must run.
        // The filter runs on whatever thread the model's Observable emits on.
        model.getDevices()
                .flatMap(new Func1<List<Device>, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> call(List<Device> devices) {
                        //IPC设备过滤产品类型为空的设备
                        List<Device> finalDevices = new ArrayList<>();
                        // A null list becomes an empty list, which the subscriber turns into the
                        // empty page.
                        if(devices == null){
                            return Observable.just(finalDevices);
                        }
                        for(Device device : devices){
                                // Keeps devices whose product type list is non-null and non-empty;
                                // e.g. of three devices where one has an empty list, two reach the
                                // view.
                                if(device.getProductTypes() != null && !device.getProductTypes().isEmpty()) {
                                    finalDevices.add(device);
                                }
                            }
                        return Observable.just(finalDevices);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Device>>() {
                    @Override
                    public void call(List<Device> devices) {
                        try {
                            getView().hideLoading();
                            if (devices == null || devices.isEmpty()) {
                                getView().showEmptyPage();
                            } else {
                                getView().showDeviceListPage(devices);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            LogUtil.e(this.getClass().getSimpleName(), throwable.getMessage());
                            // On failure the cached list decides the outcome. Null or empty shows
                            // the error page. Otherwise the list stays on screen, a
                            // PlatformApiError shows its description, and any other error is only
                            // logged.
                            List<Device> devices = DeviceCache.getInstance().getAllDevices();
                            getView().hideLoading();
                            if (devices == null || devices.isEmpty()) {
                                getView().showErrorPage();
                            } else {
                                if (throwable instanceof PlatformApiError) {
                                    getView().showError(((PlatformApiError) throwable).getErrorDescription());
                                }

                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void logout() {
        if(model == null || view == null){
            throw new NullPointerException("main model or view is null");
        }
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The logout result content is ignored. The success and error callbacks both hide loading
        // and report the state "SUCCESS" to the view.
        model.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLogoutResult>() {
                    @Override
                    public void call(UserLogoutResult userLogoutResult) {
                        try {
                            getView().hideLoading();
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().notifyLogoutState("SUCCESS");
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            getView().hideLoading();
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().notifyLogoutState("SUCCESS");
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
