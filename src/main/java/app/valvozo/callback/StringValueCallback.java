/*
 * A ValueCallback<String> that discards the value it receives, for use where a callback is
 * required.
 */
package app.valvozo.callback;

import android.webkit.ValueCallback;

public class StringValueCallback implements ValueCallback<String> {

    @Override
    public void onReceiveValue(String result) {
        // 忽略返回值
    }
}
