/*
 * One section of a recorded lecture. Fields are read through getters; only isPass has a setter, so
 * code can overwrite it, while clickAble is local state kept alongside.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /bf/course/ai/course/lecture/sections/{courseLectureId} (getRecordCourseSections), as List<RecordCourseClass>.
 */
public class RecordCourseClass {
    private int id;
    private int type;
    private String title;
    private String icon;
    private String icon1;
    private String source;
    private int isPass;
    private int isVerticalScreen;
    /**
     * Can be null when the response has no such list; callers need a null check before iterating.
     */
    private List<Integer> pauseSecondsList;
    /**
     * transient keeps it out of Java serialization, and JSON libraries such as Gson skip transient
     * fields by default, so it is never read from a response: it starts false and only
     * setClickAble changes it.
     */
    private transient boolean clickAble;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getSource() {
        return source;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getIsVerticalScreen() {
        return isVerticalScreen;
    }

    public List<Integer> getPauseSecondsList() {
        return pauseSecondsList;
    }

    public boolean isClickAble() {
        return clickAble;
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }
}
