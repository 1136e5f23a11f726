/*
 * Keeps one shared manager that binds to a service, named by class in the app's own package, and
 * sends JSON request strings to it over an AIDL interface. Call bindRemoteService first: the
 * service connection stores the remote proxy when the connection arrives and clears it on
 * disconnect. call only reaches the service while that proxy is set. Results and failures are
 * reported through ICallback with integer codes and messages.
 */
package com.huawei.smarthome.plugin.communicate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

/**
 * 用于业务间提供HostPlugin的AIDL接口对外通讯的能力
 */
public class HostRemoteControlManager {
    //服务内部异常
    private static final int AIDL_SERVICE_EXCEPTION = 4002;
    //服务已断开
    private static final int AIDL_SERVICE_DISCONNECTED = 4000;
    // 服务已连接
    private static final int AIDL_SERVICE_CONNECTED = 2000;
    // 服务在线
    private static final int AIDL_SERVICE_ONLINE = 4001;
    // 上下文为空
    private static final int AIDL_SERVICE_CONTEXT_NULL = 4004;
    private static final String TAG = "RemoteControlManager";
    private static final String INTENT_SERVICE = "com.huawei.smarthome.plugin.communicate.HostRemoteControlService";
    private static final Object lockObject = new Object();
    /**
     * Volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile HostRemoteControlManager instance;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; isBind and call
     * decide everything from whether it is null.
     */
    private IHostRemoteControlInterface iHostRemoteControlInterface;
    /**
     * Callback of the latest bind that passed the checks; connection events are reported to it,
     * and it may be null.
     */
    private ICallback callback;

    /**
     * 获得单例对象
     */
    public static HostRemoteControlManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new HostRemoteControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定XXX提供的AIDL服务
     *
     */
    public void bindRemoteService(Context context) {
        // With a null callback, success and failure of the bind are not reported to anyone.
        bindRemoteService(context, null);
    }
    /**
     * 绑定XXX提供的AIDL服务
     *
     */
    public void bindRemoteService(Context context, ICallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFailure(AIDL_SERVICE_CONTEXT_NULL, "context is null", null);
            }
            return;
        }

        // Only a finished connection counts here, so a bind whose connection has not arrived yet
        // does not trigger this check.
        if (iHostRemoteControlInterface != null) {
            if (callback != null) {
                callback.onFailure(AIDL_SERVICE_ONLINE, "service has connected", null);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, INTENT_SERVICE);
        // Stored before binding because the connection result arrives asynchronously through
        // serviceConnection, which reads this field.
        this.callback = callback;
        // Binding through the application context keeps the connection independent of the caller's
        // own lifecycle; BIND_AUTO_CREATE starts the service if it is not running.
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 当前Host是否已绑定对应的业务层服务
     */
    public boolean isBind() {
        return iHostRemoteControlInterface!= null;
    }

    /**
     * 通过XXX Plugin提供的AIDL服务，向业务层调用获取数据
     */
    public void call(String paramJsonStr, final ICallback callback) {
        if (iHostRemoteControlInterface != null) {
            try {
                // The caller's callback is wrapped in a Binder stub so the service can answer
                // across processes; codes, messages and responses are passed through unchanged.
                iHostRemoteControlInterface.callV2(paramJsonStr, new IRemoteControlCallback.Stub() {
                    @Override
                    public void onFailure(int errcode, String errMsg, String response) throws RemoteException {
                        if (callback != null) {
                            callback.onFailure(errcode, errMsg, response);
                        }
                    }

                    @Override
                    public void onSuccess(int errcode, String errMsg, String response) throws RemoteException {
                        if (callback != null) {
                            callback.onSuccess(errcode, errMsg, response);
                        }
                    }
                });
            } catch (RemoteException exception) {
                // Only a non-empty message is logged; the caller still gets the service exception
                // code either way.
                if(!TextUtils.isEmpty(exception.getMessage())){
                    Log.e(TAG,exception.getMessage());
                }
                if (callback != null) {
                    callback.onFailure(AIDL_SERVICE_EXCEPTION, "service api exception", null);
                }
            }
        } else {
            // Reached when no bind was made, the connection has not arrived yet, or the service
            // has disconnected.
            if (callback != null) {
                callback.onFailure(AIDL_SERVICE_DISCONNECTED, "service Disconnected", null);
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into the interface, as a proxy when the service
            // runs in another process.
            iHostRemoteControlInterface = IHostRemoteControlInterface.Stub.asInterface(service);
            if (callback != null) {
                callback.onSuccess(AIDL_SERVICE_CONNECTED, "service connected", null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy makes isBind false and call report a disconnect until
            // onServiceConnected sets it again.
            iHostRemoteControlInterface = null;
            if (callback != null) {
                callback.onFailure(AIDL_SERVICE_DISCONNECTED, "service Disconnected", null);
            }
        }
    };

}
