package com.tellalor.base.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Named thread pools: get(name, size) returns the pool of that name, made with size threads on
 * its first call.
 */
public class TemporaryThreadManagerX {
    private static final ConcurrentHashMap<String, TemporaryThreadManagerX> sPools = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    private TemporaryThreadManagerX(int size) {
        executor = Executors.newFixedThreadPool(Math.max(1, size));
    }

    public static TemporaryThreadManagerX get(String name, int size) {
        return sPools.computeIfAbsent(name, k -> new TemporaryThreadManagerX(size));
    }

    public Future<?> start(Runnable r) {
        try {
            return executor.submit(r);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
