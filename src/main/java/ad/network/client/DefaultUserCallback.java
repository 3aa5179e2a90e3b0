package ad.network.client;

import ad.network.client.model.UserBeanCallback;

public class DefaultUserCallback extends UserBeanCallback {

}
