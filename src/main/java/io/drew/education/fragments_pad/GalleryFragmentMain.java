/*
 * Two-pane gallery host: a TabGalleryFragmentPad goes in the main container and a MenuFragment in
 * the second, plus a first-run tour of three menu entries. initData takes the hosting
 * HomeActivity, and initView adds or recovers the menu fragment. Once both are set,
 * setUserVisibleHint starts the first guide whose SharedPreferences flag is still false. Each
 * guide is built after a short delay, stores its own flag when dismissed and then starts the next
 * unseen guide. The tour therefore runs articles, messages, collection, and each step stops
 * appearing after its first dismissal.
 */
package io.drew.education.fragments_pad;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;

import io.drew.base.event.MessageEvent;
import io.drew.education.R;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.base.BaseFragment;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.DrewGuide;

public class GalleryFragmentMain extends BaseFragment {

    private FragmentManager fragmentManager;
    @BindView(R.id.main)
    protected RelativeLayout mainContainer;
    @BindView(R.id.second)
    protected RelativeLayout secondContainer;
    private MenuFragment menuFragment;
    private HomeActivity homeActivity_pad;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gallery_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent messageEvent) {
        messageEvent.getCode();
    }

    @Override
    protected void initData() {
        // The cast requires the host to be a HomeActivity; its sharedPreferences holds the three
        // guide flags.
        homeActivity_pad = (HomeActivity) getActivity();
    }

    /**
     * Does nothing until initData and initView have run, since homeActivity_pad and menuFragment are set
     * there. Only the first guide whose flag is still false starts, and each dismissal continues
     * the chain.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && homeActivity_pad != null && menuFragment != null) {
            if (!homeActivity_pad.sharedPreferences.getBoolean("guide_my_articles", false)) {
                showMyArticlesGuide(menuFragment.line_myarticles);
            } else if (!homeActivity_pad.sharedPreferences.getBoolean("guide_msg", false)) {
                showMyMsgGuide(menuFragment.line_mymsg);
            } else if (!homeActivity_pad.sharedPreferences.getBoolean("guide_collection", false)) {
                showMyCollectionGuide(menuFragment.line_mycollection);
            }
        }
    }

    @Override
    protected void initView() {
        fragmentManager = getChildFragmentManager();
        // After recreation the child manager restores its fragments, so an existing MenuFragment
        // in the second container is reused and nothing is added again; adding here too would
        // duplicate both panes.
        Fragment existing = fragmentManager.findFragmentById(R.id.second);
        if (existing instanceof MenuFragment) {
            menuFragment = (MenuFragment) existing;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main, new TabGalleryFragmentPad());
        menuFragment = new MenuFragment();
        transaction.add(R.id.second, menuFragment);
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost of the change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void showMyArticlesGuide(View anchor) {
        // The 200 ms delay runs the guide on a later message of the anchor's queue, after layout
        // has had a chance to place the anchor that the guide highlights.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                GuideBuilder builder = new GuideBuilder();
                // All three guides share this highlight setup and the 40pt margin. They differ
                // only in the flag they set, the first DrewGuide argument and which guide they
                // chain to.
                builder.setTargetView(anchor).setAlpha(150).setHighTargetCorner(ViewUtil.pt2px(40));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so the getBoolean checks right after it already see this flag.
                        SharedPreferences.Editor editor = homeActivity_pad.sharedPreferences.edit();
                        editor.putBoolean("guide_my_articles", true);
                        editor.apply();
                        // Skips the messages guide if it was already seen and goes straight to
                        // collection; if both are done, the tour ends here.
                        if (!homeActivity_pad.sharedPreferences.getBoolean("guide_msg", false)) {
                            showMyMsgGuide(menuFragment.line_mymsg);
                        } else if (!homeActivity_pad.sharedPreferences.getBoolean("guide_collection", false)) {
                            showMyCollectionGuide(menuFragment.line_mycollection);
                        }
                    }
                });
                int marginLeft = ViewUtil.pt2px(40);
                builder.addComponent(new DrewGuide(7, homeActivity_pad, anchor, marginLeft));
                Guide guide = builder.createGuide();
                guide.show(getActivity());
            }
        }, 200);
    }

    private void showMyMsgGuide(View anchor) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(anchor).setAlpha(150).setHighTargetCorner(ViewUtil.pt2px(40));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        SharedPreferences.Editor editor = homeActivity_pad.sharedPreferences.edit();
                        editor.putBoolean("guide_msg", true);
                        editor.apply();
                        // Only the collection guide remains after messages, so a single check
                        // decides whether to continue.
                        if (!homeActivity_pad.sharedPreferences.getBoolean("guide_collection", false)) {
                            showMyCollectionGuide(menuFragment.line_mycollection);
                        }
                    }
                });
                int marginLeft = ViewUtil.pt2px(40);
                builder.addComponent(new DrewGuide(8, homeActivity_pad, anchor, marginLeft));
                Guide guide = builder.createGuide();
                guide.show(getActivity());
            }
        }, 200);
    }

    private void showMyCollectionGuide(View anchor) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(anchor).setAlpha(150).setHighTargetCorner(ViewUtil.pt2px(40));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // The collection guide is last in the chain, so dismissing it only records
                        // its flag.
                        SharedPreferences.Editor editor = homeActivity_pad.sharedPreferences.edit();
                        editor.putBoolean("guide_collection", true);
                        editor.apply();
                    }
                });
                int marginLeft = ViewUtil.pt2px(40);
                builder.addComponent(new DrewGuide(9, homeActivity_pad, anchor, marginLeft));
                Guide guide = builder.createGuide();
                guide.show(getActivity());
            }
        }, 200);
    }
}
