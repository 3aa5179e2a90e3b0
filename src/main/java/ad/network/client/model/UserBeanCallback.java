/*
 * Fixes the parsed type to a ResultBean of UserBean and leaves all result handling to subclasses.
 */
package ad.network.client.model;

import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.by.zhangying.adhelper.https.entity.UserBean;

import app.net.callback.ParsedCallback;

public abstract class UserBeanCallback extends ParsedCallback<ResultBean<UserBean>> {


}
