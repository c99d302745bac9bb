/*
 * Holds channel state: the local student, the other students and the teacher.
 */
package io.drew.education.classroom.bean.channel;

import io.drew.education.classroom.bean.JsonBean;
import io.drew.education.classroom.bean.user.Student;
import io.drew.education.classroom.bean.user.Teacher;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfo extends JsonBean {
    /**
     * volatile only makes reassigned references visible across threads; it does not cover changes
     * inside the students list.
     */
    public volatile Student local;
    public volatile List<Student> students;
    public volatile Teacher teacher;
    public static int SHARE_UID = 7;

    public ChannelInfo(Student student) {
        this.local = student;
        students = new ArrayList<>();
    }
}
