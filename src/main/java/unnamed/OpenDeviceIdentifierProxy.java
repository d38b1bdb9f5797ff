/*
 * Wraps a remote Binder service and fetches one identifier string through a synchronous
 * transaction, returning null on any failure.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OpenDeviceIdentifierProxy implements IInterface {
	private IBinder remote;

	public OpenDeviceIdentifierProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	public final String getOpenDeviceId() {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String oaid = null;
		try {
			data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
			// Transaction code 1 with flags 0 blocks for the reply; readException rethrows a
			// remote error, which the catch turns into null.
			remote.transact(1, data, reply, 0);
			reply.readException();
			oaid = reply.readString();
		} catch (Throwable e) {
			e.printStackTrace();
			oaid = null;
		}
		data.recycle();
		reply.recycle();
		return oaid;
	}
}
