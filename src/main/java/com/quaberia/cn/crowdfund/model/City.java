/*
 * DBFlow BaseModel for a city: id, name and owning province_id.
 */
package com.quaberia.cn.crowdfund.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class City extends BaseModel {

    public int id;

    public String name;

    public int province_id;

}
