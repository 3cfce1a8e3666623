// Stand-in for JMessage: the outcome of a request with a value (code 0 is success).
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
