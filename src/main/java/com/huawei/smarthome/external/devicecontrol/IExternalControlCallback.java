/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.huawei.smarthome.external.devicecontrol;
/**
 * Carries one result report (a tag, an integer code, an error message and a response string)
 * across a Binder boundary. A receiver extends Stub and implements result. A sender gets an
 * instance from Stub.asInterface, which returns the receiver itself in the same process or a Proxy
 * that packs the four values into a Parcel. Proxy.result and Stub.onTransact must write and read
 * the values in the same order under the same transaction code, or the receiver gets shifted
 * arguments. Default is a no-op that can be registered once per process as the fallback used when
 * the remote side does not handle the code.
 */
public interface IExternalControlCallback extends android.os.IInterface
{
  /** Default implementation for IExternalControlCallback. */
  public static class Default implements com.huawei.smarthome.external.devicecontrol.IExternalControlCallback
  {
    /**
     * Does nothing, so a fallback built from Default silently drops every result report.
     */
    @Override public void result(java.lang.String callbackTag, int resultCode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // Null because Default is not backed by a Binder object, so it cannot be passed to another
      // process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.huawei.smarthome.external.devicecontrol.IExternalControlCallback
  {
    /**
     * Interface token that Proxy writes first and onTransact checks. Both peers must use the
     * identical string, so renaming the package breaks calls between peers compiled with different
     * names.
     */
    private static final java.lang.String DESCRIPTOR = "com.huawei.smarthome.external.devicecontrol.IExternalControlCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
      // it, and same-process callers then call it directly without parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.huawei.smarthome.external.devicecontrol.IExternalControlCallback interface,
     * generating a proxy if needed.
     */
    public static com.huawei.smarthome.external.devicecontrol.IExternalControlCallback asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null interface rather than a Proxy around nothing.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.huawei.smarthome.external.devicecontrol.IExternalControlCallback))) {
        return ((com.huawei.smarthome.external.devicecontrol.IExternalControlCallback)iin);
      }
      // Reached for a remote binder, or for a local one registered under another descriptor. From
      // here on, every call is parceled.
      return new com.huawei.smarthome.external.devicecontrol.IExternalControlCallback.Stub.Proxy(obj);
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
        // Arguments are read in the exact order that Proxy.result writes them: tag, code, message,
        // response.
        case TRANSACTION_result:
        {
          // Throws SecurityException when the incoming token is not DESCRIPTOR, rejecting parcels
          // meant for another interface.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          this.result(_arg0, _arg1, _arg2, _arg3);
          // Marks success in the reply so that the caller's readException returns normally.
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.huawei.smarthome.external.devicecontrol.IExternalControlCallback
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
       * Sent with flags 0, so the call is synchronous and the caller blocks until the receiver's
       * result has returned. Both pooled parcels are recycled in finally, even when transact or
       * readException throws.
       */
      @Override public void result(java.lang.String callbackTag, int resultCode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(callbackTag);
          _data.writeInt(resultCode);
          _data.writeString(errMsg);
          _data.writeString(response);
          boolean _status = mRemote.transact(Stub.TRANSACTION_result, _data, _reply, 0);
          // transact returns false when the remote side did not handle the code. Only then, and
          // only if a default was registered, is the call served locally by that default.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().result(callbackTag, resultCode, errMsg, response);
            return;
          }
          // Rethrows any exception that the receiver side wrote into the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Shared by every Proxy of this interface in the process, and written at most once through
       * setDefaultImpl.
       */
      public static com.huawei.smarthome.external.devicecontrol.IExternalControlCallback sDefaultImpl;
    }
    /**
     * Both peers must agree on this number. Inserting another method ahead of result would change
     * it.
     */
    static final int TRANSACTION_result = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /**
     * Returns true only for the first non-null registration. Later calls keep the first default
     * and return false.
     */
    public static boolean setDefaultImpl(com.huawei.smarthome.external.devicecontrol.IExternalControlCallback impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.huawei.smarthome.external.devicecontrol.IExternalControlCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void result(java.lang.String callbackTag, int resultCode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException;
}
