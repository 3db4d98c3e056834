/*
 * Defines a Binder IPC contract with three calls: two take a package name and return an int, and
 * one takes a host name and returns a boolean. A service process extends Stub and implements the
 * three methods, and a client passes the IBinder it holds to Stub.asInterface and calls methods on
 * the result. Each Proxy call writes the interface token and one string into a Parcel, sends it
 * under a fixed transaction code, then reads an exception marker and an int. onTransact reads and
 * writes the same fields in the same order, so codes, field order and descriptor must stay
 * identical on both ends.
 */
package com.skt.tservice.utility;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITserviceUtilityService extends android.os.IInterface
{
    public static abstract class Stub extends android.os.Binder implements com.skt.tservice.utility.ITserviceUtilityService
    {
        /**
         * Interface token written by every Proxy call and checked by every Stub case; since it
         * differs from the _LGE and _PT descriptors, a proxy for one of those interfaces is
         * refused by this Stub.
         */
        private static final java.lang.String DESCRIPTOR = "com.skt.tservice.utility.ITserviceUtilityService";
        /**
         * Transaction codes shared by Proxy and onTransact; changing a number on one side only
         * would route calls to the wrong method. Numbering starts at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_appEnable = 1;
        static final int TRANSACTION_appDisable = 2;
        static final int TRANSACTION_enableIMS = 3;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it when caller and service share a process.
         */
        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, or the object itself when the binder is local and
         * implements this interface, so those calls skip Parcel marshalling. Otherwise it wraps
         * the remote binder in a new Proxy.
         */
        public static com.skt.tservice.utility.ITserviceUtilityService asInterface(IBinder obj)
        {
            com.skt.tservice.utility.ITserviceUtilityService retValue = null;
            
            if (obj == null)
            {
                retValue =  null;
            }
            else
            {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if ( (iin != null) && (iin instanceof com.skt.tservice.utility.ITserviceUtilityService) )
                    retValue =  ((com.skt.tservice.utility.ITserviceUtilityService)iin);
                else
                    retValue =  new Proxy( obj );
            }
            
            return retValue;
        }
        
        /**
         * The Stub is the Binder itself, so it returns this rather than a wrapped reference.
         */
        public IBinder asBinder()
        {
            return this;
        }
        
        /**
         * Reads arguments in the order Proxy wrote them, then writes a no-exception marker before
         * the result, which Proxy consumes with readException and readInt in the same order;
         * handled codes return true.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean retValue = true;
            switch (code)
            {
            // Answers the standard descriptor query; no interface token is checked for it.
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                break;
            }
            case TRANSACTION_appEnable:
            {
                // Throws SecurityException when the caller's token is not DESCRIPTOR, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                String enablePackageName = data.readString();
                int _result = this.appEnable(enablePackageName);
                reply.writeNoException();
                reply.writeInt(_result);
                break;
            }
            case TRANSACTION_appDisable:
            {
                data.enforceInterface(DESCRIPTOR);
                String disablePackageName = data.readString();
                int _result = this.appDisable( disablePackageName );
                reply.writeNoException();
                reply.writeInt(_result);
                break;
            }
            case TRANSACTION_enableIMS:
            {
                data.enforceInterface(DESCRIPTOR);
                String hostName = data.readString();
                boolean _result = this.enableIMS( hostName );
                reply.writeNoException();
                // The boolean crosses as an int, 1 for true and 0 for false.
                reply.writeInt(_result ? 1 : 0);
                break;
            }
            default:
                // Any other code goes to Binder.onTransact, whose result is returned unchanged.
                retValue = super.onTransact(code, data, reply, flags);
                break;
            }

            return retValue;
        }

        /**
         * Client-side implementation used when the service is in another process; each call blocks
         * in transact until the reply arrives, because flags are 0 rather than FLAG_ONEWAY.
         */
        private static class Proxy implements com.skt.tservice.utility.ITserviceUtilityService
        {
            /**
             * Binder every call is sent through, fixed by the constructor.
             */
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
            public int appEnable(java.lang.String enablePackageName) throws android.os.RemoteException
            {
                // Both parcels come from a pool and are recycled in finally even when transact or
                // readException throws, so neither may be touched after return.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(enablePackageName);
                    mRemote.transact(Stub.TRANSACTION_appEnable, _data, _reply, 0);
                    // Rethrows an exception the service side recorded; otherwise the int result
                    // follows in the reply.
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int appDisable(java.lang.String disablePackageName) throws android.os.RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString( disablePackageName );
                    mRemote.transact(Stub.TRANSACTION_appDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean enableIMS(java.lang.String hostName) throws android.os.RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // This initial false is never returned on its own: if the reply cannot be read,
                // the exception leaves the method first.
                boolean _result = false;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString( hostName );
                    mRemote.transact(Stub.TRANSACTION_enableIMS, _data, _reply, 0);
                    _reply.readException();
                    {
                        int iRet = _reply.readInt();
                        // Any nonzero value counts as true, not only the 1 that onTransact writes.
                        _result = (iRet != 0);
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }

    /**
     * The int an implementation returns reaches the caller unchanged; its meaning is set by the
     * implementing class.
     */
    public int appEnable(java.lang.String enablePackageName) throws android.os.RemoteException;
    
    public int appDisable(java.lang.String disablePackageName) throws android.os.RemoteException;
    
    /**
     * Result travels as 1 or 0 and is turned back into a boolean by Proxy.
     */
    public boolean enableIMS(java.lang.String hostName) throws android.os.RemoteException;
}
