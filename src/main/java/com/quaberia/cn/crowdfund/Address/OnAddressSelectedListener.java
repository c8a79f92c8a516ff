/*
 * Callback through which the address picker hands back the chosen province, city, county and
 * street.
 */
package com.quaberia.cn.crowdfund.Address;

import com.quaberia.cn.crowdfund.model.City;
import com.quaberia.cn.crowdfund.model.County;
import com.quaberia.cn.crowdfund.model.Province;
import com.quaberia.cn.crowdfund.model.Street;

/**
 * 地区选择完成的回调。没有下一级数据时，其后的参数为null。
 */
public interface OnAddressSelectedListener {

    void onAddressSelected(Province province, City city, County county, Street street);
}
