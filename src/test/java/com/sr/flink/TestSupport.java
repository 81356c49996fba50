package com.sr.flink;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sr.flink.utils.Preference_Manager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * Starts the app-server replacement for a test and runs the main looper until answers arrive.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the replacement on a free loopback port and points SERVER_URL at it. */
    public static AppServer startServer() throws Exception {
        AppServer server = AppServer.start(0);
        Preference_Manager.saveString(AppController.getInstance(), "SERVER_URL", server.baseUrl());
        return server;
    }

    public static void savePref(String key, String value) {
        Preference_Manager.saveString(AppController.getInstance(), key, value);
    }

    /** Runs the main looper, its clock 10 ms a step, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }
}
