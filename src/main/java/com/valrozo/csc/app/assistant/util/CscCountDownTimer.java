/*
 * Wraps Android's CountDownTimer and forwards its tick and finish callbacks to a listener,
 * converting the remaining time from milliseconds to whole seconds.
 */
package com.valrozo.csc.app.assistant.util;

import android.os.CountDownTimer;

public class CscCountDownTimer extends CountDownTimer {

    private TimerListener mListener;

    /**
     * millisInFuture is the total length and countDownInterval the tick spacing, both in
     * milliseconds.
     */
    public CscCountDownTimer(long millisInFuture, long countDownInterval,TimerListener listener) {
        super(millisInFuture, countDownInterval);
        mListener = listener;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates. For example, 59,999 ms remaining is reported as 59 seconds.
        mListener.onTick(millisUntilFinished/1000);
    }

    @Override
    public void onFinish() {
        mListener.onFinish();
    }


    public interface TimerListener{
        //计时结束触发事件
        void onFinish();
        //计时触发函数，参数为剩余秒数
        void onTick(long secondRemain);
    }

}
