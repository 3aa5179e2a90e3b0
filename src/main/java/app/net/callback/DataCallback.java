/*
 * Turns an HTTP response into calls on three overridable hooks, for APIs that wrap their payload
 * in a code, data and msg envelope. parseNetworkResponse reads the body as a string, and
 * onResponse hands it to parseResponse. parseResponse parses it into TKGenericDataResultBean and
 * calls onSuccess with the data string when the code is 0000, or onFailure with the code and
 * message otherwise. Transport errors reach onFailure through onError, followed by
 * onNetworkTimeout for timeout and unresolved-host messages.
 */
package app.net.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import app.http.callback.Callback;
import com.zx.taokesdk.core.bean.TKGenericDataResultBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 响应Json对象为如下格式的接口解析回调
 * DataCallback callback = new DataCallback(){
 *
 * @Override public void onSuccess(String data) {
 * //Fastjson.parseObject(data,XXBean.class)
 * }
 * @Override public void onFailure(String code, Exception e) {
 * //Show error message:code + e.getMessage()
 * }
 * }
 *
 * <p>"code":"0000","data":{},"msg":""</P>
 *
 */
public class DataCallback extends Callback<String> {

    public void onSuccess(String data) {

    }

    public void onFailure(String code, Exception e) {

    }

    public void onNetworkTimeout() {

    }

    public void parseResponse(String data) {
        try {
            // The literal text null counts as empty, just like an empty body.
            if (TextUtils.isEmpty(data) || data.equals("null")) {
                onFailure("-1", new Exception("data is null or parse error."));
                return;
            }
            TKGenericDataResultBean responseBean = JSON.parseObject(data, TKGenericDataResultBean.class, Feature.InitStringFieldAsEmpty);

            if (responseBean == null) {
                onFailure("-1", new Exception("data is null or parse error."));
                return;
            }

            String code = responseBean.getCode();

            if (code.equals("0000")) {
                String itemData = responseBean.getData();
                onSuccess(itemData);
            } else {
                String message = responseBean.getMsg();
                if (TextUtils.isEmpty(message)) {
                    // A missing msg becomes a fixed placeholder, so the failure's exception always
                    // carries a message.
                    message = "no message!";
                }
                onFailure(code, new Exception(message));
            }
        } catch (Exception e) {
            // onSuccess runs inside this try, so an exception thrown by a subclass's onSuccess
            // also lands here as code -2.
            onFailure("-2", e);
        }
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The request id becomes the failure code (id 3 gives "3") before the timeout check runs.
        // In that check && binds tighter than ||, so a host message counts only when it holds both
        // phrases.
        onFailure(id + "", e);
        // timeouts and unresolvable hosts are reported as network timeouts
        if (e != null && e.getMessage() != null
                && ((e.getMessage().contains("java.net.SocketTimeoutException")) || e.getMessage().contains("timeout")
                || e.getMessage().contains("Unable to resolve host") && e.getMessage().contains("No address associated with hostname")))
            onNetworkTimeout();
    }

    @Override
    public void onResponse(String response, int id) {
        parseResponse(response);
    }
}
