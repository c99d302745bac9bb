package io.drew.education.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import io.drew.base.event.MessageEvent;
import io.drew.education.logic.ActivityMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.RoomInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments: it inflates getLayoutResId, binds its views (ButterKnife), runs
 * initData then initView, and, when isRegisterEventBus says so, receives the app's
 * MessageEvents while its view lives.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The hosting activity, from onAttach on.
     */
    protected Context context;

    /**
     * The fragment's root view, from onCreateView on.
     */
    protected View view;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        if (isRegisterEventBus()) {
            EventBus bus = EventBus.getDefault();
            if (!bus.isRegistered(this)) {
                bus.register(this);
            }
            MessageEvent sticky = bus.getStickyEvent(MessageEvent.class);
            if (sticky != null) {
                receiveStickyEvent(sticky);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * The name of this fragment for the event log, like Activity.getLocalClassName.
     */
    public String getLocalClassName() {
        return getClass().getSimpleName();
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(MessageEvent event) {
    }

    /**
     * The sticky MessageEvent that was posted before this fragment registered, if any.
     */
    protected void receiveStickyEvent(MessageEvent event) {
    }

    protected void goLogin() {
        UserMan.getInstance().goLogin();
    }

    /**
     * Opens the evaluation (class feedback) page of a lesson.
     */
    protected void goEvaluation(int courseId, RoomInfo roomInfo) {
        ActivityMan.getIntance().goEvaluation(courseId, roomInfo);
    }
}
