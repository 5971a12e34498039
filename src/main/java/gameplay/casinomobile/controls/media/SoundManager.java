/*
 * Static player for raw clips. initialize must be called first; until then create returns null and
 * every clip is dropped. append feeds a FIFO queue that plays one clip at a time through current,
 * and each completion releases the finished player and starts the next. play makes a separate
 * player per call that runs alongside the queue and releases itself on completion. stopAll empties
 * the queue and releases both the queued player and every overlapping one.
 */
package gameplay.casinomobile.controls.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Plays the game's sound clips (res/raw): append() queues voice clips one after another, play()
 * starts a clip at once beside them.
 */
public class SoundManager {
    private static final String TAG = "SoundManager";

    private static Context context;
    private static final LinkedList<Integer> queue = new LinkedList<Integer>();
    private static MediaPlayer current;
    private static final ArrayList<MediaPlayer> immediate = new ArrayList<MediaPlayer>();

    public static void initialize(Context ctx) {
        // Keeps the application context, so the static field does not hold on to the activity
        // passed in.
        context = ctx.getApplicationContext();
    }

    public static void append(int rawId) {
        queue.add(rawId);
        // Playback starts only when nothing is playing; otherwise the clip waits for the current
        // one's completion callback.
        if (current == null) playNext();
    }

    /**
     * Queues a clip by its raw resource name, e.g. "sfx_point6"; an unknown name is skipped.
     */
    public static void appendWithStringID(String rawName) {
        if (context == null) return;
        // getIdentifier returns 0 for a name it cannot find, and that case is skipped below.
        int id = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
        if (id != 0) append(id);
    }

    public static void play(int rawId) {
        final MediaPlayer player = create(rawId);
        if (player == null) return;
        // Kept in the list so that stopAll can release it before it finishes.
        immediate.add(player);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                immediate.remove(mp);
                mp.release();
            }
        });
        start(player);
    }

    public static void stopAll() {
        queue.clear();
        if (current != null) {
            current.release();
            current = null;
        }
        for (MediaPlayer player : immediate) {
            player.release();
        }
        immediate.clear();
    }

    private static void playNext() {
        // Moves past clips that fail to open or start, so one bad clip does not stall the queue;
        // it stops once a clip plays or the queue is empty.
        while (current == null && !queue.isEmpty()) {
            current = create(queue.poll());
            if (current == null) continue;
            current.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // current is cleared only if it still refers to this player, then the next
                    // queued clip starts.
                    if (current == mp) current = null;
                    playNext();
                }
            });
            if (!start(current)) {
                current.release();
                current = null;
            }
        }
    }

    private static MediaPlayer create(int rawId) {
        if (context == null) return null;
        try {
            // MediaPlayer.create returns null when the clip cannot be prepared, and a thrown
            // exception is turned into null as well.
            return MediaPlayer.create(context, rawId);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open clip " + rawId, e);
            return null;
        }
    }

    private static boolean start(MediaPlayer player) {
        try {
            player.start();
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot play clip", e);
            return false;
        }
    }
}
