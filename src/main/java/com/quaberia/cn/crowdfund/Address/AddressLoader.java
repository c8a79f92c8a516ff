/*
 * Loads the region hierarchy from a raw JSON resource once per process and answers lookups for
 * each level by parent id. The parsed data sits in a static field shared by every loader and is
 * filled on first use by getAreaData. Each query scans the matching flat list and returns a new
 * list, so callers may change the result without touching the cached data.
 */
package com.quaberia.cn.crowdfund.Address;

import android.content.Context;

import com.google.gson.Gson;
import com.quaberia.cn.crowdfund.model.City;
import com.quaberia.cn.crowdfund.model.County;
import com.quaberia.cn.crowdfund.model.Province;
import com.quaberia.cn.crowdfund.model.Street;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区数据：读取随应用发布的res/raw/area.json（资源名为AddressDataBase.NAME），
 * 按上级id查询下一级。数据只解析一次。
 */
public class AddressLoader {

    /**
     * Shape of area.json: four flat lists whose keys and fields match the model classes.
     */
    private static class AreaData {
        List<Province> province;
        List<City> city;
        List<County> county;
        List<Street> street;
    }

    /**
     * Cached for the whole process. It holds an empty AreaData when loading failed, so the file is
     * not read again.
     */
    private static AreaData sAreaData;

    private final Context mContext;

    public AddressLoader(Context context) {
        // Only the application context is kept, so a loader held past its screen does not keep an
        // activity alive.
        mContext = context.getApplicationContext();
    }

    private AreaData getAreaData() {
        if (sAreaData == null) {
            // The resource is looked up by its name at run time, not through an R.raw constant.
            int resId = mContext.getResources().getIdentifier(AddressDataBase.NAME, "raw", mContext.getPackageName());
            InputStream in = mContext.getResources().openRawResource(resId);
            Reader reader = null;
            try {
                reader = new InputStreamReader(in, "UTF-8");
                // Gson fills the four lists by field name. A key missing from the file leaves that
                // list null, which is why every query checks for null.
                sAreaData = new Gson().fromJson(reader, AreaData.class);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Covers both a read error and a file that parses to null, such as an empty file. In
            // either case all four lists stay null and every query returns an empty list.
            if (sAreaData == null) {
                sAreaData = new AreaData();
            }
        }
        return sAreaData;
    }

    public List<Province> getProvinces() {
        List<Province> result = new ArrayList<>();
        if (getAreaData().province != null) {
            result.addAll(getAreaData().province);
        }
        return result;
    }

    public List<City> getCities(int provinceId) {
        List<City> result = new ArrayList<>();
        if (getAreaData().city != null) {
            for (City city : getAreaData().city) {
                // A linear scan runs on every call. For example, getCities(11) returns, in file
                // order, each city whose province_id is 11.
                if (city.province_id == provinceId) {
                    result.add(city);
                }
            }
        }
        return result;
    }

    public List<County> getCounties(int cityId) {
        List<County> result = new ArrayList<>();
        if (getAreaData().county != null) {
            for (County county : getAreaData().county) {
                if (county.city_id == cityId) {
                    result.add(county);
                }
            }
        }
        return result;
    }

    public List<Street> getStreets(int countyId) {
        List<Street> result = new ArrayList<>();
        if (getAreaData().street != null) {
            for (Street street : getAreaData().street) {
                if (street.county_id == countyId) {
                    result.add(street);
                }
            }
        }
        return result;
    }
}
