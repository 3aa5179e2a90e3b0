package ad.network.client.model;

import com.by.zhangying.adhelper.https.entity.ResultBean;

import app.net.callback.ParsedCallback;
import app.net.callback.ResultCallback;

public abstract class StringCallback
	extends ParsedCallback<ResultBean<String>>
	implements ResultCallback<String> {

}
