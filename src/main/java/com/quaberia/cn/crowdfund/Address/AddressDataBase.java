/*
 * Holds the local area database name and its schema version as constants.
 */
package com.quaberia.cn.crowdfund.Address;

/**地区数据库名称与版本
 */
public class AddressDataBase {
    public final static String NAME = "area";
    public final static int VERSION = 1;
}
