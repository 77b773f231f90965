/*
 * Scrolls a RecyclerView by itself. A Runnable re-posts itself every 16 ms and moves the list 2 px
 * on each axis per tick. Touch input controls it: pressing down stops the loop, and lifting or
 * cancelling starts it again. The running and canRun flags are shared with the task, which checks
 * them on every tick.
 */
package com.valrozo.csc.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoScrollRecyclerView extends RecyclerView {

    /**
     * Delay between ticks in milliseconds; at 2 px per tick this comes to about 125 px per second.
     */
    private final static long TIME_AUTO_POLL = 16;

    private AutoPollTask task;

    private boolean running;
    private boolean canRun;

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        task = new AutoPollTask(this);
    }


    /**
     * Holds the view through a WeakReference so that a pending post does not keep a detached view
     * alive; if the view has been collected, the loop ends.
     */
    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoScrollRecyclerView> mReference;

        AutoPollTask(AutoScrollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoScrollRecyclerView recyclerView = mReference.get();
            // The loop continues only while both flags are set, so stop() clearing running ends it
            // even if one tick is already queued.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.task, TIME_AUTO_POLL);
            }
        }
    }

    public void start() {
        // Stops first so that calling start twice never leaves two copies of the task posted.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(task, TIME_AUTO_POLL);

    }

    private void stop() {
        running = false;
        // Removes any queued tick; together with running=false, this stops the loop.
        removeCallbacks(task);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // canRun is set only by start(), so lifting a finger resumes scrolling only on a
                // list that has been started.
                if (canRun) {
                    start();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
