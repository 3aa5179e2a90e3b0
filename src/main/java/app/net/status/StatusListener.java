/*
 * Receives a ZYOFF status on success, or a failure code and message.
 */
package app.net.status;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

public interface StatusListener {

    void onStatus(ZYOFF status);

    void onStatusFailure(int code, String msg) ;

}
