/*
 * Runs on the handler's thread and turns a message from the request thread into a callback: what
 * chooses onResponse with true or false, or onError, and obj carries the text.
 */
package cn.net.dratelix.pdu.api;

import android.os.Handler;
import android.os.Message;

/**
 * 把Api请求线程发来的消息转成主线程上的回调
 */
class ApiMessageCallback implements Handler.Callback {
    private final Api api;

    ApiMessageCallback(Api api) {
        this.api = api;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String text = (String) msg.obj;
        if (msg.what == api.successWhat) {
            api.callBack.onResponse(text, true);
        } else if (msg.what == api.failWhat) {
            api.callBack.onResponse(text, false);
        } else if (msg.what == api.errorWhat) {
            api.callBack.onError(text);
        }
        // A message whose what matches none of the three codes is still consumed, with no
        // callback.
        return true;
    }
}
