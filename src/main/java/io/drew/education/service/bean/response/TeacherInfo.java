/*
 * Profile of one teacher, each part a String read through a getter: life photo, description,
 * awards, manifesto, contact text and tags.
 */
package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/home/teacher/detail/{id} (getTeacherInfo).
 */
public class TeacherInfo {
    private String lifePhoto;
    private String description;
    private String awards;
    private String manifesto;
    private String contactUs;
    /**
     * A single String, not a list, so separate tags need splitting by the caller.
     */
    private String tags;

    public String getLifePhoto() {
        return lifePhoto;
    }

    public String getDescription() {
        return description;
    }

    public String getAwards() {
        return awards;
    }

    public String getManifesto() {
        return manifesto;
    }

    public String getContactUs() {
        return contactUs;
    }

    public String getTags() {
        return tags;
    }
}
