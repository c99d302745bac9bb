package io.drew.education.model;

/**
 * The custom JSON a push notification carries: action_type is go_out_url, go_inner_url,
 * go_app_home or go_update_product; action_url is the page for the two url actions.
 */
public class CustomPushMessage {
    private String action_type;
    private String action_url;

    public String getAction_type() {
        return action_type;
    }

    public String getAction_url() {
        return action_url;
    }
}
