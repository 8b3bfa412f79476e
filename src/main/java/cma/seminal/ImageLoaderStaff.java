package cma.seminal;

import android.content.Context;

/**
 * The image loader for photos of staff, with the no-profile-picture placeholder.
 */
public class ImageLoaderStaff extends ImageLoader {

	public ImageLoaderStaff(Context context) {
		super(context);
		placeholder = R.drawable.noprofilepic;
	}
}
