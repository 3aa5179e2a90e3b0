/*
 * Runs an image carousel. The setters configure a ViewPager and fill imageUrls, and start()
 * attaches an adapter that builds one ImageView per page through the BannerLoader. A main-thread
 * Handler repeats playTask every DELAY_TIME ms to move one page on. playing records whether
 * autoplay is wanted, so detaching from the window stops the task and reattaching restarts it.
 * Call setImages and setImageLoader before start().
 */
package com.zx.taokesdk.core.other.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import sdk.taoke.lib.common.util.BannerLoader;

/**
 * Image carousel: a ViewPager of images drawn by a BannerLoader, turning to the next image every
 * few seconds after start() and wrapping round at the end.
 */
public class Banner extends FrameLayout {

    /** Banner style without any page indicator. */
    public static final int NOT_INDICATOR = 0;

    /**
     * Milliseconds between page turns, and also the wait before the first turn.
     */
    private static final int DELAY_TIME = 2000;

    private final ViewPager viewPager;
    /**
     * Entries reach the loader unchanged, so they may be urls or anything else the BannerLoader
     * accepts.
     */
    private final List<Object> imageUrls = new ArrayList<>();
    private BannerLoader imageLoader;
    private int bannerStyle = NOT_INDICATOR;
    /**
     * Bound to the main looper, so playTask touches the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 image nothing moves, but the task still reschedules itself. With three
            // images, from page 2 the next page is (2 + 1) % 3 = 0; it is set without smooth
            // scroll, so the pager jumps back instead of sliding over page 1.
            if (imageUrls.size() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % imageUrls.size();
                viewPager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only NOT_INDICATOR (0) is drawn: the screens show their own page counter.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(BannerLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs a public no-argument constructor; any failure is printed and the
            // pager keeps its previous transformer.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Adds rather than replaces, so calling this twice keeps both listeners.
        viewPager.addOnPageChangeListener(listener);
        return this;
    }

    public Banner setImages(List<?> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        return this;
    }

    /**
     * Shows the images set so far from the first one and starts turning the pages.
     */
    public Banner start() {
        // A new adapter each time, so calling start() again shows the current imageUrls from the
        // first page.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing first keeps a single pending task, so repeated calls never turn pages twice per
        // period.
        handler.removeCallbacks(playTask);
        playing = true;
        handler.postDelayed(playTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the task without clearing playing, so onAttachedToWindow can resume it.
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startAutoPlay();
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a loader, the page stays an empty ImageView.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
