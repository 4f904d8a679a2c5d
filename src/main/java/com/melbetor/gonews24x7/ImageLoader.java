package com.melbetor.gonews24x7;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image from its URL off the main thread and shows it in the view; the last request for
 * a view wins.
 */
public class ImageLoader {

	public void DisplayImage(String url, ImageView imageView) {
		// The logo shows while the image loads and stays when loading fails.
		Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.gonews_logo)
				.error(R.drawable.gonews_logo).into(imageView);
	}
}
