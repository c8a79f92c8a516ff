/*
 * DBFlow BaseModel for a street: id, name and owning county_id.
 */
package com.quaberia.cn.crowdfund.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Street extends BaseModel {

    public int id;

    public String name;

    public int county_id;

}
