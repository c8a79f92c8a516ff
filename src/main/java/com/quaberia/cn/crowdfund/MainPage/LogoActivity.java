/*
 * Splash screen that fades its logo in, resets the stored login flag to false, then opens
 * MainActivity and finishes. The switch runs through a delayed Handler message, and the back key
 * is swallowed so the screen cannot be left early.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseActivity;
import com.quaberia.cn.crowdfund.R;

public class LogoActivity extends BaseActivity {
    @Bind(R.id.image_logo_1)
    ImageView mImageLogo;

    public static final long LOGO_TIME = 2500;

    //动画
    protected AlphaAnimation mAnimation;

    private static final int LOGO_MSG = 1;

    /**
     * The message code is not checked; any message delivered here opens MainActivity and closes
     * the splash.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            startActivity(MainActivity.class, null);
            finish();
            return true;
        }
    });

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_logo;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initData() {
        //修改状态栏
        SystemBarHelper.immersiveStatusBar(this);

        SharedPreferencesUtils.put("account", "login_flag", false);

        //动画效果
        mAnimation = new AlphaAnimation(0.0f, 1.0f);
        // The 1200 ms fade ends before the 2500 ms switch, and fill-after keeps the logo fully
        // opaque for the rest of that time.
        mAnimation.setDuration(1200L);
        mAnimation.setFillAfter(true);
        mImageLogo.setAnimation(mAnimation);

        mAnimation.startNow();

        mHandler.sendMessageDelayed(mHandler.obtainMessage(LOGO_MSG), LOGO_TIME);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming back means the screen can only be left through the delayed message.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
