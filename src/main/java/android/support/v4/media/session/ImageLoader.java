package android.support.v4.media.session;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * The app's image loader: every poster, logo and episode still
 * goes through one of these two Glide requests, decoded at the given size, with a placeholder
 * while loading and an error image when the URL is empty or fails.
 */
public final class ImageLoader {

    /** Poster with rounded corners of radius pixels, cropped to fill width × height. */
    public static void loadRounded(Context context, ImageView imageView, String url, int placeholder, int error, int width, int height, int radius) {
        Glide.with(context).load(url).override(width, height).placeholder(placeholder).error(error)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    /** Channel logo: the same request without rounding, scaled as the ImageView's scaleType says. */
    public static void load(Context context, ImageView imageView, String url, int placeholder, int error, int width, int height) {
        Glide.with(context).load(url).override(width, height).placeholder(placeholder).error(error).into(imageView);
    }
}
