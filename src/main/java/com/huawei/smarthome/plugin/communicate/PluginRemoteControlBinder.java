package com.huawei.smarthome.plugin.communicate;

import android.os.RemoteException;

/**
 * 业务间通知实际进行处理的类
 */
public class PluginRemoteControlBinder extends IPluginRemoteControlInterface.Stub {
    /**
     * Plugin和Host进行AIDL通信之后返回到该方法
     *
     * @param paramJsonString 参数json字符串
     * @param callback        业务层的回调
     * @throws RemoteException 抛出的异常
     */
    @Override
    public void call(String paramJsonString, IRemoteControlCallback callback) throws RemoteException {

    }
}
