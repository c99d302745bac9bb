package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/my/course/config (getServerConfig).
 * Server time (NOW, epoch ms) and the class timing rules in seconds; the keys are upper case.
 */
public class ConfigBean {
    public long NOW;
    public int ADVANCE_SECONDS;
    public int FORBID_SECONDS;
    public int DISPLAY_SECONDS;
    public int APPLY_VACATE_SECONDS;
    public int CANCEL_VACATE_SECONDS;
    public int SUCCESSIVE_ABSENCES_TIMES;
}
