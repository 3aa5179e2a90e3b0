package app.net.callback;

/**
 * Every outcome goes to either succeed or fail, where fail carries a numeric code.
 */
public interface ResultCallback<T> {

    /**
     * 业务层面成功回调
     */
    void succeed(T t);

    /**
     * 业务层面失败回调
     *
     * @param code 返回码
     * @param e    异常
     */
     void fail(int code, Throwable e);

}
