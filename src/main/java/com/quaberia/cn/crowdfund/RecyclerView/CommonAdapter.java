package com.quaberia.cn.crowdfund.RecyclerView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用适配器：单一条目布局，支持头部、尾部、空布局、点击/长按和上拉加载更多。
 *
 * Rows in order: the header (all header views stacked), then the data rows or the empty view, then
 * the load-more row while it is active, then the footer (the last footer view added).
 *
 * Data list: the constructor copies the list it is given, so a caller that keeps adding pages to
 * its own list next to notifyDataChangedAfterLoadMore(List, boolean) does not add them twice.
 * setNewData and setItems keep the given list itself; later changes through the adapter (remove,
 * load-more appends, clearAllData) then also change that list.
 *
 * Positions given to convert and to the click listeners are data indexes (header excluded).
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_EMPTY = 0x10000222;
    private static final int TYPE_LOADING = 0x10000333;
    private static final int TYPE_FOOTER = 0x10000444;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onLongItemClick(View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private OnRecyclerViewItemClickListener mItemClickListener;
    private OnRecyclerViewItemLongClickListener mItemLongClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    private int mPageSize = -1;
    /** true from a load-more request until the caller reports its result. */
    private boolean mLoadingMore = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        mLayoutInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /**
     * Fills one data row. position is the index of item in getData().
     */
    protected abstract void convert(CommonViewHolder helper, T item, int position);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /**
     * Shows data (kept by reference) in place of the current rows. A pending load-more is
     * forgotten; whether load-more is enabled is left as it was.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Same as setNewData.
     */
    public void setItems(List<T> data) {
        setNewData(data);
    }

    /**
     * Removes the row at data index position.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Enables or disables load-more. It only starts once the list holds at least pageSize rows,
     * so a first page that is still loading (or a short last page) does not trigger it.
     */
    public void openLoadMore(int pageSize, boolean enable) {
        mPageSize = pageSize;
        mLoadMoreEnable = enable;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Ends the current load-more; isNextLoad false switches load-more off until openLoadMore.
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mLoadMoreEnable = isNextLoad;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Appends data, then as notifyDataChangedAfterLoadMore(boolean).
     */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    /**
     * Replaces all rows with a copy of data, then as notifyDataChangedAfterLoadMore(boolean).
     */
    public void clearDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    private boolean isLoadMoreShown() {
        return mLoadMoreEnable && mLoadMoreListener != null && mPageSize > 0
                && !isEmptyShown() && mData.size() >= mPageSize;
    }

    /**
     * Called when the load-more row is bound, i.e. the list was scrolled to its end. The listener
     * gets one call per loading cycle, posted so that it never runs inside a RecyclerView layout.
     */
    private void requestLoadMore() {
        if (mLoadingMore || !isLoadMoreShown()) {
            return;
        }
        mLoadingMore = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    // ---------------------------------------------------------------- header, footer, empty

    /**
     * Header views are stacked vertically in one row above the data.
     */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = createStackLayout();
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * The footer is one row below the data; a later call replaces it (callers add the same footer
     * again on every load, and the empty view or "no more" view in turn).
     */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = createStackLayout();
        }
        mFooterLayout.removeAllViews();
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    /**
     * Takes the footer row away, as a refresh that opens load-more again does with "no more".
     */
    public void removeAllFooterView() {
        if (mFooterLayout != null) {
            mFooterLayout.removeAllViews();
        }
        notifyDataSetChanged();
    }

    /**
     * Shown in place of the data rows while there are none. A later call replaces the view.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(mContext);
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView != null) {
            mEmptyLayout.addView(emptyView);
        }
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private LinearLayout createStackLayout() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // ---------------------------------------------------------------- click listeners

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount();
        count += isEmptyShown() ? 1 : mData.size();
        count += isLoadMoreShown() ? 1 : 0;
        count += getFooterLayoutCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return TYPE_HEADER;
        }
        int rest = position - headerCount;
        if (isEmptyShown()) {
            if (rest == 0) {
                return TYPE_EMPTY;
            }
            rest -= 1;
        } else {
            if (rest < mData.size()) {
                return TYPE_ITEM;
            }
            rest -= mData.size();
        }
        if (isLoadMoreShown() && rest == 0) {
            return TYPE_LOADING;
        }
        return TYPE_FOOTER;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new CommonViewHolder(detach(mHeaderLayout));
            case TYPE_FOOTER:
                return new CommonViewHolder(detach(mFooterLayout));
            case TYPE_EMPTY:
                return new CommonViewHolder(detach(mEmptyLayout));
            case TYPE_LOADING:
                return new CommonViewHolder(createLoadingView());
            default:
                View itemView = mLayoutInflater.inflate(mLayoutResId, parent, false);
                final CommonViewHolder holder = new CommonViewHolder(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition() - getHeaderLayoutCount();
                        if (mItemClickListener != null && index >= 0 && index < mData.size()) {
                            mItemClickListener.onItemClick(v, index);
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int index = holder.getAdapterPosition() - getHeaderLayoutCount();
                        if (mItemLongClickListener != null && index >= 0 && index < mData.size()) {
                            return mItemLongClickListener.onLongItemClick(v, index);
                        }
                        return false;
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_ITEM) {
            int index = position - getHeaderLayoutCount();
            convert(holder, mData.get(index), index);
        } else if (viewType == TYPE_LOADING) {
            requestLoadMore();
        }
    }

    /**
     * The header, footer and empty rows reuse one container view each; it is taken off a former
     * parent before a new holder wraps it.
     */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private View createLoadingView() {
        FrameLayout layout = new FrameLayout(mContext);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
