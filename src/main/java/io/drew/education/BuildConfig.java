package io.drew.education;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "io.drew.education";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final String API_BASE_URL = "https://solutions-api.sh.agoralab.co/";
  public static final String API_URL = "https://api.edu-app.example";
  public static final String POLICY_URL = "https://www.agora.io/privacy-policy";
  // Field from default config.
  public static final int VERSION_CODE = 372;
  public static final String VERSION_NAME = "3.5.1.3";
}
