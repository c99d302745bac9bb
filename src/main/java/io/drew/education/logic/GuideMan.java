/*
 * Keeps one-bit guide flags packed eight per byte in an array persisted under "guide_flags"
 * through LocalStorage. The array loads once when the singleton is created. markFlagTrue grows it
 * on demand and writes the whole array back after every change, and clear resets it to empty.
 * getFlag treats any index beyond the stored bytes as unset, so with nothing stored every flag
 * reads false.
 */
package io.drew.education.logic;

import io.drew.base.MyLog;
import io.drew.education.util.LocalStorage;

import java.util.Arrays;

/**
 * @ClassName: GuideMan
 * @Description: 新手引导管理类
 */

public class GuideMan {

    /**
     * Used only by test; markFlagTrue does not cap indices at it.
     */
    public final static int FLAG_MAX = 128 * 4; // 最多512个标记，每个标记占1个bit
    public final static int FLAG_CHANGE_BABY = 0; // 切换宝贝
    public final static int FLAG_EDIT_PROFILE = 1; // 编辑个人资料
    public final static int BYTE_USE_SIZE = 8;

    private byte[] flagArray = LocalStorage.getByteArray("guide_flags", new byte[0]);

    public static GuideMan getIntance() {
        return LazyHolder.s_instance;
    }

    private static class LazyHolder {
        private static GuideMan s_instance = new GuideMan();
    }

    /**
     * 获取对应flag的值
     */
    public boolean getFlag(int flagIndex) {
        if (!(flagIndex >= 0 && flagIndex < flagArray.length * BYTE_USE_SIZE)) {
            return false;
        }

        // Flag 13 maps to byte 1, bit 5.
        int arrayIndex = flagIndex / BYTE_USE_SIZE;
        int bitIndex = flagIndex % BYTE_USE_SIZE;

        // The byte is sign-extended to int, but the shift is at most 7 and the mask keeps only bit
        // 0, so negative bytes still read correctly.
        int byteRead = flagArray[arrayIndex];

        if (((byteRead >> bitIndex) & 1) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将对应标记设置为true
     */
    public void markFlagTrue(int flagIndex) {
        int arrayIndex = flagIndex / BYTE_USE_SIZE;

        // 需要改变flag数组的大小
        if (arrayIndex + 1 > flagArray.length) {
            // Grows with two spare bytes: marking flag 20 on an empty array needs byte 2 and
            // allocates 5. copyOf pads with zeros, which read as unset flags.
            int newLength = arrayIndex + 3;
            flagArray = Arrays.copyOf(flagArray, newLength);
        }

        int bitIndex = flagIndex % BYTE_USE_SIZE;

        int byteRead = flagArray[arrayIndex];

        int writeValue = byteRead | (1 << bitIndex);


        flagArray[arrayIndex] = (byte) (writeValue);

        LocalStorage.setByteArray("guide_flags", flagArray);
    }

    public void clear() {
        flagArray = new byte[0];
        LocalStorage.setByteArray("guide_flags", flagArray);
    }


    /**
     * 测试函数，理论上不能再被调用
     */
    public void test() {
        // Wipes stored progress: it clears, sets and checks all 512 flags, then clears again,
        // leaving every flag false.
        clear();

        // 填充好标记
        for (int i = 0; i < FLAG_MAX; ++i) {
            markFlagTrue(i);
        }

        // 区分flag
        for (int i = 0; i < FLAG_MAX; ++i) {
            if (!getFlag(i)) {
                MyLog.e(String.format("flag of index:%d not true", i));
            }
        }

        clear();
    }
}
