package com.cyveno.common.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyveno.common.OkHttpException;
import com.cyveno.common.entity.DriverLoginReceive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisposeDataHandleTest {

    private HttpServer server;
    private String base;
    private volatile String lastBody;

    /** A server that answers each path with a fixed reply and keeps the last request body. */
    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastBody = IOUtils.toString(exchange.getRequestBody(), "UTF-8");
                String path = exchange.getRequestURI().getPath();
                int status = 200;
                String reply;
                if (path.equals("/ok")) {
                    reply = "{\"success\":\"0000\",\"rpc_msg\":\"修改成功\"}";
                } else if (path.equals("/login")) {
                    reply = "{\"success\":\"0000\",\"sessionid\":\"S1\",\"driver_car_flag\":1,\"driver\":{\"id\":\"7\"}}";
                } else if (path.equals("/lost")) {
                    reply = "{\"success\":\"MLL-0000000003\",\"msg\":\"未登录或者登录超时\"}";
                } else if (path.equals("/html")) {
                    reply = "<html>error</html>";
                } else {
                    status = 500;
                    reply = "";
                }
                byte[] bytes = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Sends the request and returns what reached the listener: the success value or the exception. */
    private Object send(Request request, Class<?> clazz) throws InterruptedException {
        final Object[] outcome = new Object[1];
        final boolean[] onMain = new boolean[1];
        DisposeDataListener listener = new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                outcome[0] = responseObj;
            }

            @Override
            public void onFailure(Object reasonObj) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                outcome[0] = reasonObj;
            }
        };
        CommonOkHttpClient.post(request, clazz == null ? new DisposeDataHandle(listener) : new DisposeDataHandle(listener, clazz));
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback on the main thread", onMain[0]);
        return outcome[0];
    }

    @Test
    public void successRepliesReachOnSuccessAsJsonOrMappedClass() throws Exception {
        RequestParams params = new RequestParams();
        params.put("name", "13800000000");
        params.put("client_name", null);

        JSONObject json = (JSONObject) send(CommonRequest.createPostJsonRequest(base + "/ok", params), null);
        assertEquals("修改成功", json.getString("rpc_msg"));
        assertEquals("13800000000", new JSONObject(lastBody).getString("name"));

        DriverLoginReceive login = (DriverLoginReceive) send(CommonRequest.createPostJsonRequest(base + "/login", params), DriverLoginReceive.class);
        assertEquals("S1", login.sessionid);
        assertEquals(1, login.driver_car_flag);
        assertEquals("7", login.driver.id);

        RequestParams form = new RequestParams();
        form.put("service_name", "FOR_ECOMMERCE_MORE_VERSION");
        form.put("cust_id", null);
        send(CommonRequest.createPostRequest(base + "/ok", form, ""), null);
        assertEquals("service_name=FOR_ECOMMERCE_MORE_VERSION", lastBody);
    }

    @Test
    public void everyOtherReplyReachesOnFailureWithCodeAndText() throws Exception {
        RequestParams params = new RequestParams();

        OkHttpException lost = (OkHttpException) send(CommonRequest.createPostJsonRequest(base + "/lost", params), DriverLoginReceive.class);
        assertEquals("MLL-0000000003", lost.getEcode());
        assertEquals("未登录或者登录超时", lost.getEmsg());

        OkHttpException status = (OkHttpException) send(CommonRequest.createPostJsonRequest(base + "/missing", params), null);
        assertEquals("500", status.getEcode());

        OkHttpException notJson = (OkHttpException) send(CommonRequest.createPostJsonRequest(base + "/html", params), null);
        assertEquals(DisposeDataHandle.JSON_ERROR, notJson.getEcode());

        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        OkHttpException down = (OkHttpException) send(CommonRequest.createPostJsonRequest("http://127.0.0.1:" + port + "/ok", params), null);
        assertEquals(DisposeDataHandle.NETWORK_ERROR, down.getEcode());
    }
}
