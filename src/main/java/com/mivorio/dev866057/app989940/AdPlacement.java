package com.mivorio.dev866057.app989940;

/**
 * Where a banner is placed on a screen.
 */
public final class AdPlacement {

	public enum Location {
		CONTENT
	}

	private AdPlacement() {
	}
}
