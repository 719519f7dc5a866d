package com.telvalix.shrmt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.server.StandInServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedLooper;

/**
 * What the app's tests share: the server stand-in on a free port of this machine, with FocusApi pointed
 * at it, and waiting on the main looper for OkHttp's replies.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in on a free port and points FocusApi at it; stop it with {@link #stopServer}. */
    public static StandInServer startServer() throws IOException {
        StandInServer server = StandInServer.start(0);
        FocusApi.setBaseUrl(server.url());
        return server;
    }

    public static void stopServer(StandInServer server) {
        FocusApi.setBaseUrl(null);
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until cond holds, waiting for messages that other threads post to it. */
    public static void idleMainUntil(BooleanSupplier cond, long timeoutMs) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + timeoutMs;
        main.idle();
        while (!cond.getAsBoolean()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            main.poll(left);
            main.idle();
        }
    }

    /** Runs the main looper for a while, so that the replies of all requests in flight arrive. */
    public static void idleMainFor(long ms) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + ms;
        main.idle();
        for (long left = ms; left > 0; left = deadline - System.currentTimeMillis()) {
            main.poll(left);
            main.idle();
        }
    }
}
