/*
 * Opens one of several full-screen fragments chosen by a route string in the launching intent,
 * with the action bar hidden. launch() builds the intent, initData reads the route and extras
 * back, and initView creates the fragment for that route. That fragment is then added to the
 * container.
 */
package io.drew.education.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.fragments.ChangePhoneFragment;
import io.drew.education.fragments.MyLiveOrdersFragment;

public class FragmentsContainerActivity extends BaseActivity {

    /**
     * Intent key for the route; its value has to match one of the route constants below.
     */
    public static final String FRAGMENT_ROUTE = "fragment_route";
    public static final String FRAGMENT_MY_LIVE_ORDER = "myLiveOrder";
    public static final String FRAGMENT_CHANGE_PHONE = "changePhone";

    private String route;
    private Bundle bundle;
    private Fragment fragment;

    public static void launch(Context context, String route) {
        launch(context, route, null);
    }

    public static void launch(Context context, String route, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(context, FragmentsContainerActivity.class);
        intent.putExtra(FRAGMENT_ROUTE, route);
        // Extras are merged into the same intent extras as the route, so the bundle read in
        // initData holds both.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        route = getIntent().getStringExtra(FRAGMENT_ROUTE);
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initView() {
        hideActionBar();

        // Relies on route having been read in initData; only the two listed routes create a
        // fragment.
        switch (route) {
            case FRAGMENT_MY_LIVE_ORDER:
                fragment = new MyLiveOrdersFragment();
                break;
            case FRAGMENT_CHANGE_PHONE:
                // Receives the whole extras bundle, including the route entry.
                fragment = new ChangePhoneFragment(bundle);
                break;
        }
        FragmentUtil.addFragment(getSupportFragmentManager(), R.id.frameLayout_container, fragment, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragments_container;
    }
}
