package com.mivorio.dev866057.app989940;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Base for interstitial helpers. Subclasses report state; the helper runs a caller's continuation
 * at most once, either right away or when the ad lifecycle reaches a suitable point.
 */
public abstract class InterstitialHelperBase {
    // Static members shared with the audio system
    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    static InterstitialHelperBase.AudioServiceReceiver audioReceiver;

    static boolean awaitingPlayback;
    static AudioItem pendingAudio;
    /**
     * Holds at most one continuation; a new showWithCallback replaces one that has not run yet.
     */
    private Runnable pendingAction ;
    boolean active = true;

    protected abstract boolean isLoaded();
    protected abstract boolean isReady();

    // Allows the subclass to report the current state of the interstitial ad
    protected abstract int getState();
    protected abstract boolean canShow();
    protected abstract void release();
    protected abstract boolean show(Activity ctx);
    protected void onClosed() {
    }

    // Leverage a callback to continue to the next step of the current action.  Various conditions may be satisfied first
    public final boolean showWithCallback(Runnable callback) {
        // Set the callback
        pendingAction = callback;
        // Runs at once when idle. runPendingAction clears the callback, so the checks below cannot
        // run it a second time.
        if (getState() == InterstitialState.IDLE) {
            // Continue right away
            runPendingAction();
            AdBanner.refresh();
        }

        // Returned to the caller. When false, the continuation has already run by the time this
        // returns.
        final boolean canShow = canShow();
        // If we can't show now we don't need to wait around
        if (!canShow || InterstitialState.LOADING == getState()) {
            // Do thing
            runPendingAction();
            AdBanner.refresh();

        }

        return canShow;
    }

    /**
     * Clears the callback after running it, so later lifecycle events cannot repeat it.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            // Do the thing
            pendingAction.run();
            // Only run it once
            pendingAction = null;
        }
    }

    /**
     * Runs the continuation once the ad is loaded or showing; the banner is refreshed either way.
     */
    protected final void handleOnStart() {
        // Run any pending action when loaded or showing
        if (getState() == InterstitialState.LOADED || getState() == InterstitialState.SHOWING) {
            runPendingAction();
        }

        AdBanner.refresh();

    }

    protected final void handleOnStop() {
        // Run any pending action when showing
        if (getState() == InterstitialState.SHOWING) {
            runPendingAction();
        }

        AdBanner.refresh();
    }


    /**
     * No-op while audioReceiver is null. Requires localBroadcastManager to be set whenever
     * audioReceiver is.
     */
    static void unregisterAudioReceiver() {
        // Unregister the audio receiver instance if we have one
        if (audioReceiver != null) {
            try {
                // Remove the receiver's records from every action it was registered for
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
                e.printStackTrace();
            }

            // Cleared even after a logged IllegalArgumentException, so a second call does nothing.
            audioReceiver = null;
        }
    }

    /**
     * Acts only on Paused while awaitingPlayback is set. It stores the paused item and clears the
     * flag, so only the first pause after arming is captured.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Guard against invalid notifications
            if (intent != null && "".equals(intent.getAction())) {
                // Read the playback state
                final String playbackStateString = intent.getStringExtra("");
                // valueOf needs the exact name of a PlaybackState constant; a null or unknown
                // value throws.
                final AudioPlayer.PlaybackState playbackState = AudioPlayer.PlaybackState.valueOf(playbackStateString);
                switch (playbackState) {
                    case Preparing:
                        break;
                    case Paused:
                        if (InterstitialHelperBase.awaitingPlayback) {
                            // Remember the paused item
                            InterstitialHelperBase.pendingAudio = intent.getParcelableExtra("");
                            // Set the state for later processing!
                            InterstitialHelperBase.awaitingPlayback = false;
                        }
                        break;
                    case Playing:
                        break;
                    case Stopped:
                        break;
                }
            }
        }
    }
}
