package io.drew.education.service.bean.response;

/**
 * The data of CommonService.config.
 * The app reads no field of it.
 */
public class AppConfig {
}
