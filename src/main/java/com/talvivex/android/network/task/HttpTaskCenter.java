package com.talvivex.android.network.task;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * To manage all http call and execute Task in queue.
 */
public class HttpTaskCenter {


    private static final int MAX_TASK_COUNT = 100;


    private LinkedBlockingQueue<HttpThreadTask> mTasks;



    public HttpTaskCenter(){

        // The queue holds at most 100 tasks. add() throws IllegalStateException when it is full.
        mTasks = new LinkedBlockingQueue<>(MAX_TASK_COUNT);
    }


    /**
     * Add a new task, and execute immediately.
     * @param task
     */
    public void addTask(HttpThreadTask task){

        addTask(task, true);
    }


    /**
     * Add a task, and execute when exeSync is true.
     * @param task
     * @param exeSync
     */
    public void addTask(HttpThreadTask task, boolean exeSync){

        // A null task is skipped, but the queue is still drained when exeSync is true.
        if(task != null)
            mTasks.add(task);

        if(exeSync)
            execute();
    }


    private void execute(){

        HttpThreadTask task = null;

        // Tasks added with exeSync false wait here until a later call passes true.
        while((task = mTasks.poll()) != null){

            HttpThreadPool.getSharedThreadPool().submit(task);
        }
    }
}
