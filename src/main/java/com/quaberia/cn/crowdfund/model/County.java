/*
 * DBFlow BaseModel for a county: id, name and owning city_id.
 */
package com.quaberia.cn.crowdfund.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class County extends BaseModel {

    public int id;

    public String name;

    public int city_id;

}
