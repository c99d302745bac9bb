package io.drew.education.interfaces;

/**
 * @ClassName: OnPicChoosedListener
 * @Description: 图片选择后的路径结果回调
 */

public interface OnPicChoosedListener {
    /**
     * Delivers one picture path per call, as a plain string.
     */
    void onResult(String imageSrc);
}
