package io.drew.education.classroom.strategy.context;

import android.content.Context;

import io.drew.education.classroom.bean.user.Student;
import io.drew.education.classroom.bean.user.User;

import java.util.List;

/**
 * A small class: one teacher and up to {@link #MAX_STUDENTS} students, everyone with video. Besides
 * the common events it reports the whole member list whenever media state or presence changes,
 * and the member list again whenever a gift count changes.
 */
public class SmallClassContext extends ClassContext {
    public static final int MAX_STUDENTS = 16;

    /**
     * onUsersMediaChanged's type: the channel attributes (media flags, board, gifts) changed.
     */
    public static final int CHANGE_ATTRIBUTES = 1;
    /**
     * onUsersMediaChanged's type: someone joined or left the media channel.
     */
    public static final int CHANGE_ONLINE = 2;

    public interface SmallClassEventListener extends ClassContext.ClassEventListener {
        /**
         * The teacher (a Teacher) and every student, each a fresh copy.
         */
        void onUsersMediaChanged(int type, List<User> users);

        /**
         * Called with the first member list and then whenever anyone's gift count differs from
         * the list before; the lists are fresh copies, so the previous one can be kept to compare.
         */
        void onUsersGiftChanged(List<User> users);
    }

    private String lastGifts;

    SmallClassContext(Context context, String channelId, Student local) {
        super(context, channelId, local);
    }

    @Override
    protected int getMaxStudentCount() {
        return MAX_STUDENTS;
    }

    @Override
    protected void onChannelInfoChanged() {
        SmallClassEventListener listener = getSmallClassEventListener();
        if (listener == null) return;
        List<User> users = buildUsers();
        listener.onUsersMediaChanged(CHANGE_ATTRIBUTES, users);
        String gifts = giftsOf(users);
        if (!gifts.equals(lastGifts)) {
            lastGifts = gifts;
            listener.onUsersGiftChanged(buildUsers());
        }
    }

    @Override
    protected void onUsersOnlineChanged() {
        SmallClassEventListener listener = getSmallClassEventListener();
        if (listener != null) {
            listener.onUsersMediaChanged(CHANGE_ONLINE, buildUsers());
        }
    }

    private SmallClassEventListener getSmallClassEventListener() {
        return classEventListener instanceof SmallClassEventListener ? (SmallClassEventListener) classEventListener : null;
    }

    private static String giftsOf(List<User> users) {
        StringBuilder builder = new StringBuilder();
        for (User user : users) {
            builder.append(user.uid).append(':').append(user.gift).append(';');
        }
        return builder.toString();
    }
}
