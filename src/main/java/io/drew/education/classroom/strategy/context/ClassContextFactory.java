package io.drew.education.classroom.strategy.context;

import android.content.Context;

import io.drew.education.classroom.annotation.ClassType;
import io.drew.education.classroom.bean.user.Student;

/**
 * Makes the context for a class type. Only the small class is given here; a call without a type
 * means a small class.
 */
public class ClassContextFactory {
    private final Context context;

    public ClassContextFactory(Context context) {
        this.context = context;
    }

    public ClassContext getClassContext(String channelId, Student local) {
        return getClassContext(ClassType.SMALL, channelId, local);
    }

    public ClassContext getClassContext(@ClassType int classType, String channelId, Student local) {
        switch (classType) {
            case ClassType.SMALL:
                return new SmallClassContext(context, channelId, local);
            default:
                throw new IllegalArgumentException("No class context for class type " + classType);
        }
    }
}
