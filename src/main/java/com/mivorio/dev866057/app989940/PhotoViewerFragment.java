package com.mivorio.dev866057.app989940;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the pager: the photo, loaded through Glide with the cached thumbnail shown
 * meanwhile, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTION_VISIBLE = "captionVisible";

	private ThumbnailCache thumbnailCache;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ThumbnailCache cache) {
		final Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);

		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.thumbnailCache = cache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.photo_viewer, container, false);
		final Bundle args = getArguments();
		final String path = args.getString(ARG_PATH);
		// A page restored by the pager has no cache handed in
		if (thumbnailCache == null) {
			thumbnailCache = ThumbnailCache.getInstance(getContext());
		}

		final ImageView photo = view.findViewById(R.id.photo);
		// A long press opens the screen's photo menu
		getActivity().registerForContextMenu(photo);
		Glide.with(this)
				.load(Uri.parse("file:///android_asset/" + path))
				.placeholder(thumbnailCache.getDrawable(path, null))
				.into(photo);

		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		captionView = view.findViewById(R.id.caption);
		captionView.setText(args.getString(ARG_CAPTION));
		captionView.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
		return view;
	}

	/**
	 * Shows or hides the caption; a change that the user asked for fades.
	 */
	public void setCaptionVisible(boolean visible, boolean initiatedByUser) {
		getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
		if (captionView == null) {
			return;
		}

		captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (initiatedByUser) {
			final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			captionView.startAnimation(fade);
		}
	}
}
