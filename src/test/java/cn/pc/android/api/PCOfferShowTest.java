/*
 * Checks the SDK entry points against the fixture, whose setup has already called initSdk with
 * test-appkey. It covers initSdk's argument checks, that a second init is ignored until destory,
 * what WallVideoShow.destory clears, and ErrorInfo's message lookup and Parcel round trip.
 */
package cn.pc.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;

import cn.pc.android.SdkTestBase;
import cn.pc.android.lib.net.AuthorizeRequest;
import cn.pc.android.wall_video.api.WallVideoShow;

public class PCOfferShowTest extends SdkTestBase {

    @Test(expected = IllegalArgumentException.class)
    public void initSdkRefusesANullContext() {
        PCOfferShow.initSdk(null, "key", "p");
    }

    @Test(expected = IllegalArgumentException.class)
    public void initSdkRefusesAnEmptyAppkey() {
        PCOfferShow.initSdk(host, "", "p");
    }

    @Test
    public void aRepeatedInitChangesNothingUntilDestory() {
        // Setup has already initialised with test-appkey, so this call is ignored and the stored
        // key stays the same.
        PCOfferShow.initSdk(host, "other-key", "p");
        assertEquals("test-appkey", AuthorizeRequest.appKey);

        // Once destory clears the initialised flag, the next initSdk takes the new key.
        PCOfferShow.destory();
        assertFalse(AuthorizeRequest.initialized);
        PCOfferShow.initSdk(host, "other-key", "p");
        assertEquals("other-key", AuthorizeRequest.appKey);
    }

    @Test
    public void wallVideoDestoryResetsCloseButtonListenerAndToken() {
        // The token and close flag are set to values that destory has to undo, so the asserts
        // below show it resets them.
        AuthorizeRequest.token = "t";
        WallVideoShow.setShowClose(false);
        WallVideoShow.destory();
        assertTrue(WallVideoShow.isShowClose());
        assertNull(WallVideoShow.mVideoPlayListener);
        assertNull(AuthorizeRequest.token);
        assertFalse(AuthorizeRequest.initialized);
    }

    @Test
    public void errorInfoGivesMessagesAndSurvivesAParcel() {
        assertEquals("Server Problem", ErrorInfo.getErrorMsg("10002001"));
        assertEquals("Service not available ", ErrorInfo.getErrorMsg("20102001"));
        assertEquals("Unknown", ErrorInfo.getErrorMsg("20002004"));

        ErrorInfo info = new ErrorInfo();
        info.setCode("20302001");
        info.setRequestCode(7);
        // The info is written, the parcel is rewound to position 0 and read back through CREATOR;
        // without the rewind the read would start after the written data.
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ErrorInfo read = (ErrorInfo) ErrorInfo.CREATOR.createFromParcel(parcel);
        assertEquals("20302001", read.getCode());
        assertEquals(7, read.getRequestCode());
    }
}
