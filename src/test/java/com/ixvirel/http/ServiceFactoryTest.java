/*
 * Checks the Retrofit services built by ServiceFactory and EduServiceFactory end to end. A JDK
 * HttpServer on a free loopback port answers three paths, and it is started once for the class and
 * stopped after it. Each call is composed with ExceptionDisposeTransformer and subscribed with a
 * BaseSubscriber, and await polls until onNext or onError has filled an Outcome. The tests cover
 * unwrapping data, mapping envelope codes and HTTP statuses to ErrorType values, a refused
 * connection, empty data becoming null, and a reply with no Content-Type.
 */
package com.ixvirel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvirel.bean.HttpResult;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.http.exception.ErrorType;
import com.ixvirel.subscribers.BaseSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * A Retrofit service from ServiceFactory / EduServiceFactory against a loopback server that
 * answers with the HttpResult envelope, an HTTP status or nothing at all.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {

    /**
     * The query names are fixed to code and data because the handlers cut the values after a
     * five-character prefix.
     */
    interface Api {
        @GET("envelope")
        Observable<HttpResult<String>> envelope(@Query("code") int code, @Query("data") String data);

        @GET("status")
        Observable<HttpResult<String>> status(@Query("code") int code);

        @GET("bare")
        Observable<HttpResult<String>> bare();
    }

    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks the system for a free port, which is read back once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // envelope?code=C&data=D answers {"errorCode":C,"message":"m C","data":D};
        // status?code=C answers that HTTP status.
        server.createContext("/envelope", exchange -> {
            // Expects code first and data second, in the order Retrofit writes the parameters, and
            // substring(5) drops "code=" and "data=".
            String[] q = exchange.getRequestURI().getQuery().split("&");
            String code = q[0].substring(5);
            String data = q[1].substring(5);
            // data is inserted as raw JSON, so callers pass it already quoted: envelope(401,
            // "null") gives {"errorCode":401,"message":"m 401","data":null}.
            byte[] body = ("{\"errorCode\":" + code + ",\"message\":\"m " + code + "\",\"data\":" + data + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/status", exchange -> {
            // Sends the requested status with a body that has no errorCode, so only the HTTP
            // status can drive the mapping.
            int code = Integer.parseInt(exchange.getRequestURI().getQuery().substring(5));
            byte[] body = "{\"message\":\"denied\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // bare answers the envelope with data "bare" and no Content-Type header.
        server.createContext("/bare", exchange -> {
            byte[] body = "{\"errorCode\":0,\"message\":\"m 0\",\"data\":\"bare\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Result of one subscription: the data, or the ApiException that reached onError. */
    static class Outcome {
        /**
         * Set by either callback, so await can tell a finished call from one that timed out; data
         * can be null even when done is true.
         */
        boolean done;
        String data;
        ApiException error;
    }

    static Outcome await(Observable<HttpResult<String>> call) throws InterruptedException {
        Outcome outcome = new Outcome();
        call.compose(ExceptionDisposeTransformer.<String>getInstance())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        outcome.data = s;
                        outcome.done = true;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        outcome.error = e;
                        outcome.done = true;
                    }
                });
        // Polls for up to 500 rounds of 10 ms, about 5 seconds, and idles the main looper each
        // round so callbacks posted to it run. On timeout it returns with done false.
        for (int i = 0; i < 500 && !outcome.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return outcome;
    }

    @Test
    public void successUnwrapsDataAndServerCodesMapToTheirTypes() throws Exception {
        Api api = ServiceFactory.createService(base, Api.class);
        // errorCode 0 is success, so the subscriber gets the unwrapped data.
        assertEquals("hello", await(api.envelope(0, "\"hello\"")).data);

        // Pairs of server errorCode and expected ErrorType; 403 and 7 have no type of their own
        // and both give OPERATE_ERROR, and every error keeps the server's message.
        int[][] codes = {{401, ErrorType.UNAUTHORIZED}, {411, ErrorType.BALANCE_NOT_ENOUGH},
                {520, ErrorType.THIRD_UN_BIND}, {403, ErrorType.OPERATE_ERROR}, {7, ErrorType.OPERATE_ERROR}};
        for (int[] c : codes) {
            ApiException e = await(api.envelope(c[0], "null")).error;
            assertEquals(c[1], e.code);
            assertEquals("m " + c[0], e.error_message);
        }
    }

    @Test
    public void eduServiceFactoryGoesThroughTheSameEnvelope() throws Exception {
        Api api = EduServiceFactory.createService(base, Api.class);
        assertEquals("edu", await(api.envelope(0, "\"edu\"")).data);
    }

    @Test
    public void httpAndNetworkFailuresReachOnErrorAsMappedTypes() throws Exception {
        Api api = ServiceFactory.createService(base, Api.class);
        // An HTTP 401 status is expected to arrive as code 1005.
        assertEquals(1005, await(api.status(401)).error.code);
        assertEquals(ErrorType.OPERATE_ERROR, await(api.status(403)).error.code);
        // A 404 is given the fixed message below rather than the body's "denied".
        ApiException notFound = await(api.status(404)).error;
        assertEquals(ErrorType.HTTP_ERROR, notFound.code);
        assertEquals("服务器异常，请稍后再试", notFound.error_message);

        int closed;
        // Binds a free port and closes it at once, so the connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Api nobody = ServiceFactory.createService("http://127.0.0.1:" + closed + "/", Api.class);
        assertEquals(ErrorType.NETWORD_ERROR, await(nobody.envelope(0, "\"x\"")).error.code);
    }

    @Test
    public void responseInterceptorTurnsEmptyDataIntoNull() throws Exception {
        Api api = ServiceFactory.createService(base, Api.class);
        // Empty array, empty object, empty string and an array holding one empty object all reach
        // onNext as null rather than onError.
        for (String empty : new String[]{"[]", "{}", "\"\"", "[{}]"}) {
            Outcome outcome = await(api.envelope(0, empty));
            assertNull(outcome.error);
            assertEquals(true, outcome.done);
            assertNull(outcome.data);
        }
    }

    @Test
    public void aReplyWithoutContentTypeIsStillRead() throws Exception {
        Api api = ServiceFactory.createService(base, Api.class);
        // The body is read as JSON even though the reply has no Content-Type header.
        assertEquals("bare", await(api.bare()).data);
    }
}
