package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.ixvirel.bean.HttpResult;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.http.exception.ErrorType;
import com.ixvirel.subscribers.BaseSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app's own Api and ServiceFactory against the back-end stand-in, reached by the placeholder
 * host names through the hosts file.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    interface Common {
        @POST("common/getCitySite")
        Observable<HttpResult<List<Map<String, String>>>> citySites();

        @FormUrlEncoded
        @POST("common/platformClauseContent")
        Observable<HttpResult<String>> clause(@Field("id") String id);
    }

    @Before
    public void startBackend() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    static void loopUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private final boolean[] done = {false};
    private Object result;

    private <T> void subscribe(Observable<HttpResult<T>> call) throws InterruptedException {
        call.compose(ExceptionDisposeTransformer.<T>getInstance()).subscribe(new BaseSubscriber<T>() {
            @Override
            public void onNext(T t) {
                result = t;
                done[0] = true;
            }

            @Override
            protected void onError(ApiException e) {
                result = e;
                done[0] = true;
            }
        });
        loopUntil(done);
    }

    @Test
    public void businessCallIsAnsweredThroughTheEnvelope() throws Exception {
        subscribe(ServiceFactory.createService(Common.class).citySites());
        List<?> sites = (List<?>) result;
        assertEquals(3, sites.size());
        assertEquals("郑州", ((Map<?, ?>) sites.get(0)).get("name"));

        // The vote host's base URL makes paths that begin with "//".
        done[0] = false;
        subscribe(ServiceFactory.createService("http://vote-api.example//member/app/", Common.class).clause("5"));
        assertTrue(((String) result).contains("用户协议"));
    }

    @Test
    public void errorAnswerReachesOnErrorAsItsType() throws Exception {
        subscribe(ServiceFactory.createService(Common.class).clause("99"));
        assertEquals(ErrorType.OPERATE_ERROR, ((ApiException) result).code);
    }

    private String[] request(String unitKey) throws InterruptedException {
        String[] answer = new String[2];
        new Api(unitKey, "", "{\"no\":\"1\"}", new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                answer[0] = json;
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                answer[1] = message;
                done[0] = true;
            }
        }).request();
        loopUntil(done);
        return answer;
    }

    @Test
    public void pduRequestLandsInTheStoreAndTheCallback() throws Exception {
        Pdu.init(RuntimeEnvironment.getApplication(), "a_1.0.0.0", "org818", "http://app.service.example");
        String[] answer = request("startup_first");
        assertTrue(answer[0].contains("\"rt\":{\"s\":true"));
        assertEquals("1700000000", Pdu.dp.get("c.dpstatus.updated"));
        assertTrue(Pdu.dp.get("c.other.html").contains("{body_content}"));
    }

    @Test
    public void pduRefusesAnUnknownClient() throws Exception {
        Pdu.init(RuntimeEnvironment.getApplication(), "a_1.0.0.0", "nobody", "http://app.service.example");
        String[] answer = request("startup_first");
        assertEquals(null, answer[0]);
        assertEquals("服务器忙", answer[1]);
    }
}
