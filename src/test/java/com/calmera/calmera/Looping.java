/*
 * Test helpers that drive Robolectric's paused main looper. until checks a condition, advances the
 * looper and sleeps 10 ms between checks, and fails after about 10 seconds of wall time. offline
 * clears the active network, so NetworkConnectivity reports no connection.
 */
package com.calmera.calmera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: run the main looper until a condition holds; take the network away. */
final class Looping {

    /** Background requests post their results to the main looper; this delivers them. */
    static void until(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, since the HTTP calls run on real background threads.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that is already true returns without running the
        // looper.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the looper clock on by 10 ms and runs what is due, such as posted
            // onPostExecute results. The sleep gives the worker threads real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isConnected return false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
