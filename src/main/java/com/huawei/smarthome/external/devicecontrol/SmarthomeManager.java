/*
 * Lazily created singleton that binds to an external control service in another package and relays
 * device-naming, room and delete requests to it over a binder interface. Each request stores the
 * caller's callback under a fresh UUID tag and sends the tag with the call. The remote side
 * answers through one registered callback stub, which uses the tag to find, remove and invoke the
 * matching caller callback. Callers must call getInstance, then bindService, and requests only
 * reach the service after onServiceConnected has set the shared external proxy. A request made
 * before that is dropped silently, and its callback is never called.
 */
package com.huawei.smarthome.external.devicecontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.velravik.sdk.utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SmarthomeManager
{
	private static final String TAG = "SmarthomeManager";
	
	/**
	 * The single instance, created on first getInstance call under lockObject.
	 */
	private static SmarthomeManager smarthomeManager;
	private static final Object lockObject = new Object();
	private Context context;
	private String pluginName;
	
	/**
	 * Pending callbacks keyed by request tag. It is concurrent because replies can arrive on a
	 * binder thread while callers add entries from their own threads.
	 */
	private Map<String,ICallback> callbacks = new ConcurrentHashMap<String,ICallback>();
	private static final String AIDL_PACKAGE_NAME = "com.huawei.smarthome";
	private static final String AIDL_SERVICE_ACTION = "com.huawei.smarthome.external.control";
	
	public static SmarthomeManager getInstance()
	{
		synchronized (lockObject)
		{
			// The check runs inside the lock, so two threads calling at once cannot each create an
			// instance.
			if (smarthomeManager == null)
			{
				smarthomeManager = new SmarthomeManager();
			}
			return smarthomeManager;
		}
	}
	
	public void bindService(Context context,String PluginName)
	{
		// The application context is kept, not the caller's, so a short-lived Activity passed in
		// is not held for the manager's lifetime.
		this.context = context.getApplicationContext();
		this.pluginName = PluginName;
		Intent intent = new Intent();
		intent.setAction(AIDL_SERVICE_ACTION);
		intent.setPackage(AIDL_PACKAGE_NAME);
		LogUtil.e(TAG,"开始绑定服务");
		// Android 5 and later reject implicit intents for bindService, so the action plus package
		// is resolved to one concrete service component first.
		Intent explicitIntent = createExplicitFromImplicitIntent(context,intent);
		// No single matching service installed: nothing to bind
		if (explicitIntent == null)
		{
			return;
		}
		// Binding is asynchronous; external stays unset until onServiceConnected runs.
		this.context.bindService(explicitIntent, connection, Context.BIND_AUTO_CREATE);
	}
	
	public void setDeviceName(String deviceId,String deviceName,ICallback callback)
	{
		// The tag is registered before the remote call, so a reply that arrives immediately still
		// finds its callback.
		String callbackTag = UUID.randomUUID().toString();
        callbacks.put(callbackTag, callback);
        try 
        {
            if (external != null) 
            {
                external.setDeviceName(pluginName, deviceId, callbackTag, deviceName);
            }
            else
            {
                // Not connected yet: the entry is dropped and the callback is never invoked, so
                // the caller gets no result at all.
                callbacks.remove(callbackTag);
            }
        } 
        catch (RemoteException e) 
        {
        	// A failed call removes the entry, so failed requests do not pile up in the map.
        	callbacks.remove(callbackTag);
        	LogUtil.e(TAG, "setDeviceName failed; remoteExcp :", e);
        }
	}
	
	
	/**
	 * Same tag-register-send pattern as setDeviceName, with the null check outside the try.
	 */
	public void deleteDevice(String deviceId,ICallback callback)
	{
		String callbackTag = UUID.randomUUID().toString();
        callbacks.put(callbackTag, callback);
        if (external != null)
        {
            try 
            {
                external.deleteDevice(pluginName, deviceId, callbackTag);
            } 
            catch (RemoteException e) 
            {
            	callbacks.remove(callbackTag);
            	e.printStackTrace();
            	LogUtil.e(TAG, "deleteDevice failed; remoteExcp :"+e.getMessage());
            }
         
        }
        else
        {
            callbacks.remove(callbackTag);
        }
	}
	/**
	 * Same tag pattern; the remote reply carries the outcome of the room rename.
	 */
	public void setDeviceRoomName(String deviceId,String deviceRoomName,ICallback callback)
	{
		String callbackTag = UUID.randomUUID().toString();
        callbacks.put(callbackTag, callback);
        try 
        {
            if (external != null) 
            {
                external.setDeviceRoomName(pluginName, deviceId, callbackTag, deviceRoomName);
            }
            else
            {
                callbacks.remove(callbackTag);
            }
        } 
        catch (RemoteException e) 
        {
        	callbacks.remove(callbackTag);
        	LogUtil.e(TAG,"setDeviceRoomName failed; remoteExcp :"+e.getMessage());
        }
      
	}
	
	
	/**
	 * The name comes back only as the response string in the callback, not as a return value.
	 */
	public void getDeviceName(String deviceId,ICallback callback)
	{
		String callbackTag = UUID.randomUUID().toString();
        callbacks.put(callbackTag, callback);
        try
        {
            if (external != null) 
            {
                external.getDeviceName(pluginName, deviceId, callbackTag);
            }
            else
            {
                callbacks.remove(callbackTag);
            }
        }
        catch (RemoteException e)
        {
        	callbacks.remove(callbackTag);
        	LogUtil.e(TAG,"setDeviceRoomName failed; remoteExcp :"+e.getMessage());
        }
      
	}
	
	/**
	 * Like getDeviceName, the room name is delivered asynchronously through the callback.
	 */
	public void getDeviceRoomName(String deviceId,ICallback callback)
	{
		String callbackTag = UUID.randomUUID().toString();
        callbacks.put(callbackTag, callback);
        try
        {
            if (external != null) 
            {
                external.getDeviceRoomName(pluginName, deviceId, callbackTag);
            }
            else
            {
                callbacks.remove(callbackTag);
            }
        }
        catch (RemoteException e)
        {
        	callbacks.remove(callbackTag);
        	LogUtil.e(TAG,"getDeviceRoomName failed; remoteExcp :"+e.getMessage());
        }
      
	}
	
	/**
	 * Binding callbacks. onServiceDisconnected only logs.
	 */
	private ServiceConnection connection = new ServiceConnection()
	{
		
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			LogUtil.e(TAG,"onServiceDisconnected");
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			
			LogUtil.e(TAG,"绑定成功");
			// Wraps the binder in a proxy; from here on requests are forwarded to the service.
			external = IExternal.Stub.asInterface(service);
		
			try
			{
				// Registers the shared reply stub under pluginName; every result for this plugin
				// comes back through it.
				external.registerCallback(pluginName, callback);
			}
			catch (RemoteException e)
			{
				LogUtil.e(TAG,"RemoteException"+e.getMessage());
			}
		
			
		}
	};
	
	/**
	 * Static, so it is shared by whatever instance holds it and outlives any single binding call.
	 */
	private static IExternal external;
	/**
	 * Single reply channel for all requests; the tag is what routes each reply to its caller.
	 */
	private IExternalControlCallback callback = new IExternalControlCallback.Stub()
	{
		
		@Override
		public void result(String callbackTag, int resultCode, String errMsg, String response) throws RemoteException
		{
			ICallback customCallBack = callbacks.get(callbackTag);
            // An unknown or already handled tag is ignored, so each callback fires at most once.
            if (customCallBack == null) 
            {
                return;
            }
            // The entry is removed before the callback runs, so a callback that throws still
            // leaves no stale entry behind.
            callbacks.remove(callbackTag);
            customCallBack.onResult(resultCode, errMsg, response);
            
		}
	};
	
	/**
	 * Returns null unless exactly one service matches. For example, zero matches (package not
	 * installed) or two matches both give null.
	 */
	private static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent)
	{
		//Retrieving List of availble Intent
		List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
		
		//Making Sure only 1 service handles the intent
		if (resolveInfo == null || resolveInfo.size() != 1) 
		{
            return null;
        }
		
		//Get Component info and create ComponentNames
		ResolveInfo serviceInfo = resolveInfo.get(0);
		String packageName = serviceInfo.serviceInfo.packageName;
		String className = serviceInfo.serviceInfo.name;
		ComponentName component = new ComponentName(packageName, className);
		
		//Create intent that can be used to start the service;
		Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
	}
}
