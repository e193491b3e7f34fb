/*
 * Drives the SDK's request chain against the server and checks which RPC methods it calls and
 * which codes reach the listener. loadFirstPage builds a WallVideoManager and a list request,
 * starts them and idles the main looper until the first callback arrives. methodsCalled lists the
 * server's recorded calls in arrival order. Other cases push failures and replies straight into
 * the error and result handlers.
 */
package cn.pc.android.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import cn.pc.android.SdkTestBase;
import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.module.BaseModule;
import cn.pc.android.lib.net.type.ServiceType;
import cn.pc.android.lib.util.DeviceInfo;
import cn.pc.android.lib.util.NetworkUtil;
import cn.pc.android.wall_video.loader.WallVideoListsRequest;
import cn.pc.android.wall_video.loader.WallVideoManager;
import cn.pc.android.wall_video.model.WallVideoListsBean;
import cn.pc.android.wall_video.query.ConfigHelper;

public class RequestChainTest extends SdkTestBase {
    /**
     * Filled by listener with the parsed object on success or the error code string on failure.
     */
    private final List<Object> results = new ArrayList<>();
    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccess(int requestCode, Object obj) {
            results.add(obj);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            results.add(errorInfo.getCode());
        }
    };

    /**
     * init comes before start, and results is cleared just before start, so get(0) is the first
     * callback of this load.
     */
    private Object loadFirstPage() {
        BaseModule module = new WallVideoManager();
        module.init(host, ServiceType.WALL_VIDEO, listener);
        WallVideoListsRequest request = new WallVideoListsRequest(host, listener);
        request.setRequestId("user-1");
        results.clear();
        module.start(host, 0, request);
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    private List<String> methodsCalled() {
        List<String> methods = new ArrayList<>();
        // Each recorded call is a JSON object with a method member; the list keeps the order the
        // server received them.
        server.calls.forEach(call -> methods.add(call.get("method").getAsString()));
        return methods;
    }

    @Test
    public void chainAuthorizesChecksServicesSavesConfigThenLoads() {
        // A catalog value set before loading flows into the saved config, which ConfigHelper reads
        // back as 4.
        server.catalog.addProperty("wall_video_log_syn_num", 4);
        List page = (List) loadFirstPage();
        assertEquals(List.of("authorize", "serviceInit", "wallVideoInit", "wallVideoLists"), methodsCalled());
        assertEquals(6, page.size());
        assertEquals("Ocean Run", ((WallVideoListsBean) page.get(0)).getW_video_name());
        assertEquals(4, ConfigHelper.getLogSyncNum(host));

        // Within its ttl the token is reused and the chain goes straight to the request
        server.calls.clear();
        loadFirstPage();
        assertEquals(List.of("wallVideoLists"), methodsCalled());
    }

    @Test
    public void anExpiredTokenIsFetchedAgain() throws Exception {
        // The catalog ttl is lowered so that, after the short sleep, the second load finds the
        // token expired and begins with authorize.
        server.catalog.addProperty("ttl", 10);
        loadFirstPage();
        Thread.sleep(5);
        server.calls.clear();
        loadFirstPage();
        assertEquals("authorize", methodsCalled().get(0));
    }

    @Test
    public void aDisabledServiceGives20102001() {
        // With the service flag set to 0 the chain stops before listing, and the listener receives
        // 20102001.
        server.catalog.getAsJsonObject("services").addProperty("wall_video", 0);
        assertEquals("20102001", loadFirstPage());
    }

    @Test
    public void anUnknownHostGives20002002() {
        // The reserved .invalid top-level domain never resolves, so the failure is an unknown
        // host.
        System.setProperty(NetworkUtil.SERVER_PROPERTY, "http://no-such-host.invalid");
        assertEquals("20002002", loadFirstPage());
    }

    @Test
    public void failuresAndRepliesMapToCodes() {
        // The invoker carries requestCode 5, and the overridden onError records each report as
        // code/requestCode.
        RequestInvoker invoker = new RequestInvoker(5, new WallVideoListsRequest(host, listener) {
            @Override
            public void onError(ErrorInfo info) {
                results.add(info.getCode() + "/" + info.getRequestCode());
            }
        });
        // Traced by the expected list: timeout gives 20002001, unknown host 20002002, any other
        // IOException 20002003, reply code 10005 gives 10002001, 20301001 passes through
        // unchanged, and a null result gives 20002004.
        new RequestErrorHandler(invoker).onError("m", new SocketTimeoutException("slow"));
        new RequestErrorHandler(invoker).onError("m", new UnknownHostException("nowhere"));
        new RequestErrorHandler(invoker).onError("m", new java.io.IOException("reset"));
        new RequestResultHandler(invoker).onResult("{\"code\":10005}", null);
        new RequestResultHandler(invoker).onResult("{\"code\":20301001}", null);
        // A result that is no JSON object with a code is a bad reply
        new RequestResultHandler(invoker).onResult(null, null);
        // waitFor idles the looper until all six reports are in, so any posted to it are delivered
        // before the order is compared.
        waitFor(() -> results.size() == 6);
        assertEquals(List.of("20002001/5", "20002002/5", "20002003/5", "10002001/5", "20301001/5", "20002004/5"), results);

        // A reply the request can't parse gives 20002004
        results.clear();
        WallVideoListsRequest request = new WallVideoListsRequest(host, listener);
        request.setChain(new RequestChain());
        // With an empty RequestChain attached, a reply whose code is -1 reaches the listener as
        // 20002004.
        request.onSuccess(0, "{\"code\":-1}");
        assertEquals(List.of("20002004"), results);
    }

    @Test
    public void theIpLookupFillsTheDeviceParams() {
        // The ip parameter appears only once the lookup finishes, so the test polls until it does;
        // against the local server it reads 127.0.0.1.
        waitFor(() -> DeviceInfo.getInstance().buildParams(host).get("ip") != null);
        assertEquals("127.0.0.1", DeviceInfo.getInstance().buildParams(host).get("ip"));
    }
}
