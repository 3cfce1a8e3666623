/*
 * Runs on OkHttp's callback thread: it reads and decodes a 200 body, passes it to api.updateDp,
 * and posts the outcome to api.handler, so the user's callback runs on the handler's thread.
 */
package cn.net.dratelix.pdu.api;

import android.os.Message;

import java.io.IOException;

import cn.net.dratelix.pdu.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Api.request2的OkHttp回调，与RequestThread一样解码响应、更新DP并通知主线程
 */
class ResponseCallback implements Callback {
    private final Api api;

    ResponseCallback(Api api) {
        this.api = api;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        send(api.errorWhat, AppConfig.networkErrorText);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any other status, including other 2xx codes, is reported as a server-busy error, and the
        // body is not read.
        if (response.code() != 200) {
            send(api.errorWhat, AppConfig.serverBusyText);
            return;
        }
        String result = api.decodeResponse(response.body().string().getBytes());
        boolean updated = api.updateDp(result);
        // Any unit key containing startup sets the global startup flag before the message goes
        // out.
        if (api.unitKey.contains("startup")) {
            AppConfig.startupFlag = 1;
        }
        // The decoded text is sent either way; only the code tells the two cases apart.
        send(updated ? api.successWhat : api.failWhat, result);
    }

    private void send(int what, String obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        api.handler.sendMessage(message);
    }
}
