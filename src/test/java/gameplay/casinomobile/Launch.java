package gameplay.casinomobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import gameplay.casinomobile.navigation.FrameActivity;
import gameplay.casinomobile.utils.Configuration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher as a person would, against the backend stand-in: the splash
 * shows its config gate, the run hands Configuration the settings the hidden file would hold and
 * goes on from the permission result, as the code does.
 */
public final class Launch {
    private static Backend backend;
    private static final List<ActivityController<FrameActivity>> frames = new ArrayList<>();

    private Launch() {
    }

    /** One stand-in per test JVM; its tables move only when a test advances them. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start(false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /**
     * The launcher, with the settings in place where its onCreate would have read the hidden file
     * (its slots and native lists refresh from them there); it still stops at its gate's alert.
     */
    public static ActivityController<SplashActivity> splash() {
        Configuration.configure(backend().appSettings());
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Behind the gate: the settings, then the permission result that starts the version check. */
    public static void passGate(SplashActivity splash) {
        Configuration.configure(backend().appSettings());
        splash.onRequestPermissionsResult(888, new String[0], new int[0]);
    }

    /** From the launcher to the login screen. */
    public static LoginActivity toLogin() {
        SplashActivity splash = splash().get();
        passGate(splash);
        return next(splash, LoginActivity.class);
    }

    /** From the launcher through a login to the frame's first route. */
    public static FrameActivity loggedIn(String username, String password) {
        LoginActivity login = toLogin();
        ((TextView) login.findViewById(R.id.usernameInput)).setText(username);
        ((TextView) login.findViewById(R.id.passwordInput)).setText(password);
        click(login.findViewById(R.id.loginButton));
        return next(login, FrameActivity.class);
    }

    public static FrameActivity loggedIn() {
        return loggedIn("demo", "demo123");
    }

    /** Waits for {@code from} to start {@code type}, then builds and shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        until(type.getSimpleName() + " started", () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())))
                intent = shadowOf(from).getNextStartedActivity();
            started[0] = intent;
            return intent != null;
        });
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        if (controller.get() instanceof FrameActivity)
            frames.add((ActivityController<FrameActivity>) controller);
        idle();
        return controller.get();
    }

    /** The frame a test last reached, for an @After that lets its pending replies land. */
    public static FrameActivity lastFrame() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1).get();
    }

    /** The controller of the frame a test last reached, to turn the screen under it. */
    public static ActivityController<FrameActivity> lastFrameController() {
        return frames.get(frames.size() - 1);
    }

    /**
     * Stops the frames the test reached, as when a player leaves the app: a table among them sends
     * "exit" and lets go of its client, so a reply still on its way reaches no table in a later test.
     */
    public static void leaveFrames() {
        for (ActivityController<FrameActivity> frame : frames)
            frame.pause().stop();
        frames.clear();
    }

    /** Lets the main thread run what the network and socket threads posted until the condition holds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A tap, then the main thread runs what it posted (ButterKnife re-enables clicks that way). */
    public static void click(android.view.View view) {
        assertTrue("tap on a disabled or hidden view", view.performClick());
        idle();
    }

    /** A finger down and up on a view that listens to touches (bet spots do). */
    public static void touch(android.view.View view) {
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A private field of an object or of one of its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
