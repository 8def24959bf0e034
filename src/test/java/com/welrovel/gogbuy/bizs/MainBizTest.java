/*
 * Sends MainBiz.getApk to a MockWebServer and checks what reaches the callback. A JSON answer
 * arrives as a ResponseBean whose data is kept as a JSON tree, and a body that is not JSON ends in
 * onFailure. The getApk helper idles the main looper while it waits, because BaseBiz posts its
 * callback there.
 */
package com.welrovel.gogbuy.bizs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welrovel.gogbuy.Looping;
import com.welrovel.gogbuy.base.MyCallBack;
import com.welrovel.gogbuy.bean.ResponseBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainBizTest {
    private final MockWebServer server = new MockWebServer();
    private ResponseBean response;
    private String failure;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void getApk(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        MainBiz biz = new MainBiz();
        biz.GET_APK = server.url("/v/latest").toString();
        biz.getApk(new MyCallBack() {
            @Override
            public void onSuccess(ResponseBean bean) {
                response = bean;
            }

            @Override
            public void onFailure(String message) {
                failure = message;
            }
        });
        // Looping.until fails the test as timed out if neither callback runs within ten seconds.
        Looping.until(() -> response != null || failure != null);
    }

    @Test
    public void getApkHandsBackTheServersAnswer() throws Exception {
        getApk("{\"code\":200,\"message\":\"ok\",\"data\":{\"version\":\"2.0.0\",\"forceUpdate\":1}}");

        assertEquals("/v/latest", server.takeRequest().getPath());
        assertNull(failure);
        assertEquals(200, response.code);
        assertEquals("ok", response.message);
        // data stays a JSON tree that callers map themselves, as MainActivity does into ApkBean.
        assertEquals("2.0.0", response.data.getAsJsonObject().get("version").getAsString());
    }

    @Test
    public void anAnswerThatIsNoJsonIsAFailure() throws Exception {
        getApk("<html>bad gateway</html>");

        assertNull(response);
        // Exactly one request was made: a failed parse is not retried.
        assertEquals(1, server.getRequestCount());
    }
}
