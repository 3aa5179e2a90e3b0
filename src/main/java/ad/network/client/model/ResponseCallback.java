/*
 * Passes the parsed response straight to succeed without checking any code; failures keep their
 * code, and transport errors fail with -1200.
 */
package ad.network.client.model;

import app.net.callback.ParsedCallback;
import app.net.callback.ResultCallback;

/**
 * 网络请求默认回调
 * 需要指定返回类型
 *
 */
public abstract class ResponseCallback<T> extends ParsedCallback<T> implements ResultCallback<T> {
	@Override
	public void handleError(Throwable t) {
		fail(-1200, t);
	}

	@Override
	public void handleResult(T result) {
		succeed(result);
	}

	@Override
	public void handleFailure(int errCode, Throwable t) {
		fail(errCode, t);
	}

}
