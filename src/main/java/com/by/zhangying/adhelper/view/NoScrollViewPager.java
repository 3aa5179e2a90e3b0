/*
 * A ViewPager whose swipe paging can be switched off. While noScroll is true, which is the
 * default, it neither intercepts nor handles touch events, so touches still reach the pages.
 * setCurrentItem still changes pages from code.
 */
package com.by.zhangying.adhelper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    public boolean noScroll=true;//true，禁止滑动
    public  NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the child views and any parent, so no drag ever
        // starts here.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
    public void setNoScroll(boolean noScroll)
    {
        this.noScroll = noScroll;
    }
}
