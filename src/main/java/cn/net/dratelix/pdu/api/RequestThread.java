/*
 * Performs one Api request on its own thread with HttpURLConnection. It builds the URL and fields
 * through the Api, posts them form-encoded, decodes a 200 reply, feeds it to Dp.update and reports
 * the outcome to api.handler. Every path ends in one message: success or fail carrying the decoded
 * text, or error carrying a fixed text for a non-200 status or any exception.
 */
package cn.net.dratelix.pdu.api;

import android.os.Message;
import android.util.Log;

import cn.net.dratelix.pdu.AppConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

class RequestThread extends Thread {
    final Api api;

    RequestThread(Api api) {
        super();
        this.api = api;
    }

    @Override
    public void run() {

        try {
            String apiUrl = api.buildUrl();

            api.params = api.buildCommonParam();


            String jsonStr = api.toJson();
            Log.e(AppConfig.logTag, "unitkey=" + api.unitKey + ",apiUrl=" + apiUrl + ",未加密之前的p=" + api.rawParam + ",请求参数=" + jsonStr);

            URL url = new URL(apiUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Only the connect step is limited to ten seconds; no read timeout is set here.
            conn.setConnectTimeout(10 * 1000); //10秒超时
            //application/x-www-form-urlencoded
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            Map<String, String> params = new HashMap<String, String>();


            params.put(AppConfig.versionParam, api.params.appSecret);
            params.put(AppConfig.clientCodeParam, api.params.appChannel);
            params.put(AppConfig.updatedParam, api.params.dpStatus);
            params.put(AppConfig.pParam, api.params.encodedRawParam);
            params.put(AppConfig.sParam, api.params.encodedQueue);

            // The five fields become a form-encoded body with values escaped as UTF-8.
            StringBuffer stringBuffer = api.buildQueryString(params, "utf-8");


            // Uses the platform default charset; after URL escaping the text is ASCII, so the byte
            // count equals the character count.
            byte[] data = stringBuffer.toString().getBytes();

            conn.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            conn.setDoOutput(true);

            OutputStream outStream = conn.getOutputStream();

            outStream.write(data);
            //读取响应并解码
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                String result = StreamUtil.readString(inputStream);

                //将返回的结果解码
                result = api.decodeResponse(result.getBytes());

                //更新DP
                boolean updateDpResult = api.updateDp(result);

                // Matches by substring, so any key containing "startup" sets the flag, whether or
                // not the DP update succeeded.
                if (api.unitKey.contains("startup")) {
                    //初始化过启动DP
                    AppConfig.startupFlag = 1;
                }

                Message message = Message.obtain();
                message.what = updateDpResult ? api.successWhat : api.failWhat;
                message.obj = result;
                api.handler.sendMessage(message);

            } else {
                Message message = Message.obtain();
                message.what = api.errorWhat;
                message.obj = AppConfig.serverBusyText;
                api.handler.sendMessage(message);
            }


        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, including a NullPointerException when Pdu.init has not run, ends here
            // as an error message carrying the network error text.
            Message message = Message.obtain();
            message.what = api.errorWhat;
            message.obj = AppConfig.networkErrorText;
            api.handler.sendMessage(message);


            Log.e(AppConfig.logTag, "网络GG了，原因=" + e.toString());
        }
    }
}
