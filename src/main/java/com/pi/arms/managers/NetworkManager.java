package com.pi.arms.managers;

import android.content.Context;
import android.location.Location;

import com.pi.arms.gps.tasks.SendGpsTask;

import java.util.LinkedList;

import javax.annotation.Nullable;

/**
 * This class queues and sends gps locations to the server one after another.
 */
public class NetworkManager {

    /**
     * Sleeping this long after each send spaces requests at least two seconds apart.
     */
    private static int NETWORK_CALL_DELAY = 2 * 1000; // 2 seconds

    private static NetworkManager instance;
    private boolean running;
    private Context context;

    private final LinkedList<SendGpsTask> tasks = new LinkedList<>();
    private volatile Thread thread;
    private Runnable internalRunnable = new InternalRunnable();

    private class InternalRunnable implements Runnable {

        @Override
        public void run() {
            internalRun();
        }

    }

    public enum NETWORK_PRIORITY {
        PRIORITY_HIGH, PRIORITY_LOW
    }

    /**
     * No locking here; the context from the first call is kept for every later call.
     */
    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    public NetworkManager(Context context) {
        this.context = context;
    }

    public void start() {
        if (!running) {
            // Tasks queued while stopped are dropped on start.
            clearTasks();
            thread = new Thread(internalRunnable);
            // A daemon thread does not keep the process alive.
            thread.setDaemon(true);
            running = true;
            thread.start();
        }
    }

    private void clearTasks() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    public void stop() {
        // The worker only notices this once getNextTask returns, so it stays blocked in wait until
        // a task is added.
        running = false;
        clearTasks();
    }

    private final SendGpsTask.Delegate onGpsSent = result -> {};

    /**
     * Add a task into the consumer queue
     *
     * @param location location to send to the server
     */
    public void addTask(Location location) {
        synchronized (tasks) {
            tasks.addLast(createSendGPSRequest(location));
            // Wakes the workers blocked in getNextTask; only the current one takes the task.
            tasks.notifyAll();
        }
    }

    @Nullable
    private SendGpsTask getNextTask() {
        synchronized (tasks) {
            if (tasks.isEmpty()) {
                try {
                    // A single wait: after waking, the queue may still be empty, and null is
                    // returned.
                    tasks.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    stop();
                }
            }

            // Null means there is nothing to send, or a worker left over from before a stop and
            // start, and the run loop checks running again.
            return tasks.isEmpty() || thread != Thread.currentThread() ? null : tasks.removeFirst();
        }
    }

    private void internalRun() {

        while (running && thread == Thread.currentThread()) {
            try {
                SendGpsTask task = getNextTask();
                if (task != null) {
                    task.execute();
                    Thread.sleep(NETWORK_CALL_DELAY);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private SendGpsTask createSendGPSRequest(Location location) {
        return new SendGpsTask(context, location, onGpsSent);
    }

    public void reset() {
        clearTasks();
    }

}
