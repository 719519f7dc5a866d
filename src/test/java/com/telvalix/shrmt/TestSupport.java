package com.telvalix.shrmt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.TokenVo;
import com.telvalix.common.android.api.protocol.UserVo;
import com.telvalix.common.android.api.protocol.VerificationCodeVo;
import com.telvalix.common.config.Config;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.JPushUtils;
import com.telvalix.server.StandInServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import okhttp3.Response;

/**
 * What the app's tests share: the server stand-in on a free port of this machine, with FocusApi pointed
 * at it, and waiting on the main looper for OkHttp's replies.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in on a free port and points FocusApi at it; stop it with {@link #stopServer}. */
    public static StandInServer startServer() throws IOException {
        // Port 0 lets the system pick a free port.
        StandInServer server = StandInServer.start(0);
        FocusApi.setBaseUrl(server.url());
        return server;
    }

    public static void stopServer(StandInServer server) {
        // The base URL is cleared first; a null server is allowed.
        FocusApi.setBaseUrl(null);
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until cond holds, waiting for messages that other threads post to it. */
    public static void idleMainUntil(BooleanSupplier cond, long timeoutMs) {
        // Needs Robolectric's paused looper mode; in any other mode the cast fails.
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + timeoutMs;
        // Runs what is already queued before the first check.
        main.idle();
        while (!cond.getAsBoolean()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            // Blocks up to the time left for a message posted from another thread, such as an
            // OkHttp reply, and then runs it.
            main.poll(left);
            main.idle();
        }
    }

    /** Runs the main looper for a while, so that the replies of all requests in flight arrive. */
    public static void idleMainFor(long ms) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + ms;
        main.idle();
        // Always runs for the whole time, even when no request is in flight.
        for (long left = ms; left > 0; left = deadline - System.currentTimeMillis()) {
            main.poll(left);
            main.idle();
        }
    }

    /**
     * Logs a user in as the login screen does (an SMS code for the number, code login, then the
     * profile) and keeps token and user in CacheUtils as RmShLoginPresenter does; returns the user.
     */
    public static User logIn(StandInServer server, String mobile) {
        // The empty body makes an anonymous subclass, so the reply type is kept for parsing.
        Reply<EntityResponse<VerificationCodeVo>> code = new Reply<EntityResponse<VerificationCodeVo>>() { };
        FocusApi.requestVerificationCode(mobile, code);
        String serial = await(code).getData().getSerialCode();
        Reply<EntityResponse<TokenVo>> login = new Reply<EntityResponse<TokenVo>>() { };
        FocusApi.requestVerificationCodeLogin(mobile, server.backend().lastSms(mobile), serial,
                JPushUtils.getDeviceId(RuntimeEnvironment.getApplication()), Config.getSiteId(), login);
        // Stored before the profile request, which reads the token back.
        CacheUtils.putAccessToken(await(login).getData().getToken());
        Reply<EntityResponse<UserVo>> info = new Reply<EntityResponse<UserVo>>() { };
        FocusApi.requestUserInfo(CacheUtils.getAccessToken(), info);
        User user = User.create(await(info).getData());
        CacheUtils.putUser(user);
        return user;
    }

    /** The parsed reply of one request; made as an anonymous subclass, so that its type is known. */
    public abstract static class Reply<T> extends RequestListener<T> {
        private T result;
        private boolean done;

        @Override
        public void onSuccess(Response response, T result) {
            this.result = result;
        }

        @Override
        public void onFinish() {
            // await waits on this flag, not on onSuccess; result stays null unless onSuccess ran
            // first.
            done = true;
        }
    }

    /** Waits for the reply and gives its parsed body. */
    public static <T> T await(Reply<T> reply) {
        // Fails with an AssertionError after 10 s without a finish.
        idleMainUntil(() -> reply.done, 10_000);
        return reply.result;
    }
}
