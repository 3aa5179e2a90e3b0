/*
 * Turns an agreement reply into succeed or fail. Code 1 with data succeeds. A null bean fails with
 * -1100 and code 1 without data with -1101. Code 0 fails with a null throwable, any other code
 * with the server message, and transport errors with -1200.
 */
package ad.network.client.model;

import com.by.zhangying.adhelper.https.entity.AgrtsBean;
import com.by.zhangying.adhelper.https.entity.ResultBean;

import ad.agreement.GsonProvider;
import app.net.callback.ParsedCallback;
import app.net.callback.ResultCallback;

public abstract class AgreementCallback extends ParsedCallback<ResultBean<AgrtsBean>>
	implements ResultCallback<AgrtsBean> {

	@Override
	public void handleResult(ResultBean<AgrtsBean> bean) {
		if (bean == null) {
			handleFailure(-1100, GsonProvider.beanNullError);
		} else if (bean.getCode() == 1) {
			if (bean.getData() == null) {
				handleFailure(-1101, GsonProvider.dataNullError);
			} else {
				succeed(bean.getData());
			}
		} else if (bean.getCode() == 0) {
			handleFailure(bean.getCode(), null);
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
