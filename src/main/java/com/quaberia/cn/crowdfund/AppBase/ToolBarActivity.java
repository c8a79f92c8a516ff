package com.quaberia.cn.crowdfund.AppBase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

/**
 * 带标题栏的Activity：R.layout.toolbar 里的 Toolbar 放在 getLayoutResource() 布局上方，
 * 内容区装 ToolBarFragment。
 */
public abstract class ToolBarActivity extends AppCompatActivity {

    protected FragmentManager mFragmentManager;
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // Only the Toolbar is taken out of R.layout.toolbar, whatever its root is.
        LayoutInflater inflater = LayoutInflater.from(this);
        View toolbarLayout = inflater.inflate(R.layout.toolbar, root, false);
        mToolbar = (Toolbar) toolbarLayout.findViewById(R.id.id_tool_bar);
        if (mToolbar.getParent() != null) {
            ((ViewGroup) mToolbar.getParent()).removeView(mToolbar);
        }
        root.addView(mToolbar);
        // The page layout fills the rest of the screen below the toolbar.
        inflater.inflate(getLayoutResource(), root, true);
        setContentView(root);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        initData();
    }

    protected abstract int getLayoutResource();

    /**
     * Id of the container for ToolBarFragments, 0 when the activity has none.
     */
    protected abstract int getFragmentContentId();

    protected abstract void initData();

    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * Replaces the container content and puts the step on the back stack (tag = class simple name).
     */
    public void addFragment(ToolBarFragment fragment) {
        if (fragment == null || fragment.isAdded()) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        mFragmentManager.beginTransaction()
                .replace(getFragmentContentId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces the container content without a back-stack entry, so back does not return to the
     * page it replaced.
     */
    public void addFragmentNoBackStack(ToolBarFragment fragment) {
        if (fragment == null || fragment.isAdded()) {
            return;
        }
        mFragmentManager.beginTransaction()
                .replace(getFragmentContentId(), fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Pops the top fragment, or finishes the activity when one entry or none is left.
     */
    public void removeFragment() {
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        removeFragment();
    }
}
