/*
 * Hosts three tab pages under a bottom bar and switches between them by hiding and showing
 * fragments in one container. Every tap goes through setBottomNavigationItemFocus, which repaints
 * the bar with setImageRes, hides each existing tab fragment and then adds or shows the chosen
 * one, creating it on first use. saveIndex records the shown tab; it is written to the saved state
 * and read back in onCreate, where the fragments are found again by tag. The personal tab opens
 * only when a stored login flag is set; otherwise the login screen is started. A second back press
 * within two seconds ends the app.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.Login.LoginActivity;
import com.quaberia.cn.crowdfund.R;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.image_menu_icon_home)
    ImageView mImageMenuIconHome;
    @Bind(R.id.image_menu_icon_new)
    ImageView mImageMenuIconNew;
    @Bind(R.id.image_menu_icon_personal)
    ImageView mImageMenuIconPersonal;
    @Bind(R.id.text_menu_item_home)
    TextView mTextMenuItemHome;
    @Bind(R.id.text_menu_item_new)
    TextView mTextMenuItemNew;
    @Bind(R.id.text_menu_item_personal)
    TextView mTextMenuItemPersonal;
    @Bind(R.id.layout_home)
    RelativeLayout mLayoutHome;
    @Bind(R.id.layout_news)
    RelativeLayout mLayoutNews;
    @Bind(R.id.layout_personal)
    RelativeLayout mLayoutPersonal;

    /**
     * Each stays null until its tab is first chosen; once created it is kept and only hidden or
     * shown, so its state survives tab switches.
     */
    protected CrowdFundFragment mCrowdFundFragment;
    protected NewsFragment mNewsFragment;
    protected PersonalFragment mPersonalFragment;

    /**
     * Index of the shown tab: 0 crowdfund, 1 news, 2 personal. It starts at 0, so a fresh start
     * opens the crowdfund tab.
     */
    protected int saveIndex;
    protected final String KEY_INDEX = "MAIN-KEY";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the tab index is saved; the fragment manager keeps the fragments themselves, and
        // onCreate finds them again by tag.
        outState.putInt(KEY_INDEX, saveIndex);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Nothing extra is restored here; saveIndex is read back in onCreate.
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        // Repaints the bar from saveIndex. Choosing the personal tab without a login highlights
        // that tab but leaves saveIndex unchanged; when the user comes back from the login screen,
        // this moves the highlight back to the tab that is actually shown.
        setImageRes(saveIndex);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the base teardown; from here on the view fields are null.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, since the views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);

        // After a rotation the fragment manager has restored the tab fragments; they are taken
        // back by tag, and the tab that was shown stays selected.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mCrowdFundFragment = (CrowdFundFragment) fragmentManager.findFragmentByTag(CrowdFundFragment.class.getSimpleName());
            mNewsFragment = (NewsFragment) fragmentManager.findFragmentByTag(NewsFragment.class.getSimpleName());
            mPersonalFragment = (PersonalFragment) fragmentManager.findFragmentByTag(PersonalFragment.class.getSimpleName());
            saveIndex = savedInstanceState.getInt(KEY_INDEX);
        }

        // 默认是首页选中状态
        setBottomNavigationItemFocus(saveIndex);

    }

    @OnClick(R.id.layout_home)
    public void onClickHomeItem() {
        // Tab indexes must match the cases in setBottomNavigationItemFocus and setImageRes; any
        // other value would hide every tab and show none.
        setBottomNavigationItemFocus(0);

    }
    @OnClick(R.id.layout_news)
    public void onClickNewsItem() {
        setBottomNavigationItemFocus(1);
    }

    @OnClick(R.id.layout_personal)
    public void onClickPersonalItem() {
        setBottomNavigationItemFocus(2);
    }

    /**
     * All fragment changes for one tap go into a single transaction, so hiding the old tab and
     * showing the new one are applied together at commit.
     */
    public void setBottomNavigationItemFocus(int item) {

        setImageRes(item);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding all three first leaves only the chosen tab visible, whichever tab was shown
        // before.
        if (null != mCrowdFundFragment) {
            transaction.hide(mCrowdFundFragment);
        }
        if (null != mNewsFragment) {
            transaction.hide(mNewsFragment);
        }
        if (null != mPersonalFragment) {
            transaction.hide(mPersonalFragment);
        }

        if(item == 0) {
            // 众筹
            if (null == mCrowdFundFragment) {
                mCrowdFundFragment = CrowdFundFragment.newInstance("crowd");
                // The tag is the class's simple name, the same string onCreate passes to
                // findFragmentByTag; changing one without the other loses the fragment after a
                // rotation.
                transaction.add(R.id.activity_main_content, mCrowdFundFragment,
                        mCrowdFundFragment.getClass().getSimpleName());
            } else {
                transaction.show(mCrowdFundFragment);
            }
            SystemBarHelper.immersiveStatusBar(this);
            saveIndex = 0;
        }
        else if (item == 1) {
            // 新闻
            if (null == mNewsFragment) {
                mNewsFragment = NewsFragment.newInstance("news");
                transaction.add(R.id.activity_main_content, mNewsFragment,
                        mNewsFragment.getClass().getSimpleName());
            } else {
                transaction.show(mNewsFragment);
            }
            saveIndex = 1;
            SystemBarHelper.immersiveStatusBar(this);
        }
        else if (item == 2) {
            LogUtils.d("选中 我");
            // 判断是否需要登陆
            if(!SharedPreferencesUtils.getBoolean("account", "login_flag")) {

                // Without the login flag, the login screen is started with a login_base_activity
                // extra of login. The method returns before commit, so the queued hides never
                // apply: the shown fragment and saveIndex stay as they were.
                Bundle bundle = new Bundle();
                bundle.putString("login_base_activity", "login");
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                return;
            }

            // 我
            if (null == mPersonalFragment) {
                mPersonalFragment = PersonalFragment.newInstance("personal");
                transaction.add(R.id.activity_main_content, mPersonalFragment,
                        mPersonalFragment.getClass().getSimpleName());
            } else {
                transaction.show(mPersonalFragment);
            }
            saveIndex = 2;
            //设置状态栏全透明
            SystemBarHelper.immersiveStatusBar(this, 0f);
        }

        // commit queues the transaction, and the fragment manager applies it asynchronously on the
        // main thread.
        transaction.commit();
    }

    /**
     * The chosen tab gets its select icon and the darker grey text; the other two get normal icons
     * and the lighter grey. An index outside 0 to 2 leaves the bar unchanged.
     */
    private void setImageRes(int item) {
        switch (item) {
            case 0:
                //首页图标选中
                mImageMenuIconHome.setImageResource(R.drawable.icon_crowdfund_select);
                mTextMenuItemHome.setTextColor(Color.parseColor("#666666"));
                //新闻图标未选中
                mImageMenuIconNew.setImageResource(R.drawable.icon_news_normal);
                mTextMenuItemNew.setTextColor(Color.parseColor("#999999"));
                //我的图标未选中
                mImageMenuIconPersonal.setImageResource(R.drawable.icon_personal_normal);
                mTextMenuItemPersonal.setTextColor(Color.parseColor("#999999"));

                break;
            case 1:
                //首页图标未选中
                mImageMenuIconHome.setImageResource(R.drawable.icon_crowdfund_normal);
                mTextMenuItemHome.setTextColor(Color.parseColor("#999999"));
                //新闻图标选中
                mImageMenuIconNew.setImageResource(R.drawable.icon_news_select);
                mTextMenuItemNew.setTextColor(Color.parseColor("#666666"));
                //我的图标未选中
                mImageMenuIconPersonal.setImageResource(R.drawable.icon_personal_normal);
                mTextMenuItemPersonal.setTextColor(Color.parseColor("#999999"));

                break;
            case 2:
                //首页图标未选中
                mImageMenuIconHome.setImageResource(R.drawable.icon_crowdfund_normal);
                mTextMenuItemHome.setTextColor(Color.parseColor("#999999"));
                //新闻图标未选中
                mImageMenuIconNew.setImageResource(R.drawable.icon_news_normal);
                mTextMenuItemNew.setTextColor(Color.parseColor("#999999"));
                //我的图标选中
                mImageMenuIconPersonal.setImageResource(R.drawable.icon_personal_select);
                mTextMenuItemPersonal.setTextColor(Color.parseColor("#666666"));
                break;

        }
    }

    /**
     * Time of the last back press that showed the exit prompt. Its start value of 0 makes the
     * first press always show the prompt.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at t and t + 1500 ms end the app. A second press at t + 2500 ms
            // shows the prompt again and starts a new two-second window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplication(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // finish closes this screen, and System.exit then ends the whole process.
                finish();
                System.exit(0);

            }
            // Returning true consumes the back key here, so the base key-down handling is skipped
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen in a new task instead of closing the activity. This sends the app
        // to the background while this activity stays alive.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
