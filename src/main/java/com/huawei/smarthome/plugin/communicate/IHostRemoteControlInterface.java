/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.huawei.smarthome.plugin.communicate;
/**
 * Passes one JSON parameter string together with an IRemoteControlCallback across a Binder
 * boundary through callV2. Any answer comes back later through that callback, because callV2
 * returns nothing. A host object extends Stub and implements callV2. A caller obtains the
 * interface through Stub.asInterface and gets either the host itself in the same process or a
 * Proxy. The callback travels as a strong binder and is turned back into an IRemoteControlCallback
 * on the receiving side by that interface's own asInterface.
 */
public interface IHostRemoteControlInterface extends android.os.IInterface
{
  /** Default implementation for IHostRemoteControlInterface. */
  public static class Default implements com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface
  {
    /**
     * No-op: a caller served by Default never has its callback invoked.
     */
    @Override public void callV2(java.lang.String paramJsonStr, com.huawei.smarthome.plugin.communicate.IRemoteControlCallback callback) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface
  {
    /**
     * The token checked before any argument is read. It must be the same string on caller and
     * host.
     */
    private static final java.lang.String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Lets queryLocalInterface return this object, so a caller in the same process gets the host
      // directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface interface,
     * generating a proxy if needed.
     */
    public static com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface asInterface(android.os.IBinder obj)
    {
      // A null binder yields null, and the caller must check for it before calling callV2.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface))) {
        return ((com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface)iin);
      }
      // Wraps the foreign binder. Each callV2 on the result becomes one Binder transaction.
      return new com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        // Reads the JSON string and then the callback binder, mirroring the write order in
        // Proxy.callV2.
        case TRANSACTION_callV2:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.huawei.smarthome.plugin.communicate.IRemoteControlCallback _arg1;
          // A null binder becomes a null callback, so a host implementation must handle callback
          // == null. A callback from the same process arrives as that very object.
          _arg1 = com.huawei.smarthome.plugin.communicate.IRemoteControlCallback.Stub.asInterface(data.readStrongBinder());
          // The reply is written only after callV2 returns, so slow work done inside the host's
          // callV2 keeps a remote caller blocked.
          this.callV2(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      /**
       * Synchronous (flags 0). The parcels are recycled in finally whatever happens.
       */
      @Override public void callV2(java.lang.String paramJsonStr, com.huawei.smarthome.plugin.communicate.IRemoteControlCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(paramJsonStr);
          // Sends the callback's binder, or null when there is no callback. The host then calls
          // back into this process through that binder, not through a copy.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_callV2, _data, _reply, 0);
          // Falls back to the registered default only when the remote side reports the code as
          // unhandled.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().callV2(paramJsonStr, callback);
            return;
          }
          // Surfaces on this side any exception the host wrote into the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * One default for all proxies of this interface in the process.
       */
      public static com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface sDefaultImpl;
    }
    /**
     * Code 0 relative to FIRST_CALL_TRANSACTION. Caller and host must number callV2 alike.
     */
    static final int TRANSACTION_callV2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /**
     * First non-null registration wins and returns true. Anything later returns false and changes
     * nothing.
     */
    public static boolean setDefaultImpl(com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void callV2(java.lang.String paramJsonStr, com.huawei.smarthome.plugin.communicate.IRemoteControlCallback callback) throws android.os.RemoteException;
}
