/*
 * Defines a one-method Binder interface that returns an int permission value from another process.
 * Clients turn a service's IBinder into the interface with Stub.asInterface. A serving process
 * subclasses Stub and implements getPermitTserviceUtility, which onTransact calls when transaction
 * code 1 arrives. Proxy writes the interface token, sends the transaction and reads back either an
 * exception or the int result, so both sides must agree on DESCRIPTOR and the transaction number.
 */
package com.skt.tservice.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for one remote call. Stub runs in the serving process and Proxy marshals calls
 * from clients.
 */
public interface ITserviceIPCService extends android.os.IInterface
{
    public static abstract class Stub extends android.os.Binder implements com.skt.tservice.service.ITserviceIPCService
    {
        private static final java.lang.String DESCRIPTOR = "com.skt.tservice.service.ITserviceIPCService";
        /**
         * Transaction codes must match on both sides. Changing this number breaks clients built
         * with the old value.
         */
        static final int TRANSACTION_getPermitTserviceUtility = 1;

        public Stub()
        {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static com.skt.tservice.service.ITserviceIPCService asInterface(IBinder obj)
        {
            com.skt.tservice.service.ITserviceIPCService retValue = null;
            
            if (obj == null)
            {
                retValue =  null;
            }
            else
            {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Within the serving process, the Stub itself is returned and calls are plain
                // method calls. From another process, a Proxy wraps the binder and each call
                // crosses processes.
                if ( (iin != null) && (iin instanceof com.skt.tservice.service.ITserviceIPCService) )
                    retValue =  ((com.skt.tservice.service.ITserviceIPCService)iin);
                else
                    retValue =  new Proxy( obj );
            }
            
            return retValue;
        }
        
        public IBinder asBinder()
        {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean retValue = true;
            switch (code)
            {
            // INTERFACE_TRANSACTION is the framework's query for the descriptor. Replying with it
            // lets callers confirm which interface the binder serves.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                break;
            }
            case TRANSACTION_getPermitTserviceUtility:
            {
                // Throws SecurityException when the caller's token does not equal DESCRIPTOR, so a
                // mismatched client is rejected before the method runs.
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getPermitTserviceUtility();
                // The reply order, a no-exception marker and then the int, must match what Proxy
                // reads.
                reply.writeNoException();
                reply.writeInt(_result);
                break;
            }
            default:
                retValue = super.onTransact(code, data, reply, flags);
                break;
            }

            return retValue;
        }

        private static class Proxy implements com.skt.tservice.service.ITserviceIPCService
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            
            public IBinder asBinder()
            {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public int getPermitTserviceUtility() throws android.os.RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: transact returns after the remote side
                    // has written the reply.
                    mRemote.transact(Stub.TRANSACTION_getPermitTserviceUtility, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply; otherwise the
                    // int result follows.
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally
                {
                    // Parcels come from a shared pool and are returned in finally, even when the
                    // transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }

    public int getPermitTserviceUtility() throws android.os.RemoteException;
}
