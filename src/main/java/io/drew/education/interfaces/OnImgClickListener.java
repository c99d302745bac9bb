/*
 * Image click callback that passes the clicked position, its url and the full url list.
 */
package io.drew.education.interfaces;

import java.util.List;

public interface OnImgClickListener {
    void onImgClick(int position, String url, List<String> urls);
}
