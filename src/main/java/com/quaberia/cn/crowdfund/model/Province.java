/*
 * DBFlow BaseModel for a province: id and name, no parent link.
 */
package com.quaberia.cn.crowdfund.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Province extends BaseModel {

    public int id;

    public String name;

}
