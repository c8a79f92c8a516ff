/*
 * Carries one banner or ad entry as read-only fields: an int id, image and text strings, a target
 * url, an author, and validity dates kept as strings. Nothing here parses the dates or checks
 * expiry.
 */
package com.quaberia.cn.datalibrary;

/**
 * One banner or ad item.
 */
public class BannerData {
    private int id;
    private String photo;
    private String thePaper;
    private String title;
    private String url;
    /**
     * A boolean despite its name, read through isContentType.
     */
    private boolean contentType;
    private String author;
    private String effectiveDate;
    private String expiredDate;

    public int getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getThePaper() {
        return thePaper;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isContentType() {
        return contentType;
    }

    public String getAuthor() {
        return author;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }
}
