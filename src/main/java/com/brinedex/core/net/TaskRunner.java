/*
 * Wraps an Action as a Runnable for the pool; super.run does nothing without a target, so only
 * task.execute runs.
 */
package com.brinedex.core.net;

import com.brinedex.callback.Action;

class TaskRunner extends Thread {

    final TaskExecutor owner;
    private Action task;

    public TaskRunner(TaskExecutor owner, Action task) {
        this.owner = owner;
        this.task = task;
    }


    @Override
    public void run() {
        super.run();
        task.execute();
    }

}
