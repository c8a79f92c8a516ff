package com.quaberia.cn.crowdfund.AppBase;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaberia.cn.crowdfund.R;

/**
 * 带标题栏的Activity：R.layout.toolbar 里的 Toolbar 放在 getLayoutResource() 布局上方，
 * 内容区装 ToolBarFragment。返回栈、进度框和 startActivity 与 BaseActivity 相同。
 */
public abstract class ToolBarActivity extends BaseActivity {

    protected Toolbar mToolbar;

    /**
     * BaseActivity.onCreate sets getLayoutResource() here; the page is put below the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // Only the Toolbar is taken out of R.layout.toolbar, whatever its root is.
        LayoutInflater inflater = LayoutInflater.from(this);
        View toolbarLayout = inflater.inflate(R.layout.toolbar, root, false);
        mToolbar = toolbarLayout.findViewById(R.id.id_tool_bar);
        if (mToolbar.getParent() != null) {
            ((ViewGroup) mToolbar.getParent()).removeView(mToolbar);
        }
        root.addView(mToolbar);
        // The page layout fills the rest of the screen below the toolbar.
        inflater.inflate(layoutResID, root, true);
        super.setContentView(root);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * Replaces the container content and puts the step on the back stack (tag = class simple name).
     */
    public void addFragment(ToolBarFragment fragment) {
        replaceFragment(fragment, true);
    }

    /**
     * Replaces the container content without a back-stack entry, so back does not return to the
     * page it replaced.
     */
    public void addFragmentNoBackStack(ToolBarFragment fragment) {
        replaceFragment(fragment, false);
    }
}
