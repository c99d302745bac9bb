/*
 * Item click callback that passes only the clicked position index.
 */
package io.drew.education.interfaces;

public interface OnImgItemClickListener {
    void onImgItemClick(int position);
}
