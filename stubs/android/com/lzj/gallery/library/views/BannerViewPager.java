/*
 * Shows a ViewPager page of Glide-loaded images for each url, set up through chained calls and
 * then finishConfig. finishConfig should come after addStartTimer, because it reads seconds to
 * post the first move. It removes any move already posted, so a second call leaves one timer
 * running. Each move goes forward one page, wraps to page 0 only with loop, and otherwise stops
 * re-posting.
 */
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the banner view of the com.lzj.gallery library, which no registry serves: a
 * pager of images loaded with Glide that moves on by itself every given seconds and reports the
 * position tapped.
 */
public class BannerViewPager extends ViewPager {
    private List<String> urls = new ArrayList<>();
    private boolean loop;
    private int seconds;
    private int radius;
    private OnClickBannerListener listener;
    private final Runnable next = this::next;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The image urls; with loop the last page moves on to the first. */
    public BannerViewPager initBanner(List<String> urls, boolean loop) {
        this.urls = urls;
        this.loop = loop;
        return this;
    }

    /** The gap between pages and the padding on both sides, through which the next pages show. */
    public BannerViewPager addPageMargin(int pageMargin, int sidePadding) {
        setPageMargin(pageMargin);
        setPadding(sidePadding, 0, sidePadding, 0);
        setClipToPadding(false);
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        this.seconds = seconds;
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        this.radius = radius;
        return this;
    }

    /** Shows the images and starts the timer. */
    public BannerViewPager finishConfig() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                image.setClipToOutline(true);
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                });
                Glide.with(getContext()).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(next);
        if (seconds > 0) {
            postDelayed(next, seconds * 1000L);
        }
        return this;
    }

    public void addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
    }

    private void next() {
        if (getCurrentItem() + 1 < urls.size()) {
            setCurrentItem(getCurrentItem() + 1);
        } else if (loop) {
            setCurrentItem(0);
        } else {
            return;
        }
        postDelayed(next, seconds * 1000L);
    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }
}
