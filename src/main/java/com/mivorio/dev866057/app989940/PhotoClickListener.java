package com.mivorio.dev866057.app989940;

/**
 * Told when a photo of the grid is tapped.
 */
public interface PhotoClickListener {

	void openPhoto(int index);
}
