/*
 * Client side of a Binder interface that fetches an OAID string and its limit-tracking flag from
 * another service. Stub.asInterface turns a connected IBinder into an OaidService: the local
 * object when in the same process, otherwise a Proxy that turns each call into a Parcel
 * transaction. Each Proxy call writes the interface token and transacts with a fixed code. If the
 * transaction is not handled and a default implementation is set, the call goes to that default.
 * Otherwise the result is read from the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the OpenDeviceIdentifierService that provides the OAID.
 */
public interface OaidService extends IInterface
{
    
    /** Local-side IPC stub class. */
    abstract class Stub extends Binder implements OaidService
    {
        /**
         * Interface token written at the head of every transaction; it must match the token the
         * service expects for the call to be accepted.
         */
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
        
        /**
         * Cast an IBinder object into an OaidService interface,
         * generating a proxy if needed.
         */
        public static OaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the binder holds the real implementation, so it is returned
            // directly and no IPC takes place.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof OaidService) {
                return (OaidService) iin;
            }
            return new Proxy(binder);
        }
        
        /** Get the default implementation used when a transaction is not handled. */
        public static OaidService getDefaultImpl() {
            // Null unless something assigns Proxy.defaultImpl; consulted only when transact
            // returns false.
            return Proxy.defaultImpl;
        }
        
        static class Proxy implements OaidService
        {
            /** Default implementation. */
            public static OaidService defaultImpl;
            
            /** Remote binder to communicate with. */
            private IBinder remote;
            
            /** Construct the proxy with the specified <code>remote</code>. */
            Proxy(IBinder remote) {
                this.remote = remote;
            }
            
            /** Get the remote binder of the proxy. */
            @Override
            public IBinder asBinder() {
                return remote;
            }
            
            @Override
            public String getOaid() throws RemoteException {
                // Both parcels come from the system pool and are recycled in the finally block,
                // including on the early return through the default implementation.
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    
                    // Transaction code 1 selects getOaid; the codes here must match the codes the
                    // service dispatches on.
                    boolean isRemoteTransact = remote
                            .transact(1, data, _reply, 0);
                    
                    if (!isRemoteTransact && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().getOaid();
                        return result;
                    }
                    // Rethrows any exception the service wrote into the reply before the result is
                    // read.
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return result;
            }
            
            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    
                    // Code 2 selects the limit-tracking query.
                    boolean _status = remote.transact(2, _data,
                                                      _reply, 0);
                    
                    if (!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().isOaidTrackLimited();
                        return _result;
                    }
                    _reply.readException();
                    // Booleans cross the Parcel as ints: 0 is false, any other value is true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
    
    String getOaid() throws RemoteException;
    
    boolean isOaidTrackLimited() throws RemoteException;
}
