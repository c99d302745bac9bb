/*
 * Callback that receives the Fragment and the View involved in a back click, and returns nothing.
 */
package io.drew.education.interfaces;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * @ClassName: OnFragmentBackClickedListener
 * @Description: fragment返回回调
 */

public interface OnFragmentBackClickedListener {
    void onFragmentBackClicked(Fragment fragment, View view);
}
