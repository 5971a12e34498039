package gameplay.casinomobile;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import gameplay.casinomobile.navigation.FrameActivity;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Each route makes the frame load its announcement. A test that ends with that call in flight
 * gets its reply run in the next test's setup, where it fails; an @After waits for it here.
 */
public final class FrameReplies {
    private FrameReplies() {
    }

    public static void landed(FrameActivity frame) throws Exception {
        if (frame == null)
            return;
        Field service = FrameActivity.class.getDeclaredField("nativeService");
        service.setAccessible(true);
        Object handler = Proxy.getInvocationHandler(service.get(frame));
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        Launch.until("the frame's replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        Launch.idle();
    }
}
