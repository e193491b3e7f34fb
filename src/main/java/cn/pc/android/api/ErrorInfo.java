/*
 * Carries a failed request's error code and request code, and passes between Android components as
 * a Parcelable. The code is kept as a decimal string, and getErrorMsg turns it into a short
 * English message. The write order in writeToParcel must match the read order in ErrorInfoCreator.
 */
package cn.pc.android.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>The class provides OnPCCallBackListener error message 
 */
public class ErrorInfo implements Parcelable {
	private String mCode;
	private int mRequestCode;
	/**
	 * Android finds this field by name when it rebuilds ErrorInfo objects from a Parcel.
	 */
	public final static Parcelable.Creator CREATOR = new ErrorInfoCreator();	

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCode() {
		return mCode;
	}
	
	public int getRequestCode() {
		return mRequestCode;
	}
	/**
	 * Setting error code
	 * 
	 * @param code
	 * 			  	The error code
	 */
	public void setCode(String code) {
		mCode = code;
	}	

	/**
	 * Setting request code 
	 * @param requestCode
	 * 			The request code
	 */
	public void setRequestCode(int requestCode) {
		mRequestCode = requestCode;
	}
	
	@Override
	public String toString() {
		return "ErrorInfo [mCode=" + mCode + ", mRequestCode="
				+ mRequestCode + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The string goes first and the int second, because readInfo reads them back in that
		// order.
		dest.writeString(mCode);
		dest.writeInt(mRequestCode);
	}
	/** Getting error message according to error code
	 * @param code
	 * 		  Error code
	 * */
	public static String getErrorMsg(String code) {
		// The code is parsed before any case is matched, so a null or non-numeric code throws
		// NumberFormatException instead of reaching default.
		switch (Integer.parseInt(code)) {
		case 10002001:
			return "Server Problem";
		case 20001001:
			return "Token not available ";
		case 20002001:
			return "Network connection Timeout";
		case 20002002:
			return "No Network connection ";
		case 20101001:
			return "Appkey not available ";
		case 20101002:
			return "Device number not available ";
		case 20101003:
			return "Userinfos not available ";
		case 20101004:
			return "Platform Type not available ";
		case 20102001:
			return "Service not available ";
		case 20301003:			
			return "Service not available";	
		case 20302001:
			return "Play  Video was not over";
		default:
			return "Unknown";
		}
	}
}
