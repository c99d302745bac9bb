/*
 * Student user with board and chat flags, plus a transient marker that is skipped when the object
 * is serialized.
 */
package io.drew.education.classroom.bean.user;

import io.drew.education.classroom.annotation.ClassType;

/**
 * 用户
 */
@SuppressWarnings("all")
public class Student extends User implements Cloneable {
    public int grant_board;
    public int chat;
    public transient boolean isGenerate;

    public Student(boolean isGenerate) {
        this.isGenerate = isGenerate;
    }

    /**
     * In a LARGE class video and audio start at 0; otherwise both start at 1. Chat is on, gift and
     * onBoard are 0, and the student is marked generated.
     */
    public Student(int uid, String account, @ClassType int classType) {
        this.uid = uid;
        this.account = account;
        this.video = classType == ClassType.LARGE ? 0 : 1;
        this.audio = classType == ClassType.LARGE ? 0 : 1;
        this.chat = 1;
        this.gift = 0;
        this.onBoard = 0;
        this.isGenerate = true;
    }

    @Override
    public Student clone() throws CloneNotSupportedException {
        // Returns super.clone() cast to Student, relying on the Cloneable declaration.
        return (Student) super.clone();
    }
}
