/*
 * The newest app version: version text, a force-update value, a description and a url. Every field
 * but url has a setter.
 */
package io.drew.education.service.bean.response;

/**
 * The data of GET /bf/version/newest (getNewVersion).
 */
public class Version {
    private String version;
    /**
     * A String, not a boolean, so callers compare text rather than test a flag, and a null value
     * needs guarding.
     */
    private String isForceUpdate;
    private String description;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }
}
