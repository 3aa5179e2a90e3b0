package ad.network.client.model;

public final class DefaultStringCallback extends StringCallback {

}
