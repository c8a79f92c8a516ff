/*
 * Search screen for news, with three parts. A search box opens the results screen for typed text.
 * A grid of tags is fetched over HTTP and each tag opens the results screen for that tag. Up to
 * three recently read articles are loaded from the "news_history" preferences and shown newest
 * first. initData wires all three after view binding, so every bound field must already be set.
 * The tag list mData is shared by the network callback, the grid adapter and the grid click
 * handler. mHistoryData is filled once from preferences and read by both the row display and the
 * row click handler.
 */
package com.quaberia.cn.crowdfund.News;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.AppBase.BaseApplication;
import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;
import com.quaberia.cn.crowdfund.CustomViews.SearchView;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.ListNewsData;
import com.quaberia.cn.datalibrary.ListNewsTagData;
import com.quaberia.cn.httpcore.HttpClientCallback;
import com.quaberia.cn.httpcore.HttpClientReq;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity extends BaseActivity {

    @Bind(R.id.grid_view)
    GridView mGridView;
    @Bind(R.id.search_view)
    SearchView mSearchView;
    @Bind(R.id.text_history_detail)
    TextView mTextHistoryDetail;
    @Bind(R.id.image_news_item_1)
    ImageView mImageNewsItem1;
    @Bind(R.id.text_news_title_item_1)
    TextView mTextNewsTitleItem1;
    @Bind(R.id.text_news_abstract_item_1)
    TextView mTextNewsAbstractItem1;
    @Bind(R.id.image_author_item_1)
    ImageView mImageAuthorItem1;
    @Bind(R.id.text_author_name_item_1)
    TextView mTextAuthorNameItem1;
    @Bind(R.id.text_article_time_item_1)
    TextView mTextArticleTimeItem1;
    @Bind(R.id.layout_item_history_1)
    RelativeLayout mLayoutItemHistory1;
    @Bind(R.id.image_news_item_2)
    ImageView mImageNewsItem2;
    @Bind(R.id.text_news_title_item_2)
    TextView mTextNewsTitleItem2;
    @Bind(R.id.text_news_abstract_item_2)
    TextView mTextNewsAbstractItem2;
    @Bind(R.id.image_author_item_2)
    ImageView mImageAuthorItem2;
    @Bind(R.id.text_author_name_item_2)
    TextView mTextAuthorNameItem2;
    @Bind(R.id.text_article_time_item_2)
    TextView mTextArticleTimeItem2;
    @Bind(R.id.layout_item_history_2)
    RelativeLayout mLayoutItemHistory2;
    @Bind(R.id.image_news_item_3)
    ImageView mImageNewsItem3;
    @Bind(R.id.text_news_title_item_3)
    TextView mTextNewsTitleItem3;
    @Bind(R.id.text_news_abstract_item_3)
    TextView mTextNewsAbstractItem3;
    @Bind(R.id.image_author_item_3)
    ImageView mImageAuthorItem3;
    @Bind(R.id.text_author_name_item_3)
    TextView mTextAuthorNameItem3;
    @Bind(R.id.text_article_time_item_3)
    TextView mTextArticleTimeItem3;
    @Bind(R.id.layout_item_history_3)
    RelativeLayout mLayoutItemHistory3;
    /**
     * Fixed phrases handed to the search view as suggestions on start.
     */
    private String[] mSuggestions = {"天安", "天安数码城", "众筹", "房地产"};
    /**
     * Starts empty, so the grid shows nothing until the tag request succeeds. Grid positions index
     * straight into this list.
     */
    private ArrayList<ListNewsTagData> mData = new ArrayList<>();
    /**
     * Filled only by readHistoryData, in stored order. It can hold more than three entries, but
     * only indices 0 to 2 are ever displayed or opened.
     */
    private ArrayList<ListNewsData.DataBean> mHistoryData = new ArrayList<>();
    protected ImageAdapter mGridViewAdapter;
    public BaseApplication mApplication;
    public HttpClientReq mHttpClientReq;

    /**
     * Layout whose ids the generated binder resolves into the fields above.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_search;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Order matters here: the adapter is set on the grid before the tag request is sent, so a
     * reply can notify an adapter that is already attached.
     */
    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0);
        mSearchView.setSuggestions(mSuggestions);
        mSearchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearchViewClosed() {
                // Closing the search view ends the whole screen, not just the search box.
                finish();
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The results screen receives the raw query under "Key". The grid path below sends
                // "Tag" and "Id" instead, which lets the results screen tell the two apart.
                Bundle bundle = new Bundle();
                bundle.putString("Key", query);
                startActivity(NewSearchResultActivity.class, bundle);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mGridViewAdapter = new ImageAdapter(this);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position comes from the adapter, which counts mData, so it is always a valid
                // index here.
                bundle.putString("Tag", mData.get(position).getName());
                bundle.putString("Id", mData.get(position).getId());
                startActivity(NewSearchResultActivity.class, bundle);
            }
        });
        mApplication = (BaseApplication) getApplication();
        mHttpClientReq = mApplication.getHttpClientReq();
        // Results are appended with addAll rather than replacing the list, so the tags land once
        // per initData call.
        mHttpClientReq.getNewsTagListData(new HttpClientCallback<List<ListNewsTagData>>() {

            @Override
            public void onSuccess(List<ListNewsTagData> result) {
                mData.addAll(result);
                // The adapter reads mData directly on each getView, so this call alone makes the
                // new tags appear.
                mGridViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error, String message) {

            }
        });
        // Runs after the request is only started, so history rows are filled without waiting for
        // the tags.
        initHistoryData();
    }

    /**
     * Shows the newest stored entries first. The highest index goes in row 1, and rows with no
     * entry are hidden. For size 2: row 1 shows entry 1, row 2 shows entry 0, and row 3 is gone.
     * For size 5, only entries 2, 1 and 0 are shown, so entries 3 and 4 never appear.
     */
    private void initHistoryData() {
        int size = readHistoryData();
        if (size == 0) {
            // With no history all three rows are hidden, and the detail text tells the user there
            // are no browsing records yet.
            mLayoutItemHistory1.setVisibility(View.GONE);
            mLayoutItemHistory2.setVisibility(View.GONE);
            mLayoutItemHistory3.setVisibility(View.GONE);
            mTextHistoryDetail.setText("您还未有浏览记录");
        } else if (size == 1) {
            // Only entry 0 exists, so it goes in row 1 and rows 2 and 3 are hidden.
            mLayoutItemHistory2.setVisibility(View.GONE);
            mLayoutItemHistory3.setVisibility(View.GONE);
            // Image paths are stored relative, so each is prefixed with BASE_URL before loading.
            // Author portraits use the variant without a placeholder image.
            ImageLoad.load(this, AppContans.BASE_URL + mHistoryData.get(0).getPhoto(), mImageNewsItem1);
            mTextNewsTitleItem1.setText(mHistoryData.get(0).getTitle());
            mTextNewsAbstractItem1.setText(mHistoryData.get(0).getThePaper());
            ImageLoad.loadWithNoPlaceholder(this, AppContans.BASE_URL + mHistoryData.get(0).getAuthorPortrait(), mImageAuthorItem1);
            mTextAuthorNameItem1.setText(mHistoryData.get(0).getAuthorName());
            mTextArticleTimeItem1.setText(DataUtils.covertNewsData(mHistoryData.get(0).getCreateTime()));
        } else if (size == 2) {
            // Two entries: only row 3 is hidden, and the newer entry 1 takes the top row.
            mLayoutItemHistory3.setVisibility(View.GONE);

            ImageLoad.load(this, AppContans.BASE_URL + mHistoryData.get(1).getPhoto(), mImageNewsItem1);
            mTextNewsTitleItem1.setText(mHistoryData.get(1).getTitle());
            mTextNewsAbstractItem1.setText(mHistoryData.get(1).getThePaper());
            ImageLoad.loadWithNoPlaceholder(this, AppContans.BASE_URL + mHistoryData.get(1).getAuthorPortrait(), mImageAuthorItem1);
            mTextAuthorNameItem1.setText(mHistoryData.get(1).getAuthorName());
            mTextArticleTimeItem1.setText(DataUtils.covertNewsData(mHistoryData.get(1).getCreateTime()));

            ImageLoad.load(this, AppContans.BASE_URL + mHistoryData.get(0).getPhoto(), mImageNewsItem2);
            mTextNewsTitleItem2.setText(mHistoryData.get(0).getTitle());
            mTextNewsAbstractItem2.setText(mHistoryData.get(0).getThePaper());
            ImageLoad.loadWithNoPlaceholder(this, AppContans.BASE_URL + mHistoryData.get(0).getAuthorPortrait(), mImageAuthorItem2);
            mTextAuthorNameItem2.setText(mHistoryData.get(0).getAuthorName());
            mTextArticleTimeItem2.setText(DataUtils.covertNewsData(mHistoryData.get(0).getCreateTime()));
        } else {
            // Three or more entries: all rows stay visible and show entries 2, 1 and 0, whatever
            // the stored count beyond three.
            ImageLoad.load(this, AppContans.BASE_URL + mHistoryData.get(2).getPhoto(), mImageNewsItem1);
            mTextNewsTitleItem1.setText(mHistoryData.get(2).getTitle());
            mTextNewsAbstractItem1.setText(mHistoryData.get(2).getThePaper());
            ImageLoad.loadWithNoPlaceholder(this, AppContans.BASE_URL + mHistoryData.get(2).getAuthorPortrait(), mImageAuthorItem1);
            mTextAuthorNameItem1.setText(mHistoryData.get(2).getAuthorName());
            mTextArticleTimeItem1.setText(DataUtils.covertNewsData(mHistoryData.get(2).getCreateTime()));

            ImageLoad.load(this, AppContans.BASE_URL + mHistoryData.get(1).getPhoto(), mImageNewsItem2);
            mTextNewsTitleItem2.setText(mHistoryData.get(1).getTitle());
            mTextNewsAbstractItem2.setText(mHistoryData.get(1).getThePaper());
            ImageLoad.loadWithNoPlaceholder(this, AppContans.BASE_URL + mHistoryData.get(1).getAuthorPortrait(), mImageAuthorItem2);
            mTextAuthorNameItem2.setText(mHistoryData.get(1).getAuthorName());
            mTextArticleTimeItem2.setText(DataUtils.covertNewsData(mHistoryData.get(1).getCreateTime()));

            ImageLoad.load(this, AppContans.BASE_URL + mHistoryData.get(0).getPhoto(), mImageNewsItem3);
            mTextNewsTitleItem3.setText(mHistoryData.get(0).getTitle());
            mTextNewsAbstractItem3.setText(mHistoryData.get(0).getThePaper());
            ImageLoad.loadWithNoPlaceholder(this, AppContans.BASE_URL + mHistoryData.get(0).getAuthorPortrait(), mImageAuthorItem3);
            mTextAuthorNameItem3.setText(mHistoryData.get(0).getAuthorName());
            mTextArticleTimeItem3.setText(DataUtils.covertNewsData(mHistoryData.get(0).getCreateTime()));
        }
    }

    /**
     * Bound to all three history rows through the generated binder's listeners. Opens the detail
     * screen for the entry that row displays, using the same reversal as initHistoryData. For
     * example, with 2 stored entries, count is 2, so row 1 opens index 1 and row 2 opens index 0.
     */
    @OnClick({R.id.layout_item_history_3, R.id.layout_item_history_2, R.id.layout_item_history_1})
    public void readHistoryNews1(View view) {
        Bundle bundle = new Bundle();
        // Items are shown in reverse order, so map each row back to the entry it displays
        int count = Math.min(mHistoryData.size(), 3);
        // Stays 0 if the view id matches none of the rows.
        int index = 0;
        if (view.getId() == R.id.layout_item_history_1) {
            index = count - 1;
        } else if (view.getId() == R.id.layout_item_history_2) {
            index = count - 2;
        } else if (view.getId() == R.id.layout_item_history_3) {
            index = count - 3;
        }
        // The detail screen also shares the article under its TITLE and PAPER.
        bundle.putString("ID", mHistoryData.get(index).getId());
        bundle.putString("TITLE", mHistoryData.get(index).getTitle());
        bundle.putString("PAPER", mHistoryData.get(index).getThePaper());
        startActivity(NewsDetailActivity.class, bundle);
    }

    /**
     * Loads the history only when the stored count is positive. It returns that count, which is
     * the same size key readHistory loops over, so the caller can branch on it without checking
     * the list.
     */
    private int readHistoryData() {
        SharedPreferences sp = this.getSharedPreferences("news_history", MODE_PRIVATE);
        int size = sp.getInt("size", 0);
        LogUtils.d("readHistoryData size = " + size);
        if (size > 0) {
            mHistoryData.addAll(readHistory(this));
        }
        return size;
    }

    /**
     * The stored entries in stored order, index 0 first. NewsFragment reads them too before it
     * stores another article.
     */
    public static List<ListNewsData.DataBean> readHistory(Context context) {
        // Each field of entry i sits under its own key with the suffix _i, for example title_2. A
        // missing key yields null for that field rather than skipping the entry.
        SharedPreferences sp = context.getSharedPreferences("news_history", MODE_PRIVATE);
        List<ListNewsData.DataBean> history = new ArrayList<>();
        // The bound is read from the size key on every pass. With size 0 or no key, the loop never
        // runs and the list is empty.
        for (int i = 0; i < sp.getInt("size", 0); i++) {
            ListNewsData.DataBean entry = new ListNewsData.DataBean();
            entry.setId(sp.getString("id_" + i, null));
            entry.setTitle(sp.getString("title_" + i, null));
            entry.setThePaper(sp.getString("thePaper_" + i, null));
            entry.setPhoto(sp.getString("photo_" + i, null));
            entry.setAuthorName(sp.getString("authorName_" + i, null));
            entry.setAuthorPortrait(sp.getString("authorPortrait_" + i, null));
            entry.setCreateTime(sp.getString("createTime_" + i, null));
            history.add(entry);
        }
        return history;
    }

    /**
     * Feeds the tag grid from the outer activity's mData. The grid therefore always reflects that
     * list, and it must be refreshed with notifyDataSetChanged after mData changes.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext;

        /**
         * Holder kept in each item view's tag, so a recycled view skips its findViewById lookups.
         */
        class ItemViewTag {
            protected ImageView mImageView;
            protected TextView mTextView;

            public ItemViewTag(ImageView imageView, TextView textView) {
                this.mImageView = imageView;
                this.mTextView = textView;
            }
        }

        public ImageAdapter(Context context) {
            mContext = context;
            inflater = (LayoutInflater) mContext
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Item count comes straight from mData, so the grid has exactly as many cells as tags
         * received.
         */
        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        /**
         * The id is the position itself, because the tags carry no numeric id usable here.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the grid offers one. Only a new view is inflated and gets a
         * holder. Either way, the text and the BASE_URL-prefixed image are set again from mData at
         * this position, so a reused view never keeps an old tag's contents.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewTag holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so the item layout's own layout parameters are not
                // applied against the grid.
                convertView = inflater.inflate(R.layout.gridview_item, null);
                holder = new ItemViewTag(convertView.findViewById(R.id.grid_view_image), convertView.findViewById(R.id.grid_view_text));
                convertView.setTag(holder);
            } else {
                // Safe to cast because every view this adapter inflates had an ItemViewTag set as
                // its tag just above.
                holder = (ItemViewTag) convertView.getTag();
            }
            holder.mTextView.setText(mData.get(position).getName());
            ImageLoad.load(mContext, AppContans.BASE_URL + mData.get(position).getImage(), holder.mImageView);
            return convertView;
        }
    }
}
