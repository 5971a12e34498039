package gameplay.casinomobile;

import java.lang.reflect.Proxy;

import gameplay.casinomobile.navigation.FrameActivity;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Each route makes the frame load its announcement. A test that ends with that call in flight
 * gets its reply run in the next test's setup, where it fails; an @After waits for it here, once
 * the test's frames have left their tables.
 */
public final class FrameReplies {
    private FrameReplies() {
    }

    public static void landed(FrameActivity frame) throws Exception {
        Launch.leaveFrames();
        if (frame == null)
            return;
        Object handler = Proxy.getInvocationHandler(Launch.field(frame, "nativeService"));
        Dispatcher calls = ((OkHttpClient) ((Retrofit) Launch.field(handler, "this$0")).callFactory()).dispatcher();
        Launch.until("the frame's replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        Launch.idle();
    }
}
