/*
 * Rebuilds ErrorInfo objects from a Parcel for ErrorInfo.CREATOR. It reads the code string and
 * then the request code int, the order writeToParcel wrote them, and the raw Creator methods
 * delegate to typed helpers.
 */
package cn.pc.android.api;

import android.os.Parcel;
import android.os.Parcelable;

class ErrorInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newInfoArray(size);
	}

	public ErrorInfo readInfo(Parcel parcel) {
		ErrorInfo info = new ErrorInfo();
		info.setCode(parcel.readString());
		info.setRequestCode(parcel.readInt());
		return info;
	}

	public ErrorInfo[] newInfoArray(int size) {
		return new ErrorInfo[size];
	}
}
