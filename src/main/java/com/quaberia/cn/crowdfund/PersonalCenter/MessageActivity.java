/*
 * Hosts the message list. It tints the status bar, places a MessageFragment in the layout's
 * message container and closes when the back image is tapped.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.R;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.image_message_title)
    ImageView mImageBackTitle;
    private MessageFragment mMessageFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.id_layout_message_view;
    }

    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this,
                ContextCompat.getColor(this, R.color.colorPrimaryDark),
                0.0f);
        // The fragment is created only while the field is null, so a repeated initData call adds
        // the same instance again instead of a new one.
        if (mMessageFragment == null) {
            mMessageFragment = new MessageFragment();
        }
        addFragment(mMessageFragment);
    }

    @OnClick(R.id.image_message_title)
    public void toolbarBack() {
        finish();
    }
}
