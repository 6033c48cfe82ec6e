/*
 * Builds unstarted threads that all share one fixed name and daemon flag, for executors that
 * accept a ThreadFactory.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
   public final String name;
   public final boolean daemon;

   public NamedThreadFactory(final String name, final boolean daemon) {
      this.name = name;
      this.daemon = daemon;
   }

   @Override
   public final Thread newThread(final Runnable runnable) {
      // Each thread gets this same name with no counter, so threads from one factory cannot be
      // told apart by name.
      final Thread thread = new Thread(runnable, this.name);
      thread.setDaemon(this.daemon);
      return thread;
   }
}
