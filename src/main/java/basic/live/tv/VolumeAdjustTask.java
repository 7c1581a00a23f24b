/*
 * Each execute call starts a new plain thread that sets the volume once, so both callbacks run on
 * that worker thread, not the main thread, and must post to it before touching views.
 */
package basic.live.tv;

import android.media.AudioManager;

import java.util.function.Consumer;

/**
 * Sets a stream's volume off the main thread, then hands the new level to onSuccess, or the
 * exception to onError.
 */
public class VolumeAdjustTask {

    private final AudioManager audioManager;
    private final int streamType;
    private final int level;
    private final int flags;
    private final Consumer<Integer> onSuccess;
    private final Consumer<Exception> onError;

    public VolumeAdjustTask(AudioManager audioManager, int streamType, int level, int flags,
                            Consumer<Integer> onSuccess, Consumer<Exception> onError) {
        this.audioManager = audioManager;
        this.streamType = streamType;
        this.level = level;
        this.flags = flags;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    /**
     * Can be called more than once; the calls run concurrently and their callbacks arrive in no
     * fixed order.
     */
    public void execute() {
        new Thread(() -> {
            try {
                audioManager.setStreamVolume(streamType, level, flags);
                // Hands on the requested level, not one read back from the manager; an exception
                // thrown by onSuccess is caught too and goes to onError.
                onSuccess.accept(level);
            } catch (Exception e) {
                onError.accept(e);
            }
        }).start();
    }
}
