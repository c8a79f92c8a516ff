/*
 * A dialog at the bottom of the screen that takes the user through four levels of regions, one
 * list at a time, using AddressLoader for each level's choices. The chosen province, city and
 * county are held in three fields. showLevel fills the list for a level from the choice above it,
 * and updateTabs mirrors those fields in the tab row. onItemSelected records a choice and then
 * either opens the next level or reports through callback. The constructor must bind the views
 * before its final showLevel call.
 */
package com.quaberia.cn.crowdfund.Address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.model.City;
import com.quaberia.cn.crowdfund.model.County;
import com.quaberia.cn.crowdfund.model.Province;
import com.quaberia.cn.crowdfund.model.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的地区选择框：省 -> 市 -> 区县 -> 街道。选完最后一级（或某一级没有下级数据）时
 * 通过OnAddressSelectedListener返回，关闭由监听者决定。
 */
public class BottomDialog extends Dialog {

    /**
     * These values are also indexes into mTabs and into the chosen array in updateTabs, so their
     * order must match the tab order.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;
    private static final int LEVEL_STREET = 3;

    private TextView[] mTabs;
    private LinearLayout mLayoutItems;
    private ScrollView mScrollItems;

    private AddressLoader mLoader;
    private OnAddressSelectedListener mListener;

    /**
     * The path chosen so far. A field is non-null only when every level above it is chosen too,
     * because showLevel clears the current level and all levels below it.
     */
    private Province mProvince;
    private City mCity;
    private County mCounty;

    public BottomDialog(Context context) {
        super(context);
        mLoader = new AddressLoader(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_address_bottom);

        mTabs = new TextView[]{
                findViewById(R.id.text_address_province),
                findViewById(R.id.text_address_city),
                findViewById(R.id.text_address_county),
                findViewById(R.id.text_address_street)};
        mLayoutItems = findViewById(R.id.layout_address_items);
        mScrollItems = findViewById(R.id.scroll_address_items);

        for (int i = 0; i < mTabs.length; i++) {
            // Copied into a final local so that each listener keeps its own level.
            final int level = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(level);
                }
            });
        }
        findViewById(R.id.text_address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 贴底、全宽显示
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // The dialog is fixed at 400dp tall, and longer lists scroll inside mScrollItems.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp(400));
        }

        showLevel(LEVEL_PROVINCE);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the choices of one level. Going back to a level drops the choices made at it and
     * below.
     */
    private void showLevel(int level) {
        List<String> names = new ArrayList<>();
        if (level == LEVEL_PROVINCE) {
            mProvince = null;
            mCity = null;
            mCounty = null;
            for (Province province : mLoader.getProvinces()) {
                names.add(province.name);
            }
        } else if (level == LEVEL_CITY) {
            mCity = null;
            mCounty = null;
            // This reads mProvince, so the city level can only be shown after a province is
            // chosen. updateTabs hides the tabs below the current level, so a tab click cannot
            // reach this level earlier.
            for (City city : mLoader.getCities(mProvince.id)) {
                names.add(city.name);
            }
        } else if (level == LEVEL_COUNTY) {
            mCounty = null;
            for (County county : mLoader.getCounties(mCity.id)) {
                names.add(county.name);
            }
        } else {
            for (Street street : mLoader.getStreets(mCounty.id)) {
                names.add(street.name);
            }
        }
        updateTabs(level);

        // The old rows are removed before the names of the new level are added.
        mLayoutItems.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int pos = i;
            TextView item = new TextView(getContext());
            item.setText(names.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(Color.parseColor("#333333"));
            item.setPadding(dp(16), dp(12), dp(16), dp(12));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos indexes the loader's list for this level. The loader returns that list
                    // in the same order on every call, so pos matches the row that was clicked.
                    onItemSelected(level, pos);
                }
            });
            mLayoutItems.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Each new list starts at the top instead of keeping the scroll position of the previous
        // level.
        mScrollItems.scrollTo(0, 0);
    }

    /**
     * Chosen levels show their names, the current level shows "请选择", lower levels are hidden.
     */
    private void updateTabs(int level) {
        // The fourth entry is null because the street level never appears as an earlier, chosen
        // tab: level is at most 3, so only indexes 0 to 2 are read here.
        String[] chosen = {
                mProvince == null ? null : mProvince.name,
                mCity == null ? null : mCity.name,
                mCounty == null ? null : mCounty.name,
                null};
        for (int i = 0; i < mTabs.length; i++) {
            if (i < level) {
                mTabs[i].setVisibility(View.VISIBLE);
                mTabs[i].setText(chosen[i]);
                mTabs[i].setTextColor(Color.parseColor("#333333"));
            } else if (i == level) {
                mTabs[i].setVisibility(View.VISIBLE);
                mTabs[i].setText("请选择");
                mTabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            } else {
                mTabs[i].setVisibility(View.GONE);
            }
        }
    }

    private void onItemSelected(int level, int pos) {
        if (level == LEVEL_PROVINCE) {
            mProvince = mLoader.getProvinces().get(pos);
            // Example: choosing a province with no cities reports at once, with city, county and
            // street all null.
            if (mLoader.getCities(mProvince.id).isEmpty()) {
                callback(null);
            } else {
                showLevel(LEVEL_CITY);
            }
        } else if (level == LEVEL_CITY) {
            mCity = mLoader.getCities(mProvince.id).get(pos);
            if (mLoader.getCounties(mCity.id).isEmpty()) {
                callback(null);
            } else {
                showLevel(LEVEL_COUNTY);
            }
        } else if (level == LEVEL_COUNTY) {
            mCounty = mLoader.getCounties(mCity.id).get(pos);
            if (mLoader.getStreets(mCounty.id).isEmpty()) {
                callback(null);
            } else {
                showLevel(LEVEL_STREET);
            }
        } else {
            // Only a street pick reports a non-null street.
            callback(mLoader.getStreets(mCounty.id).get(pos));
        }
    }

    private void callback(Street street) {
        // With a listener set, the dialog stays open until the listener dismisses it; with no
        // listener, the dialog simply closes.
        if (mListener != null) {
            mListener.onAddressSelected(mProvince, mCity, mCounty, street);
        } else {
            dismiss();
        }
    }

    private int dp(int value) {
        // Example: on a screen with density 2.0, dp(16) gives 32 pixels. The cast truncates the
        // result toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
