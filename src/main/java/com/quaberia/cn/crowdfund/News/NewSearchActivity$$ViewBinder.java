/*
 * Binds the news search screen's views into its activity and tears them down again, resolving each
 * resource id to one field and failing with a readable description when a view is missing or of
 * the wrong type. Three views, the history row containers, also get a click listener that forwards
 * to the activity's readHistoryNews1. The bind pass runs once against an inflated layout, and
 * unbind later clears every field it set.
 */
package com.quaberia.cn.crowdfund.News;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class NewSearchActivity$$ViewBinder<T extends com.quaberia.cn.crowdfund.News.NewSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Works in strict order, field by field: look the id up in source, cast it to the field's
   * declared type, assign it to target. The single local view is reused, so after a click-bearing
   * row is bound, the listener is attached to that row before view is overwritten by the next
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming this description when the id has no view in source.
    // The app therefore stops here rather than leaving mGridView null for initData to hit later.
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    // castView checks the found view against the field type. For example, a grid_view that is not
    // a GridView fails here, with the same field description.
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.text_history_detail, "field 'mTextHistoryDetail'");
    target.mTextHistoryDetail = finder.castView(view, R.id.text_history_detail, "field 'mTextHistoryDetail'");
    view = finder.findRequiredView(source, R.id.image_news_item_1, "field 'mImageNewsItem1'");
    target.mImageNewsItem1 = finder.castView(view, R.id.image_news_item_1, "field 'mImageNewsItem1'");
    view = finder.findRequiredView(source, R.id.text_news_title_item_1, "field 'mTextNewsTitleItem1'");
    target.mTextNewsTitleItem1 = finder.castView(view, R.id.text_news_title_item_1, "field 'mTextNewsTitleItem1'");
    view = finder.findRequiredView(source, R.id.text_news_abstract_item_1, "field 'mTextNewsAbstractItem1'");
    target.mTextNewsAbstractItem1 = finder.castView(view, R.id.text_news_abstract_item_1, "field 'mTextNewsAbstractItem1'");
    view = finder.findRequiredView(source, R.id.image_author_item_1, "field 'mImageAuthorItem1'");
    target.mImageAuthorItem1 = finder.castView(view, R.id.image_author_item_1, "field 'mImageAuthorItem1'");
    view = finder.findRequiredView(source, R.id.text_author_name_item_1, "field 'mTextAuthorNameItem1'");
    target.mTextAuthorNameItem1 = finder.castView(view, R.id.text_author_name_item_1, "field 'mTextAuthorNameItem1'");
    view = finder.findRequiredView(source, R.id.text_article_time_item_1, "field 'mTextArticleTimeItem1'");
    target.mTextArticleTimeItem1 = finder.castView(view, R.id.text_article_time_item_1, "field 'mTextArticleTimeItem1'");
    // The description names both the field and the click method, so a missing row reports that
    // both bindings were lost.
    view = finder.findRequiredView(source, R.id.layout_item_history_1, "field 'mLayoutItemHistory1' and method 'readHistoryNews1'");
    target.mLayoutItemHistory1 = finder.castView(view, R.id.layout_item_history_1, "field 'mLayoutItemHistory1'");
    // The listener is a debouncing listener from the binding library, so a second tap that arrives
    // before clicks are re-enabled is dropped. Without that, one quick double tap could open the
    // detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passes the clicked row itself, so readHistoryNews1 can tell the rows apart by view id.
        target.readHistoryNews1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_news_item_2, "field 'mImageNewsItem2'");
    target.mImageNewsItem2 = finder.castView(view, R.id.image_news_item_2, "field 'mImageNewsItem2'");
    view = finder.findRequiredView(source, R.id.text_news_title_item_2, "field 'mTextNewsTitleItem2'");
    target.mTextNewsTitleItem2 = finder.castView(view, R.id.text_news_title_item_2, "field 'mTextNewsTitleItem2'");
    view = finder.findRequiredView(source, R.id.text_news_abstract_item_2, "field 'mTextNewsAbstractItem2'");
    target.mTextNewsAbstractItem2 = finder.castView(view, R.id.text_news_abstract_item_2, "field 'mTextNewsAbstractItem2'");
    view = finder.findRequiredView(source, R.id.image_author_item_2, "field 'mImageAuthorItem2'");
    target.mImageAuthorItem2 = finder.castView(view, R.id.image_author_item_2, "field 'mImageAuthorItem2'");
    view = finder.findRequiredView(source, R.id.text_author_name_item_2, "field 'mTextAuthorNameItem2'");
    target.mTextAuthorNameItem2 = finder.castView(view, R.id.text_author_name_item_2, "field 'mTextAuthorNameItem2'");
    view = finder.findRequiredView(source, R.id.text_article_time_item_2, "field 'mTextArticleTimeItem2'");
    target.mTextArticleTimeItem2 = finder.castView(view, R.id.text_article_time_item_2, "field 'mTextArticleTimeItem2'");
    // The second row routes to the same readHistoryNews1 as row 1; only the view id passed in
    // differs.
    view = finder.findRequiredView(source, R.id.layout_item_history_2, "field 'mLayoutItemHistory2' and method 'readHistoryNews1'");
    target.mLayoutItemHistory2 = finder.castView(view, R.id.layout_item_history_2, "field 'mLayoutItemHistory2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.readHistoryNews1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_news_item_3, "field 'mImageNewsItem3'");
    target.mImageNewsItem3 = finder.castView(view, R.id.image_news_item_3, "field 'mImageNewsItem3'");
    view = finder.findRequiredView(source, R.id.text_news_title_item_3, "field 'mTextNewsTitleItem3'");
    target.mTextNewsTitleItem3 = finder.castView(view, R.id.text_news_title_item_3, "field 'mTextNewsTitleItem3'");
    view = finder.findRequiredView(source, R.id.text_news_abstract_item_3, "field 'mTextNewsAbstractItem3'");
    target.mTextNewsAbstractItem3 = finder.castView(view, R.id.text_news_abstract_item_3, "field 'mTextNewsAbstractItem3'");
    view = finder.findRequiredView(source, R.id.image_author_item_3, "field 'mImageAuthorItem3'");
    target.mImageAuthorItem3 = finder.castView(view, R.id.image_author_item_3, "field 'mImageAuthorItem3'");
    view = finder.findRequiredView(source, R.id.text_author_name_item_3, "field 'mTextAuthorNameItem3'");
    target.mTextAuthorNameItem3 = finder.castView(view, R.id.text_author_name_item_3, "field 'mTextAuthorNameItem3'");
    view = finder.findRequiredView(source, R.id.text_article_time_item_3, "field 'mTextArticleTimeItem3'");
    target.mTextArticleTimeItem3 = finder.castView(view, R.id.text_article_time_item_3, "field 'mTextArticleTimeItem3'");
    view = finder.findRequiredView(source, R.id.layout_item_history_3, "field 'mLayoutItemHistory3' and method 'readHistoryNews1'");
    target.mLayoutItemHistory3 = finder.castView(view, R.id.layout_item_history_3, "field 'mLayoutItemHistory3'");
    // Third and last row listener, again calling readHistoryNews1 with this row's view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.readHistoryNews1(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, each of them, so the target holds no references to the
   * views afterwards. The click listeners are not removed here; they stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mSearchView = null;
    target.mTextHistoryDetail = null;
    target.mImageNewsItem1 = null;
    target.mTextNewsTitleItem1 = null;
    target.mTextNewsAbstractItem1 = null;
    target.mImageAuthorItem1 = null;
    target.mTextAuthorNameItem1 = null;
    target.mTextArticleTimeItem1 = null;
    target.mLayoutItemHistory1 = null;
    target.mImageNewsItem2 = null;
    target.mTextNewsTitleItem2 = null;
    target.mTextNewsAbstractItem2 = null;
    target.mImageAuthorItem2 = null;
    target.mTextAuthorNameItem2 = null;
    target.mTextArticleTimeItem2 = null;
    target.mLayoutItemHistory2 = null;
    target.mImageNewsItem3 = null;
    target.mTextNewsTitleItem3 = null;
    target.mTextNewsAbstractItem3 = null;
    target.mImageAuthorItem3 = null;
    target.mTextAuthorNameItem3 = null;
    target.mTextArticleTimeItem3 = null;
    target.mLayoutItemHistory3 = null;
  }
}
