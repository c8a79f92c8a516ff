/*
 * One news tag as three read-only strings: id, name and image.
 */
package com.quaberia.cn.datalibrary;

/**
 * One news tag.
 */
public class ListNewsTagData {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
