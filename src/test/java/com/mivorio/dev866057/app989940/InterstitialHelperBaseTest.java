package com.mivorio.dev866057.app989940;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

	/** A helper whose ad is in the state that a test sets. */
	private static final class Helper extends InterstitialHelperBase {
		int state;
		boolean canShow;

		Helper(int state, boolean canShow) {
			this.state = state;
			this.canShow = canShow;
		}

		@Override protected boolean isLoaded() { return state == InterstitialState.LOADED; }
		@Override protected boolean isReady() { return isLoaded(); }
		@Override protected int getState() { return state; }
		@Override protected boolean canShow() { return canShow; }
		@Override protected void release() { }
		@Override protected boolean show(Activity activity) { return canShow; }
	}

	private final List<String> ran = new ArrayList<>();

	private Runnable action(final String name) {
		return () -> ran.add(name);
	}

	@Test
	public void idleAndLoadingRunTheContinuationAtOnceAndOnlyOnce() {
		final Helper idle = new Helper(InterstitialState.IDLE, true);
		assertTrue(idle.showWithCallback(action("idle")));
		idle.handleOnStart();
		idle.handleOnStop();

		final Helper loading = new Helper(InterstitialState.LOADING, false);
		assertFalse(loading.showWithCallback(action("loading")));
		loading.canShow = true;
		assertTrue(loading.showWithCallback(action("loading again")));
		assertEquals(List.of("idle", "loading", "loading again"), ran);
	}

	@Test
	public void loadedWaitsForStartAndShowingForStop() {
		final Helper loaded = new Helper(InterstitialState.LOADED, true);
		assertTrue(loaded.showWithCallback(action("older")));
		assertTrue(loaded.showWithCallback(action("loaded")));
		loaded.handleOnStop();
		assertTrue(ran.isEmpty());
		loaded.handleOnStart();
		loaded.handleOnStart();
		assertEquals(List.of("loaded"), ran);

		final Helper showing = new Helper(InterstitialState.SHOWING, true);
		assertTrue(showing.showWithCallback(action("showing")));
		assertEquals(1, ran.size());
		showing.handleOnStop();
		assertEquals(List.of("loaded", "showing"), ran);
	}

	@Test
	public void audioReceiverKeepsThePausedItemWhileAwaitingAndStopsAfterUnregistering() {
		final InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		final Intent paused = new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name());
		final AudioItem earlier = new AudioItem();

		InterstitialHelperBase.pendingAudio = earlier;
		InterstitialHelperBase.awaitingPlayback = false;
		receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
		assertSame(earlier, InterstitialHelperBase.pendingAudio);

		final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
		InterstitialHelperBase.localBroadcastManager = manager;
		InterstitialHelperBase.audioReceiver = receiver;
		manager.registerReceiver(receiver, new IntentFilter(""));
		InterstitialHelperBase.awaitingPlayback = true;
		manager.sendBroadcastSync(paused);
		assertFalse(InterstitialHelperBase.awaitingPlayback);
		assertNull(InterstitialHelperBase.pendingAudio);

		InterstitialHelperBase.unregisterAudioReceiver();
		InterstitialHelperBase.awaitingPlayback = true;
		manager.sendBroadcastSync(paused);
		assertTrue(InterstitialHelperBase.awaitingPlayback);
		assertNull(InterstitialHelperBase.audioReceiver);
		InterstitialHelperBase.unregisterAudioReceiver();
	}
}
