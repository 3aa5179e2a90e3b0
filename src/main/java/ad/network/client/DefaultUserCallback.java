/*
 * Logs the outcome of a user request instead of passing it on: the result code, or the failure
 * code and message, goes to AdUtils.logInfo.
 */
package ad.network.client;

import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.by.zhangying.adhelper.https.entity.UserBean;

import ad.core.util.AdUtils;
import ad.network.client.model.UserBeanCallback;

public class DefaultUserCallback extends UserBeanCallback {

	// nobody waits for the answer: it is only logged
	@Override
	public void handleResult(ResultBean<UserBean> bean) {
		AdUtils.logInfo("DefaultUserCallback", "result " + (bean == null ? "null" : bean.getCode()));
	}

	@Override
	public void handleFailure(int code, Throwable throwable) {
		AdUtils.logInfo("DefaultUserCallback", "failure " + code + " " + (throwable == null ? "" : throwable.getMessage()));
	}

	@Override
	public void handleError(Throwable throwable) {
		// Calls throwable.getMessage() without a null check, so a non-null throwable is expected
		// here.
		AdUtils.logInfo("DefaultUserCallback", "error " + throwable.getMessage());
	}
}
