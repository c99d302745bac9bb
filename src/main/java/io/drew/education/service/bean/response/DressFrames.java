package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/course/ai/photo/frames (getDressFrames).
 * The app reads no field of it.
 */
public class DressFrames {
}
