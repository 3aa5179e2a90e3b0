package ad.network.client.model;

import ad.core.util.AdUtils;

public final class DefaultStringCallback extends StringCallback {

	// nobody waits for the answer: it is only logged
	@Override
	public void succeed(String result) {
		AdUtils.logInfo("DefaultStringCallback", "succeed " + result);
	}

	@Override
	public void fail(int code, Throwable e) {
		AdUtils.logInfo("DefaultStringCallback", "fail " + code + " " + (e == null ? "" : e.getMessage()));
	}
}
