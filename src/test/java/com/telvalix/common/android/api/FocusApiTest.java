package com.telvalix.common.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.TokenVo;
import com.telvalix.common.android.api.protocol.UserVo;
import com.telvalix.common.android.api.protocol.VerificationCodeVo;
import com.telvalix.server.StandInServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;

import okhttp3.Response;

/**
 * FocusApi and OkHttpHelper against the stand-in server, called as the presenters call them;
 * the replies arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FocusApiTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        FocusApi.setBaseUrl(server.url());
    }

    @After
    public void stopServer() {
        FocusApi.setBaseUrl(null);
        server.stop();
    }

    /** Records the reply of one request; done once onFinish has run. */
    static class Recorder<T> extends RequestListener<T> {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicBoolean finished = new AtomicBoolean();

        @Override
        public void onSuccess(Response response, T t) {
            result.set(t);
        }

        @Override
        public void onFinish() {
            finished.set(true);
        }
    }

    static void idleMainUntil(BooleanSupplier cond, long timeoutMs) {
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

    static <T> T await(Recorder<T> recorder) {
        idleMainUntil(recorder.finished::get, 10_000);
        return recorder.result.get();
    }

    @Test
    public void contentListOfAHomeChannelLoadsPageByPage() {
        Recorder<EntityResponse<List<ContentVo>>> first = new Recorder<EntityResponse<List<ContentVo>>>() {
        };
        FocusApi.requestContentList("h-yw", "2", "", 1, -1, first);
        EntityResponse<List<ContentVo>> page1 = await(first);
        assertTrue(page1.isSuccess());
        assertEquals(10, page1.getData().size());
        ContentVo vo = page1.getData().get(0);
        assertEquals("h-yw", vo.getChannelId());
        assertNotNull(vo.getTitle());
        assertTrue(vo.getUrl().startsWith(server.url()));

        Recorder<EntityResponse<List<ContentVo>>> second = new Recorder<EntityResponse<List<ContentVo>>>() {
        };
        FocusApi.requestContentList("h-yw", "2", "", 2, -1, second);
        List<ContentVo> page2 = await(second).getData();
        assertFalse(page2.isEmpty());
        assertFalse(page2.get(0).getId().equals(vo.getId()));
    }

    @Test
    public void aBadTokenIsRefusedAndALoginTokenIsAccepted() {
        Recorder<EntityResponse<UserVo>> bad = new Recorder<EntityResponse<UserVo>>() {
        };
        FocusApi.requestUserInfo("not-a-token", bad);
        EntityResponse<UserVo> refused = await(bad);
        assertFalse(refused.isSuccess());
        assertEquals(401, refused.getCode());
        assertNotNull(refused.getMsg());

        Recorder<EntityResponse<VerificationCodeVo>> code = new Recorder<EntityResponse<VerificationCodeVo>>() {
        };
        FocusApi.requestVerificationCode("13800000001", code);
        String serial = await(code).getData().getSerialCode();
        Recorder<EntityResponse<TokenVo>> login = new Recorder<EntityResponse<TokenVo>>() {
        };
        FocusApi.requestVerificationCodeLogin("13800000001", server.backend().lastSms("13800000001"), serial, "", "1", login);
        String token = await(login).getData().getToken();

        Recorder<EntityResponse<UserVo>> good = new Recorder<EntityResponse<UserVo>>() {
        };
        FocusApi.requestUserInfo(token, good);
        EntityResponse<UserVo> user = await(good);
        assertTrue(user.isSuccess());
        assertEquals("张三", user.getData().getNickname());
    }
}
