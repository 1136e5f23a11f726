/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.zendanor.video;
/**
 * A Binder interface through which the other process reports the result of a request by its reqId;
 * a failure also carries the channel and a message.
 */
public interface IControlCallbackInterface extends android.os.IInterface
{
  /** Default implementation for IControlCallbackInterface. */
  public static class Default implements com.zendanor.video.IControlCallbackInterface
  {
    /**
     * Every method does nothing and asBinder gives null, so Default can serve as the fallback that
     * setDefaultImpl takes.
     */
    @Override public void onSuccess(int reqId) throws android.os.RemoteException
    {
    }
    @Override public void onFailed(int reqId, int channelNo, java.lang.String errmsg) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.zendanor.video.IControlCallbackInterface
  {
    /**
     * Both ends must use the same descriptor, since the proxy writes it as the interface token and
     * onTransact checks it.
     */
    private static final java.lang.String DESCRIPTOR = "com.zendanor.video.IControlCallbackInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.zendanor.video.IControlCallbackInterface interface,
     * generating a proxy if needed.
     */
    public static com.zendanor.video.IControlCallbackInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the stub's own process this returns the stub itself, so calls skip parceling; in any
      // other case a Proxy wraps the remote binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.zendanor.video.IControlCallbackInterface))) {
        return ((com.zendanor.video.IControlCallbackInterface)iin);
      }
      return new com.zendanor.video.IControlCallbackInterface.Stub.Proxy(obj);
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
        case TRANSACTION_onSuccess:
        {
          // enforceInterface throws SecurityException when the parcel's interface token differs
          // from the descriptor.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onSuccess(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFailed:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          // Arguments are read in the order the proxy writes them, reqId, channelNo, then errmsg;
          // changing the order on one side only would mix up the values.
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.onFailed(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes this interface does not define go to Binder, which answers the standard ones and
          // returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.zendanor.video.IControlCallbackInterface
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
      @Override public void onSuccess(int reqId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(reqId);
          // Flags 0 make a blocking two-way call; a false status means the remote did not handle
          // the code, and the default implementation takes the call if one is set.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onSuccess(reqId);
            return;
          }
          // This rethrows an exception that the remote side wrote to the reply.
          _reply.readException();
        }
        finally {
          // Both parcels are recycled on every path, including the early return to the default
          // implementation.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFailed(int reqId, int channelNo, java.lang.String errmsg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(reqId);
          _data.writeInt(channelNo);
          _data.writeString(errmsg);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFailed(reqId, channelNo, errmsg);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.zendanor.video.IControlCallbackInterface sDefaultImpl;
    }
    /**
     * The codes are offsets from FIRST_CALL_TRANSACTION in method order, and the stub and the
     * proxy must agree on them.
     */
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    public static boolean setDefaultImpl(com.zendanor.video.IControlCallbackInterface impl) {
      // Only the first non-null implementation is kept; any later call returns false and changes
      // nothing.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.zendanor.video.IControlCallbackInterface getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onSuccess(int reqId) throws android.os.RemoteException;
  public void onFailed(int reqId, int channelNo, java.lang.String errmsg) throws android.os.RemoteException;
}
