/*
 * A one-second countdown runs on a Timer thread. After each tick it sends the remaining count to a
 * Handler in message.arg1.
 */
package com.pingan.tradeplatform.slide.action;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTask extends Timer {

    private Handler handler;
    private int waitCount;

    /**
     * The first tick fires after one second. For example, duration 3 sends 2, 1, 0 and then
     * cancels the task. Duration 0 sends -1 once and then stops.
     */
    public static CountDownTask start(Handler handler, int duration) {
        final CountDownTask countDownTask = new CountDownTask(handler, duration);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Handler handler = countDownTask.handler;
                if (handler != null) {
                    --countDownTask.waitCount;
                    Message message = handler.obtainMessage();
                    message.arg1 = countDownTask.waitCount;
                    handler.sendMessage(message);
                    if (countDownTask.waitCount <= 0) {
                        // This is TimerTask.cancel, so it stops only this task and not the Timer
                        // itself.
                        cancel();
                    }
                }
            }
        };
        countDownTask.schedule(task, 1000, 1000);
        return countDownTask;
    }

    public void stop() {
        // Ticks that run after stop read a null handler and send nothing.
        handler = null;
        cancel();
        purge();
    }

    private CountDownTask(Handler handler, int duration) {
        this.handler = handler;
        this.waitCount = duration;
    }
}
