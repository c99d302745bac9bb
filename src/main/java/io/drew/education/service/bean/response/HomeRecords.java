package io.drew.education.service.bean.response;

/**
 * The data of GET bf/course/ai/index (getHomeRecord).
 * The app reads no field of it.
 */
public class HomeRecords {
}
