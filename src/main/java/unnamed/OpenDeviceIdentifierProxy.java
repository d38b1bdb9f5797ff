package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OpenDeviceIdentifierProxy implements IInterface {
	private IBinder remote;

	public OpenDeviceIdentifierProxy(IBinder iBinder) {
		this.remote = iBinder;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	/**
	 * Returns null on any failure; because every Throwable is caught, both parcels are always
	 * recycled afterwards.
	 */
	public final String getOpenDeviceId() {
		Parcel parcel;
		String oaid;
		parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		oaid = null;
		try {
			parcel.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
			remote.transact(1, parcel, parcel1, 0);
			// Rethrows an exception sent back by the remote side before the string is read.
			parcel1.readException();
			oaid = parcel1.readString();
		} catch (Throwable e) {
			e.printStackTrace();
			oaid = null;
		}
		parcel.recycle();
		parcel1.recycle();
		return oaid;
	}
}
