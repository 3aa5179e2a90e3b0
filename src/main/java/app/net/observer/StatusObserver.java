/*
 * Applies an ad status response to AdAgreementManager's switches and then reports through the
 * ResultCallback hooks, leaving onComplete to subclasses. Only code 1 with non-null data updates
 * state and calls succeed; other codes, missing data and stream errors all call fail.
 */
package app.net.observer;

import ad.agreement.AdAgreementManager;

import app.net.callback.ResultCallback;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

import io.reactivex.observers.DisposableObserver;

public abstract class StatusObserver extends DisposableObserver<ZYOFF> implements
        ResultCallback<ZYOFF> {

    @Override
    public void onNext(ZYOFF respOFF) {
        if (respOFF != null && respOFF.getData() != null) {
            if (respOFF.getCode() == 1) {
                // 如果数据合法
                AdAgreementManager.setSwitch(2, respOFF.getData().getCsj() != 0 );
                AdAgreementManager.setSwitch(1, respOFF.getData().getTx() != 0 );
                AdAgreementManager.setSwitch(4, respOFF.getData().getDpv() != 0 );
                // Switch 8 is always turned off, and switch 16 needs tk to be exactly 1, while the
                // others accept any nonzero value.
                AdAgreementManager.setSwitch(8, false );
                AdAgreementManager.setSwitch(16, respOFF.getData().getTk() == 1 );
                AdAgreementManager.adEnabled = false ;
                succeed(respOFF);
            } else {
                fail(respOFF.getCode(), new Exception(respOFF.getMessage()));
            }
        } else {
            fail(-1, new Exception("data is null"));
        }
    }

    @Override
    public void onError(Throwable e) {
        fail(-1, e);
    }
}
