package cn.pc.android.api;

/**The class provides request error listener.
 * */
public interface OnPCCallBackListener { 
	
/** Request unsuccessful callback function 
 * 	@param info 
 * 			The  error code
 * */
	public void OnFailed(ErrorInfo info);
}
