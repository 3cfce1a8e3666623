package cn.net.dratelix.pdu.api;

/**
 * Api调用的回调，在主线程执行
 */
public interface ApiCallBack {
    /**
     * @param json      解码后的响应文档
     * @param dpUpdated 响应是否已更新到DP
     */
    void onResponse(String json, boolean dpUpdated);

    /**
     * @param msg 网络或服务器错误信息
     */
    void onError(String msg);
}
