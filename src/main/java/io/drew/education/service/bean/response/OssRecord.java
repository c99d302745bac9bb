package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/course/ai/view/auth (recordLectureAuth).
 * The app reads no field of it.
 */
public class OssRecord {
}
