/*
 * Stand-in for com.moor.imkf.model.entity.Peer of the 7moor customer-service SDK: a service
 * group (skill group) a chat can be opened with.
 */
package com.moor.imkf.model.entity;

import java.io.Serializable;

public class Peer implements Serializable {
    private String id;
    private String name;

    public Peer() {
    }

    public Peer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
