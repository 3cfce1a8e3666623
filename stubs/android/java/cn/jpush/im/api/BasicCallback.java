// Stand-in for JMessage: the outcome of a request (code 0 is success).
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
