package com.mivorio.dev866057.app989940;

/**
 * The playback states that audio broadcasts carry.
 */
public final class AudioPlayer {

	public enum PlaybackState {
		Preparing, Paused, Playing, Stopped
	}

	private AudioPlayer() {
	}
}
