/*
 * Lazily creates one shared pool of three threads. The synchronized getter makes sure only one
 * pool is ever built, and tasks past three wait in its queue.
 */
package com.fenrorex.globalsurf.factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolFactory {
    private static ExecutorService sNormalPool;

    public static synchronized ExecutorService getNormalPool() {
        if (sNormalPool == null) {
            sNormalPool = Executors.newFixedThreadPool(3);
        }
        return sNormalPool;
    }
}
