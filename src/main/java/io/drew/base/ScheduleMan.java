package io.drew.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

/**
 * Timers on the main thread. scheduleOnce runs a callback once after a delay, scheduleForever
 * runs it again and again at an interval until unschedule is called or its target (an
 * activity, a fragment, any LifecycleOwner) is destroyed. Every timer has an id above 0; -1
 * and 0 are never used, so callers can keep -1 for "none".
 */
public class ScheduleMan {

    public interface IUpdate {
        /**
         * @param dt seconds passed since the timer was set or since its last run
         */
        void update(float dt);
    }

    /**
     * A timer of interval 0 still waits about one frame between runs.
     */
    private static final long MIN_INTERVAL_MS = 16;

    private static final ScheduleMan s_instance = new ScheduleMan();

    public static ScheduleMan getInstance() {
        return s_instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Task> tasks = new SparseArray<>();
    private int nextId = 1;
    private boolean started;

    private class Task implements Runnable {
        final int id;
        final long intervalMs;
        final boolean repeat;
        final IUpdate update;
        final WeakReference<Object> target;
        final boolean hasTarget;
        long lastRunAt;

        Task(int id, Object target, long intervalMs, boolean repeat, IUpdate update) {
            this.id = id;
            this.hasTarget = target != null;
            this.target = new WeakReference<>(target);
            this.intervalMs = intervalMs;
            this.repeat = repeat;
            this.update = update;
            this.lastRunAt = SystemClock.uptimeMillis();
        }

        @Override
        public void run() {
            synchronized (ScheduleMan.this) {
                if (tasks.get(id) != this) {
                    return;
                }
                if (!repeat || isTargetGone()) {
                    tasks.remove(id);
                }
            }
            if (repeat && isTargetGone()) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastRunAt) / 1000f;
            lastRunAt = now;
            try {
                update.update(dt);
            } finally {
                if (repeat) {
                    synchronized (ScheduleMan.this) {
                        if (tasks.get(id) == this) {
                            handler.postDelayed(this, Math.max(MIN_INTERVAL_MS, intervalMs));
                        }
                    }
                }
            }
        }

        boolean isTargetGone() {
            if (!hasTarget) {
                return false;
            }
            Object t = target.get();
            if (t == null) {
                return true;
            }
            if (t instanceof Activity && ((Activity) t).isDestroyed()) {
                return true;
            }
            if (t instanceof LifecycleOwner) {
                return ((LifecycleOwner) t).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
            }
            return false;
        }
    }

    /**
     * Called once at start-up; timers set before it run all the same.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        MyLog.d("ScheduleMan started");
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Runs update once, delayMs milliseconds from now, on the main thread.
     */
    public int scheduleOnce(long delayMs, IUpdate update) {
        return add(null, Math.max(0, delayMs), false, update, Math.max(0, delayMs));
    }

    public int scheduleOnce(int delayMs, IUpdate update) {
        return scheduleOnce((long) delayMs, update);
    }

    /**
     * Runs update every intervalMs milliseconds on the main thread, the first time one interval
     * from now, until unschedule(id) or until target is destroyed.
     */
    public int scheduleForever(Object target, long intervalMs, IUpdate update) {
        long interval = Math.max(MIN_INTERVAL_MS, intervalMs);
        return add(target, interval, true, update, interval);
    }

    public int scheduleForever(Object target, int intervalMs, IUpdate update) {
        return scheduleForever(target, (long) intervalMs, update);
    }

    private synchronized int add(Object target, long intervalMs, boolean repeat, IUpdate update, long firstDelay) {
        if (update == null) {
            return -1;
        }
        int id = nextId++;
        if (nextId <= 0) {
            nextId = 1;
        }
        Task task = new Task(id, target, intervalMs, repeat, update);
        tasks.put(id, task);
        handler.postDelayed(task, firstDelay);
        return id;
    }

    /**
     * Stops the timer; unknown ids (and -1) are ignored.
     */
    public synchronized void unschedule(int id) {
        Task task = tasks.get(id);
        if (task == null) {
            return;
        }
        tasks.remove(id);
        handler.removeCallbacks(task);
    }

    /**
     * Runs r on the main thread: now when already on it, otherwise as soon as possible.
     */
    public void runOnUIThread(Runnable r) {
        if (r == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
