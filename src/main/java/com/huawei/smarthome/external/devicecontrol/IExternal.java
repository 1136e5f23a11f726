/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.huawei.smarthome.external.devicecontrol;
/**
 * Binder interface to a remote service that can register a callback, rename or delete a device,
 * set its room, and read its name or room. Each method returns void and may throw RemoteException
 * when the binder call fails. registerCallback passes an IExternalControlCallback binder, and the
 * other five carry a callbackTag string.
 */
public interface IExternal extends android.os.IInterface
{
  /** Default implementation for IExternal. */
  public static class Default implements com.huawei.smarthome.external.devicecontrol.IExternal
  {
    /**
     * Default does nothing for every call; a Proxy falls back to it once it is set through
     * setDefaultImpl.
     */
    @Override public void registerCallback(java.lang.String pluginName, com.huawei.smarthome.external.devicecontrol.IExternalControlCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void setDeviceName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag, java.lang.String deviceName) throws android.os.RemoteException
    {
    }
    @Override public void deleteDevice(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException
    {
    }
    @Override public void setDeviceRoomName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag, java.lang.String deviceRoomName) throws android.os.RemoteException
    {
    }
    @Override public void getDeviceName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException
    {
    }
    @Override public void getDeviceRoomName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // No binder backs this fallback, so it returns null.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.huawei.smarthome.external.devicecontrol.IExternal
  {
    /**
     * Both sides must use this exact string: the proxy writes it as the interface token and
     * onTransact checks it.
     */
    private static final java.lang.String DESCRIPTOR = "com.huawei.smarthome.external.devicecontrol.IExternal";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so queryLocalInterface in the same process finds
      // it.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.huawei.smarthome.external.devicecontrol.IExternal interface,
     * generating a proxy if needed.
     */
    public static com.huawei.smarthome.external.devicecontrol.IExternal asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        // A null binder gives a null interface rather than a proxy.
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.huawei.smarthome.external.devicecontrol.IExternal))) {
        // In the same process the caller gets the stub itself, and calls skip parceling.
        return ((com.huawei.smarthome.external.devicecontrol.IExternal)iin);
      }
      // In another process the binder is wrapped in a Proxy that parcels each call.
      return new com.huawei.smarthome.external.devicecontrol.IExternal.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      // The stub is its own binder.
      return this;
    }
    /**
     * Server side, running on a binder thread: it reads each call's arguments in the same order
     * the Proxy wrote them and dispatches to the matching method.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Each case reads exactly the arguments of one method; the codes are the TRANSACTION_
      // constants below.
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers the interface query with the descriptor alone; there are no arguments to read.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerCallback:
        {
          // Throws SecurityException if the caller's token is not DESCRIPTOR, before any argument
          // is read.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.huawei.smarthome.external.devicecontrol.IExternalControlCallback _arg1;
          // The callback arrives as a binder and is wrapped back into an IExternalControlCallback;
          // a null binder yields null.
          _arg1 = com.huawei.smarthome.external.devicecontrol.IExternalControlCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0, _arg1);
          // Tells the caller no exception happened; the Proxy's readException reads this marker.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setDeviceName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          // Arguments arrive as pluginName, deviceId, callbackTag and deviceName, the order
          // setDeviceName writes them.
          this.setDeviceName(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteDevice:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          // Delete has no fourth string, because the Proxy writes only three.
          this.deleteDevice(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setDeviceRoomName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          this.setDeviceRoomName(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDeviceName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.getDeviceName(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDeviceRoomName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.getDeviceRoomName(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder, which handles the system codes and returns false for the
          // rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client side: each method writes the token and arguments into a Parcel, sends it, and turns
     * the reply into a return or an exception.
     */
    private static class Proxy implements com.huawei.smarthome.external.devicecontrol.IExternal
    {
      /**
       * The remote binder that every call is sent through.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        // Returns the wrapped remote binder, not a local object.
        return mRemote;
      }
      /**
       * Gives the descriptor without a remote call.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void registerCallback(java.lang.String pluginName, com.huawei.smarthome.external.devicecontrol.IExternalControlCallback callback) throws android.os.RemoteException
      {
        // Parcels come from a pool and go back in the finally block, even when transact throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pluginName);
          // A null callback is sent as a null binder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Flags 0 make the call synchronous, so it blocks until the remote onTransact returns.
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          // transact returns false when the remote did not handle the code. The call then goes to
          // the default implementation, if one is set, and the reply is not read.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerCallback(pluginName, callback);
            return;
          }
          // Rethrows any exception the remote wrote into the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          // Both parcels are returned on every path, including the early return after the default
          // implementation runs.
          _data.recycle();
        }
      }
      @Override public void setDeviceName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag, java.lang.String deviceName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pluginName);
          _data.writeString(deviceId);
          _data.writeString(callbackTag);
          _data.writeString(deviceName);
          // Follows the same pattern with four strings, in the order the stub reads them.
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDeviceName, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            // The default implementation gets the same four arguments the remote would have
            // received.
            getDefaultImpl().setDeviceName(pluginName, deviceId, callbackTag, deviceName);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteDevice(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pluginName);
          _data.writeString(deviceId);
          _data.writeString(callbackTag);
          boolean _status = mRemote.transact(Stub.TRANSACTION_deleteDevice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().deleteDevice(pluginName, deviceId, callbackTag);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setDeviceRoomName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag, java.lang.String deviceRoomName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pluginName);
          _data.writeString(deviceId);
          _data.writeString(callbackTag);
          _data.writeString(deviceRoomName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDeviceRoomName, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setDeviceRoomName(pluginName, deviceId, callbackTag, deviceRoomName);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getDeviceName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pluginName);
          _data.writeString(deviceId);
          _data.writeString(callbackTag);
          // Read calls also return void; this reply carries only the exception marker, not the
          // name.
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceName, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().getDeviceName(pluginName, deviceId, callbackTag);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getDeviceRoomName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pluginName);
          _data.writeString(deviceId);
          _data.writeString(callbackTag);
          // Sends the same three strings as getDeviceName; only the transaction code differs.
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceRoomName, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().getDeviceRoomName(pluginName, deviceId, callbackTag);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Static, so one fallback is shared by all proxies in the process.
       */
      public static com.huawei.smarthome.external.devicecontrol.IExternal sDefaultImpl;
    }
    /**
     * Each code is FIRST_CALL_TRANSACTION plus the method's index. Both sides must number methods
     * the same way, or a call runs the wrong method on the peer.
     */
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setDeviceName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_deleteDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setDeviceRoomName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getDeviceName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getDeviceRoomName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    /**
     * Only the first non-null implementation is kept: the method returns true then, and false for
     * null or once one is already set.
     */
    public static boolean setDefaultImpl(com.huawei.smarthome.external.devicecontrol.IExternal impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.huawei.smarthome.external.devicecontrol.IExternal getDefaultImpl() {
      // May be null; the Proxy methods check for that before falling back.
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Implemented by a Stub subclass in the service, or reached through a Proxy in the client.
   */
  public void registerCallback(java.lang.String pluginName, com.huawei.smarthome.external.devicecontrol.IExternalControlCallback callback) throws android.os.RemoteException;
  public void setDeviceName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag, java.lang.String deviceName) throws android.os.RemoteException;
  public void deleteDevice(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException;
  public void setDeviceRoomName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag, java.lang.String deviceRoomName) throws android.os.RemoteException;
  public void getDeviceName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException;
  public void getDeviceRoomName(java.lang.String pluginName, java.lang.String deviceId, java.lang.String callbackTag) throws android.os.RemoteException;
}
