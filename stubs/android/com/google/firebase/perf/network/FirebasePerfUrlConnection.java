package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance Monitoring, which no registry serves here and whose service
 * can't be reached: the connection is handed back unmeasured.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
