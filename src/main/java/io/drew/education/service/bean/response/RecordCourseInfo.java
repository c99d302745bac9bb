/*
 * Describes one recorded course, read-only through getters. It is Serializable, as is its nested
 * HuaBeiListBean, so the whole object, list included, can go through Java serialization provided
 * the list implementation is too. A nested class that was not Serializable would make that fail at
 * runtime with NotSerializableException.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of GET /bf/course/ai/detail/{id} (getRecordCourseInfo).
 */
public class RecordCourseInfo implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String description;
    /**
     * minAge and maxAge are separate ints; nothing here checks minAge <= maxAge, and unset values
     * read 0.
     */
    private int minAge;
    private int maxAge;
    private int studyNum;
    /**
     * Both prices are Strings, so nothing here parses or compares them as numbers.
     */
    private String priceStr;
    private String originalPriceStr;
    /**
     * isCollected and isBuy are int flags rather than booleans, so callers compare them with a
     * number.
     */
    private int isCollected;
    private int isBuy;
    private String startTime;
    private int lectureNum;
    private int type;
    private List<HuaBeiListBean> huaBeiList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getOriginalPriceStr() {
        return originalPriceStr;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getLectureNum() {
        return lectureNum;
    }

    public int getType() {
        return type;
    }

    public List<HuaBeiListBean> getHuaBeiList() {
        return huaBeiList;
    }

    /**
     * Each entry gives an amount text, the int fqNum and a total text; the amounts are Strings, so
     * no arithmetic happens here.
     */
    public static class HuaBeiListBean implements Serializable {
        private String eachTotalAmountStr;
        private int fqNum;
        private String totalFeiStr;

        public String getEachTotalAmountStr() {
            return eachTotalAmountStr;
        }

        public int getFqNum() {
            return fqNum;
        }

        public String getTotalFeiStr() {
            return totalFeiStr;
        }
    }
}
