package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.crowdfund.AppBase.ToolBarActivity;
import com.quaberia.cn.crowdfund.R;

/**
 * Describe : 设置界面。String extra "index"：
 * "personal" 设置菜单，"anth_name" 实名认证，"pay_password" 验证手机后设置支付密码。
 * 它承载的都是ToolBarFragment，所以继承ToolBarActivity。
 */
public class SettingActivity extends ToolBarActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.set_activity_content;
    }

    @Override
    protected void initData() {
        SystemBarHelper.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), 0f);

        String index = getIntent().getStringExtra("index");
        if (TextUtils.equals(index, "anth_name")) {
            addFragment(RealNameFragment.newInstance());
        } else if (TextUtils.equals(index, "pay_password")) {
            // PayPasswordFragment needs the SMS code, so the phone is verified first. With
            // "pay_password" a successful setting closes this activity.
            addFragment(VertifyTelFragment.newInstance("pay_password"));
        } else {
            addFragment(new SettingFragment());
        }
    }
}
