/*
 * Application subclass: the base onCreate runs first so RequestApplication records the context,
 * and then the instance is passed to ADHelper.setContext.
 */
package com.ixsavo.best;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.application.RequestApplication;

/** The remote app's Application: hands its context to the ad library before anything reads it. */
public class App extends RequestApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ADHelper.setContext(this);
    }
}
