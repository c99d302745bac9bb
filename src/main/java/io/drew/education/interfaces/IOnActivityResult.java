/*
 * Forwards an activity result's request code, result code and Intent data.
 */
package io.drew.education.interfaces;

import android.content.Intent;

public interface IOnActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
