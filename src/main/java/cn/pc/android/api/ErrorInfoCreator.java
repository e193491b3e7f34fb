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

	/**
	 * Reads the fields in the order writeToParcel writes them, so changing one side breaks the
	 * other.
	 */
	public ErrorInfo readInfo(Parcel parcel) {
		ErrorInfo mInfo = new ErrorInfo();
		mInfo.setCode(parcel.readString());
		mInfo.setRequestCode(parcel.readInt());
		return mInfo;
	}

	public ErrorInfo[] newInfoArray(int size) {
		return new ErrorInfo[size];
	}
}
