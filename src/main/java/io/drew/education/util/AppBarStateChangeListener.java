package io.drew.education.util;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns an AppBarLayout's offset changes into three states (fully expanded, fully collapsed, in
 * between) and reports only the changes of state.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State newState;
        if (verticalOffset == 0) {
            newState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = State.COLLAPSED;
        } else {
            newState = State.IDLE;
        }
        if (newState != currentState) {
            currentState = newState;
            onStateChanged(appBarLayout, newState);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
