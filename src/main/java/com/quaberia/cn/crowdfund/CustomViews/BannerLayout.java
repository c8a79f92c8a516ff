/*
 * Shows a row of swipeable images inside a frame. The constructor creates one ViewPager that fills
 * the layout. setViewUrls builds an ImageView for each URL, starts each image load and swaps in a
 * fresh adapter that holds those views. A tap on a page is routed through that page's captured
 * index to whatever listener is stored at tap time, so setViewUrls and setBannerOnItemClick may be
 * called in either order. The adapter adds and removes the same ImageView instances as the pager
 * asks.
 */
package com.quaberia.cn.crowdfund.CustomViews;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：一个 ViewPager，每页一张按 URL 加载的图片，点击回调页码。不自动翻页。
 */
public class BannerLayout extends FrameLayout {

    public interface onBannerItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Created once in the constructor and reused; each setViewUrls call replaces only its adapter.
     */
    private final ViewPager mViewPager;
    private onBannerItemClickListener mItemClickListener;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows one page per URL, in list order, starting again from the first page. The list is
     * copied, so later changes to it need another call.
     */
    public void setViewUrls(List<String> urls) {
        // A null list leaves this empty, so the pager gets an adapter with zero pages and shows
        // nothing.
        List<ImageView> views = new ArrayList<>();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                // Copy of the loop index for the anonymous listener; with three URLs the pages
                // report 0, 1 and 2.
                final int pos = i;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so a listener set after setViewUrls still works.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(pos);
                        }
                    }
                });
                ImageLoad.load(getContext(), urls.get(i), imageView);
                views.add(imageView);
            }
        }
        // Setting a new adapter drops the pages built by the previous call.
        mViewPager.setAdapter(new BannerPagerAdapter(views));
    }

    /**
     * pos given to the listener is the index of the tapped page's URL.
     */
    public void setBannerOnItemClick(onBannerItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Static, so it holds no reference to the layout and owns only the view list.
     */
    private static class BannerPagerAdapter extends PagerAdapter {
        private final List<ImageView> mViews;

        BannerPagerAdapter(List<ImageView> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, since instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mViews.get(position);
            // Adds the prebuilt view for this position instead of creating one; destroyItem takes
            // it out again when the pager releases the page.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
