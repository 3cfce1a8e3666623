/*
 * Plain holder for the five values Api sends as form fields, filled by buildCommonParam.
 */
package cn.net.dratelix.pdu.api;

public class RequestParams {

    public String appSecret;//  应用secret
    public String appChannel;//  应用程序渠道
    public String dpStatus;//  dp更新状态
    public String encodedRawParam;//  编码后的独立参数
    public String encodedQueue;//  编码后的提交队列
}
