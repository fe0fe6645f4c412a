/*
 * When run, posts one TaskAction per entry of the shared Task.tasks list to the main-thread
 * handler, each carrying the enabled flag; any throwable raised during the loop is logged instead
 * of propagating.
 */
package app.events;

import app.actions.TaskAction;
import app.logging.Logger;
import app.os.MainThread;
import app.registry.Task;
import app.task.Task2;

import java.util.ArrayList;

public final class EventPoster implements Runnable {
    public final boolean enabled;

    public EventPoster(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean flag = enabled;
        try {
            ArrayList<Task2> tasks = (ArrayList<Task2>) Task.tasks;
            for (Task2 task2 : tasks) {
                MainThread.mainHandler.post(new TaskAction(2, flag, task2));
            }
        } catch (Throwable th2) {
            Logger.Companion.log(1, th2, PostFailureMessage.INSTANCE);
        }
    }
}
