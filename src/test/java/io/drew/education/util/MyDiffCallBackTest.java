/*
 * Checks MyDiffCallBack.isSame, which compares two User lists. The tests expect true only when the
 * sizes match and every position has the same uid, video and mirror. Changes to audio or gift
 * alone still count as the same.
 */
package io.drew.education.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import io.drew.education.classroom.bean.user.User;

/** When the classroom's student row needs a full redraw: someone's uid, video or mirror changed. */
public class MyDiffCallBackTest {

    /**
     * Builds a User with just these four fields set. Gift and every other field stay as new User()
     * leaves them.
     */
    private static User user(int uid, int video, int mirror, int audio) {
        User u = new User();
        u.uid = uid;
        u.video = video;
        u.mirror = mirror;
        u.audio = audio;
        return u;
    }

    @Test
    public void onlyAudioOrGiftChangesCountAsTheSame() {
        // Differs from the second old user in audio (1 to 0) and in gift, yet isSame must still
        // give true.
        User changedAudio = user(2, 1, 0, 0);
        changedAudio.gift = 3;
        assertTrue(MyDiffCallBack.isSame(Arrays.asList(user(1, 1, 0, 1), user(2, 1, 0, 1)),
                Arrays.asList(user(1, 1, 0, 1), changedAudio)));
        assertTrue("an empty row stays empty", MyDiffCallBack.isSame(Collections.<User>emptyList(), Collections.<User>emptyList()));
    }

    @Test
    public void aChangedUidVideoMirrorOrSizeIsDifferent() {
        assertFalse(MyDiffCallBack.isSame(Arrays.asList(user(1, 1, 0, 1)), Arrays.asList(user(3, 1, 0, 1))));
        assertFalse(MyDiffCallBack.isSame(Arrays.asList(user(1, 1, 0, 1)), Arrays.asList(user(1, 0, 0, 1))));
        assertFalse(MyDiffCallBack.isSame(Arrays.asList(user(1, 1, 0, 1), user(2, 1, 0, 1)),
                Arrays.asList(user(1, 1, 0, 1), user(2, 1, 1, 1))));
        // A change in size, here from one user to none, counts as different even though no pair of
        // users can be compared.
        assertFalse(MyDiffCallBack.isSame(Arrays.asList(user(1, 1, 0, 1)), Collections.<User>emptyList()));
    }
}
