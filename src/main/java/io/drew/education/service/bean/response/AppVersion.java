package io.drew.education.service.bean.response;

/**
 * The data of CommonService.appVersion.
 * The app reads no field of it.
 */
public class AppVersion {
}
