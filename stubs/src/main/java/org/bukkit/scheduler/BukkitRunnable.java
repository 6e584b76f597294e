// Stand-in for the Bukkit server API: a task that the server's scheduler runs, one tick being 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private ScheduledFuture<?> task;
    private boolean cancelled;

    /** Runs run() on the server's one scheduler thread after delay ticks, then every period ticks, until cancel(). */
    public synchronized void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        task = Bukkit.getServer().getScheduler().scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        if (cancelled) {
            task.cancel(false);
        }
    }

    public synchronized void cancel() {
        cancelled = true;
        if (task != null) {
            task.cancel(false);
        }
    }
}
