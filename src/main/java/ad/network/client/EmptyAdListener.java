/*
 * Implements StatusListener with empty handlers, for callers that must pass a listener but ignore
 * the status.
 */
package ad.network.client;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

import app.net.status.StatusListener;

public class EmptyAdListener implements StatusListener {
	@Override
	public void onStatus(ZYOFF _OFF) {

	}

	@Override
	public void onStatusFailure(int code, String msg) {

	}
}
