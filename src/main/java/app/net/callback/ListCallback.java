/*
 * Turns an HTTP response into calls on four overridable hooks, for list APIs whose envelope holds
 * a code, list, total and msg. parseNetworkResponse reads the body as a string, and onResponse
 * hands it to parseResponse. parseResponse parses it into TKGenericListResultBean; for code 0000
 * it passes the list string to onSuccess and then, with the total, to onListLoaded, and any other
 * code goes to onFailure with the server message. Transport errors reach onFailure through
 * onError, followed by onNetworkTimeout for timeout and unresolved-host messages.
 */
package app.net.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import app.http.callback.Callback;
import com.zx.taokesdk.core.bean.TKGenericListResultBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 响应Json对象为如下格式的接口解析回调
 * ListCallback callback = new ListCallback(){
 *
 * @Override public void onSuccess(String list) {
 * //Fastjson.parseArray(list,XXBean.class)
 * }
 * @Override public void onListLoaded(long total, String list) {
 * //Fastjson.parseArray(list,XXBean.class)
 * }
 * @Override public void onFailure(String code, Exception e) {
 * //Show error message:code + e.getMessage()
 * }
 * }
 *
 *
 * <p>成功时先调用onSuccess()，再调用onListLoaded()。</P>
 */
public class ListCallback extends Callback<String> {

    public void onSuccess(String list) {

    }

    public void onListLoaded(long total, String list) {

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

            TKGenericListResultBean responseBean = JSON.parseObject(data, TKGenericListResultBean.class, Feature.InitStringFieldAsEmpty);

            if (responseBean == null) {
                onFailure("-1", new Exception("data is null or parse error."));
                return;
            }

            String code = responseBean.getCode();
            // total is read before the code check but is passed on only for code 0000.
            long total = responseBean.getTotal();
            if (code.equals("0000")) {
                String itemData = responseBean.getList();
                // Both hooks run inside this try, so an exception from onSuccess skips
                // onListLoaded and is reported as code -2.
                onSuccess(itemData);
                onListLoaded(total, itemData);
            } else {
                String message = responseBean.getMsg();
                // A missing msg becomes a fixed placeholder, so the failure's exception always
                // carries a message.
                if (TextUtils.isEmpty(message)) {
                    message = "no message!";
                }
                onFailure(code, new Exception(message));
            }
        } catch (Exception e) {
            // Catches parse errors as well as exceptions thrown by a subclass's hooks.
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
