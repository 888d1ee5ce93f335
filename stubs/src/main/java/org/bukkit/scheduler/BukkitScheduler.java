// Stand-in for the Bukkit API: runs tasks as the host's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private long now;
    private final List<Task> tasks = new ArrayList<Task>();

    /** A delay of 0 runs the task on the next tick; a period of 0 runs it only once. */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, now + Math.max(1, delay), period));
    }

    public void tick() {
        now++;
        for (Task task : new ArrayList<Task>(tasks)) {
            if (task.due != now) continue;
            if (task.period > 0) task.due += task.period;
            else tasks.remove(task);
            try {
                task.runnable.run();
            } catch (Throwable e) {
                Bukkit.getServer().report(e);
            }
        }
    }

    private static class Task {
        final Runnable runnable;
        long due;
        final long period;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}
