package com.quaberia.cn.datalibrary;

/**
 * Reply to the head portrait upload. No member of it is read by the app.
 */
public class HeaderHttpValue {
}
