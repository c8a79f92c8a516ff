/*
 * Read-only holder for one project's details, with a nested type for each of its categories. Only
 * getters are declared, so values arrive by reflection, as Gson fills them from JSON keys that
 * match the field names exactly. A key missing from the reply leaves an object field null and a
 * number or boolean at 0 or false.
 */
package com.quaberia.cn.datalibrary;

import java.util.List;

/**
 * Details of one project.
 */
public class ProjectDetailData {
    private String id;
    private String title;
    private String photo;
    /**
     * photos and categories are null when the reply omits them, so check them before iterating;
     * the getters return the stored list itself.
     */
    private List<String> photos;
    private float progress;
    private double size;
    private String spaceType;
    private String startDateTime;
    private String endDateTime;
    private int auditState;
    private boolean followed;
    private List<ProjectCatViewModel> categories;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public float getProgress() {
        return progress;
    }

    public double getSize() {
        return size;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public int getAuditState() {
        return auditState;
    }

    public boolean isFollowed() {
        return followed;
    }

    public List<ProjectCatViewModel> getCategories() {
        return categories;
    }

    /**
     * One entry of the categories array; like its outer class it has only getters and is filled
     * field by field from matching JSON keys.
     */
    public static class ProjectCatViewModel {
        private String id;
        private String categoryName;
        private boolean physical;
        private double eachLimit;
        private String repay;
        private int userBuyMaxNum;
        private int maxNum;
        /**
         * selled is read under this exact spelling, so renaming the field would stop it being
         * filled.
         */
        private int selled;
        private String expectedRevenue;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isPhysical() {
            return physical;
        }

        public double getEachLimit() {
            return eachLimit;
        }

        public String getRepay() {
            return repay;
        }

        public int getUserBuyMaxNum() {
            return userBuyMaxNum;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public int getSelled() {
            return selled;
        }

        public String getExpectedRevenue() {
            return expectedRevenue;
        }
    }
}
