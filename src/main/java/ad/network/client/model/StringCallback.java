/*
 * Unwraps a ResultBean of String. Code 1 calls succeed with the data, even when it is null. Any
 * other code fails with the server message, a null bean fails with -1100, and transport errors
 * fail with -1200.
 */
package ad.network.client.model;

import com.by.zhangying.adhelper.https.entity.ResultBean;

import ad.agreement.GsonProvider;
import app.net.callback.ParsedCallback;
import app.net.callback.ResultCallback;

public abstract class StringCallback
	extends ParsedCallback<ResultBean<String>>
	implements ResultCallback<String> {

	@Override
	public void handleResult(ResultBean<String> bean) {
		if (bean == null) {
			handleFailure(-1100, GsonProvider.beanNullError);
		} else if (bean.getCode() == 1) {
			succeed(bean.getData());
		} else {
			handleFailure(bean.getCode(), new Exception(bean.getMessage()));
		}
	}

	@Override
	public void handleFailure(int errCode, Throwable t) {
		fail(errCode, t);
	}

	@Override
	public void handleError(Throwable t) {
		fail(-1200, t);
	}

}
