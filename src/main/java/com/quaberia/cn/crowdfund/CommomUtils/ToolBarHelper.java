/*
 * Builds a full-size FrameLayout that holds a caller's layout with the shared toolbar layered over
 * it. An activity can set getContentView() as its content and then use getToolBar(). The
 * constructor does all the work in a fixed order: the container must exist before the child layout
 * and the toolbar are added. The toolbar goes in last so it is drawn above the content.
 */
package com.quaberia.cn.crowdfund.CommomUtils;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaberia.cn.crowdfund.R;

public class ToolBarHelper {

    private Context mContext;


    /** 父类容器 */
    private FrameLayout mContentView;
    /** 子类View */
    protected View mLayoutView;
    /** ToolBar */
    private Toolbar mToolbar;
    private LayoutInflater mInflater;

    public ToolBarHelper(Context context, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        /**
         * 初始化整个内容
         */
        initContentView();
        /**
         * 初始化用户设置的布局
         */
        initLayoutView(layoutId);
        /**
         * 初始化ToolBar
         */
        initToolBar();
    }


    /**
     * 初始化父类布局容器
     */
    private void initContentView() {

        mContentView = new FrameLayout(mContext);

        ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }

    /**
     * 初始化子View
     */
    private void initLayoutView(int id) {

        // Inflated without a parent, so the root's layout params from XML are dropped; the
        // MATCH_PARENT params below replace them.
        mLayoutView = mInflater.inflate(id, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.addView(mLayoutView, params);
    }
    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        // With a non-null root, inflate attaches the toolbar to the container and returns the
        // container, so the lookup below searches it.
        View view = mInflater.inflate(R.layout.toolbar, mContentView);

        mToolbar = view.findViewById(R.id.id_tool_bar);
    }

    /**
     * 获取装载用户设置布局的容器Content
     */
    public FrameLayout getContentView() {
        return this.mContentView;
    }

    /**
     * 获取ToolBar
     */
    public Toolbar getToolBar() {
        return this.mToolbar;
    }



}
