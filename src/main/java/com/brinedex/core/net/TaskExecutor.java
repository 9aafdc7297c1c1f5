/*
 * Runs Actions on a fixed thread pool of three threads per available processor, so 4 processors
 * give 12 threads; submit wraps each task in a TaskRunner and queues it.
 */
package com.brinedex.core.net;

import com.brinedex.callback.Action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private final int poolSize = 3;
    private ExecutorService executor;

    public TaskExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
    }

    private ExecutorService createExecutor() {
        int processors = Runtime.getRuntime().availableProcessors();
        // Falls back to one processor if the runtime reports none.
        processors = processors > 0 ? processors : 1;
        return Executors.newFixedThreadPool(processors * poolSize);
    }


    /**
     * Returns false only for a null task; synchronized so concurrent submits check and create the
     * pool one at a time.
     */
    public synchronized boolean submit(Action task) {
        if (task != null) {
            if (executor == null) {
                executor = createExecutor();
            }
            executor.execute(new TaskRunner(TaskExecutor.this, task));
            return true;
        }
        return false;
    }

}
