/*
 * Hosts the address list: it tints the status bar, then places an AddressFragment in
 * R.id.address_activity_content.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.v4.content.ContextCompat;

import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.StatusBarUtils;

public class AddressActivity extends BaseActivity {

    protected AddressFragment mAddressFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.address_activity_content;
    }

    @Override
    protected void initData() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // The fragment is created only if the field is still empty, so a repeated initData on the
        // same instance adds the existing fragment again rather than a new one.
        if (mAddressFragment == null) {
            mAddressFragment = AddressFragment.newInstance(1);
        }

        addFragment(mAddressFragment);

    }
}
