package io.drew.education.classroom.bean;

import com.google.gson.Gson;

/**
 * Base of the classroom beans that travel as JSON text (channel attributes).
 */
public class JsonBean {
    private static final Gson GSON = new Gson();

    public String toJsonString() {
        return GSON.toJson(this);
    }
}
