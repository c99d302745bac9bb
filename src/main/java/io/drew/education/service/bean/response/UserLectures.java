package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/info/total (getUserLectures).
 * The app reads no field of it.
 */
public class UserLectures {
}
