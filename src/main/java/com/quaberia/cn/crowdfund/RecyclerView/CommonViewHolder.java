package com.quaberia.cn.crowdfund.RecyclerView;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;
import com.quaberia.cn.crowdfund.CustomViews.CountDownTimerText;
import com.quaberia.cn.crowdfund.CustomViews.ProgressView;

/**
 * 通用ViewHolder：按id缓存子View，并提供 convert 里用到的赋值方法。
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The child with viewId inside the row, cached after the first lookup.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextWithColor(int viewId, String text, int color) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setTextColor(color);
        return this;
    }

    /**
     * Loads url into the ImageView, with the light-gray placeholder while loading.
     */
    public CommonViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoad.load(itemView.getContext(), url, view);
        return this;
    }

    /**
     * Loads url into the ImageView; the view is empty until the image arrives.
     */
    public CommonViewHolder setImageUrlNoPlaceHolder(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoad.loadWithNoPlaceholder(itemView.getContext(), url, view);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int drawableRes) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableRes);
        return this;
    }

    /**
     * true makes the view VISIBLE, false GONE.
     */
    public CommonViewHolder setViewShow(int viewId, boolean show) {
        getView(viewId).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * color is a color value (not a resource id).
     */
    public CommonViewHolder setViewBackground(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setViewBackgroundImage(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * percent runs from 0 to 100; the view must be a ProgressView.
     */
    public CommonViewHolder setCustomProgressView(int viewId, float percent) {
        ProgressView view = getView(viewId);
        view.updatePercent(percent);
        return this;
    }

    /**
     * Countdown to the start time; the view must be a CountDownTimerText.
     */
    public CommonViewHolder setToStartTimerText(int viewId, String startTime, String endTime, int state) {
        CountDownTimerText view = getView(viewId);
        view.setMillisToStart(startTime, endTime, state);
        return this;
    }

    /**
     * Countdown to the end time; the view must be a CountDownTimerText.
     */
    public CommonViewHolder setCountDownTimerText(int viewId, String endTime, int state) {
        CountDownTimerText view = getView(viewId);
        view.setMillisInFuture(endTime, state);
        return this;
    }

    /**
     * Colors a round marker. A shape background keeps its shape and takes the color; any other
     * background is replaced by the plain color.
     */
    public CommonViewHolder setCircleViewColor(int viewId, int color) {
        View view = getView(viewId);
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
