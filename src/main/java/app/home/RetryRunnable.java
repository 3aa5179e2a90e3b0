/*
 * Reruns the goods request of its callback's fragment with the retry count raised by one.
 */
package app.home;

public class RetryRunnable implements Runnable {
    public final SubCatCallback callback;

    public RetryRunnable(SubCatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        //子类目再重新请求一次
        callback.fragment.loadGoods(callback.retryCount + 1);
    }
}
