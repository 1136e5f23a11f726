/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.huawei.smarthome.plugin.communicate;
/**
 * Reports the outcome of a remote request back to its initiator through onFailure or onSuccess,
 * each carrying an int code, a message string and a response string. It is the callback type that
 * call and callV2 take. The initiator implements Stub and passes it as a strong binder, and the
 * other side holds a Proxy and calls into it. Across processes each Proxy call is a synchronous
 * transaction, so the reporting side waits until the initiator's method returns. In the same
 * process, asInterface hands back the initiator's object and the method runs directly on the
 * reporting thread.
 */
public interface IRemoteControlCallback extends android.os.IInterface
{
  /** Default implementation for IRemoteControlCallback. */
  public static class Default implements com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
  {
    /**
     * Empty: a Default fallback swallows failure reports.
     */
    @Override public void onFailure(int errcode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException
    {
    }
    /**
     * Empty as well, so success reports are dropped too.
     */
    @Override public void onSuccess(int errcode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // No Binder lies behind Default, hence null.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
  {
    /**
     * Token checked on every incoming onFailure or onSuccess before its arguments are read.
     */
    private static final java.lang.String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IRemoteControlCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Needed so that a callback passed within one process comes back from asInterface as the
      // object itself rather than as a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.huawei.smarthome.plugin.communicate.IRemoteControlCallback interface,
     * generating a proxy if needed.
     */
    public static com.huawei.smarthome.plugin.communicate.IRemoteControlCallback asInterface(android.os.IBinder obj)
    {
      // A null binder, such as a callback sent as null through call or callV2, gives a null
      // callback here.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.huawei.smarthome.plugin.communicate.IRemoteControlCallback))) {
        return ((com.huawei.smarthome.plugin.communicate.IRemoteControlCallback)iin);
      }
      // Wraps a binder from another process. Each method call on it becomes a transaction.
      return new com.huawei.smarthome.plugin.communicate.IRemoteControlCallback.Stub.Proxy(obj);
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
          // Answers the framework's descriptor query with DESCRIPTOR.
          reply.writeString(descriptor);
          return true;
        }
        // Code FIRST_CALL_TRANSACTION + 0. Reads the int code, then the message, then the
        // response, matching Proxy.onFailure.
        case TRANSACTION_onFailure:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          // Runs the initiator's onFailure. When the transaction came from another process, this
          // runs on a Binder thread, so an implementation that touches UI must switch threads
          // itself.
          this.onFailure(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Code FIRST_CALL_TRANSACTION + 1, read in the same int, message, response order as
        // onFailure.
        case TRANSACTION_onSuccess:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.onSuccess(_arg0, _arg1, _arg2);
          reply.writeNoException();
          // Returning true tells Binder the code was handled, so the reporting side's transact
          // returns true and its default is not used.
          return true;
        }
        default:
        {
          // Any other code goes to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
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
       * Blocks the reporting side until the initiator's onFailure has returned. Both parcels are
       * recycled in finally.
       */
      @Override public void onFailure(int errcode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(errcode);
          _data.writeString(errMsg);
          _data.writeString(response);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFailure, _data, _reply, 0);
          // Only when the code was not handled remotely, and only with a registered default, is
          // the report delivered to that default instead.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFailure(errcode, errMsg, response);
            return;
          }
          // Rethrows an exception that the initiator's side wrote into the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Same packing as onFailure under the other transaction code. A mix-up in the two codes
       * would deliver successes as failures.
       */
      @Override public void onSuccess(int errcode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(errcode);
          _data.writeString(errMsg);
          _data.writeString(response);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onSuccess(errcode, errMsg, response);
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
       * Process-wide and shared by both methods of every Proxy.
       */
      public static com.huawei.smarthome.plugin.communicate.IRemoteControlCallback sDefaultImpl;
    }
    /**
     * onFailure is FIRST_CALL_TRANSACTION + 0 and onSuccess is + 1. If one peer swapped these or
     * inserted a method ahead of them, its onSuccess would arrive as the other peer's onFailure.
     */
    static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    /**
     * Registers only the first non-null default and returns true. Every later call returns false.
     */
    public static boolean setDefaultImpl(com.huawei.smarthome.plugin.communicate.IRemoteControlCallback impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.huawei.smarthome.plugin.communicate.IRemoteControlCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onFailure(int errcode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException;
  public void onSuccess(int errcode, java.lang.String errMsg, java.lang.String response) throws android.os.RemoteException;
}
