/*
 * Dialog showing a movie's name, description, image and one line of stream details, all taken from
 * fields that newInstance fills before the view is built. Taps on the view_click view are handled
 * by DialogButtonListener.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.media.session.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.DialogButtonListener;

import iptv.smarters.player.R;

public class MovieInfoFragment extends DialogFragment {
    /**
     * The empty-string defaults for bitrate, frameRate and codec are overwritten whenever
     * newInstance is used, even when it is passed null.
     */
    public String bitrate = "";
    public TextView descriptionView;
    public String frameRate = "";
    public ImageView imageView;
    public String movieName;
    public String codec = "";
    public String description;
    public String imageUrl;
    public String resolution;
    public View clickView;
    public TextView nameView;
    public TextView resolutionView;

    public static MovieInfoFragment newInstance(String movieName, String description, String imageUrl, String resolution, String codec, String bitrate, String frameRate) {
        MovieInfoFragment movieInfoFragment = new MovieInfoFragment();
        movieInfoFragment.movieName = movieName;
        movieInfoFragment.description = description;
        movieInfoFragment.imageUrl = imageUrl;
        movieInfoFragment.resolution = resolution;
        movieInfoFragment.bitrate = bitrate;
        movieInfoFragment.frameRate = frameRate;
        movieInfoFragment.codec = codec;
        return movieInfoFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Every view below is looked up in dlg_movie_info, and a missing id would make the later
        // setText calls throw.
        View view = layoutInflater.inflate(R.layout.dlg_movie_info, viewGroup, false);
        this.nameView = view.findViewById(R.id.txt_name);
        this.descriptionView = view.findViewById(R.id.txt_description);
        this.resolutionView = view.findViewById(R.id.txt_resolution);
        this.imageView = view.findViewById(R.id.image_movie);
        this.clickView = view.findViewById(R.id.view_click);
        this.clickView.setOnClickListener(new DialogButtonListener(6, this));
        this.nameView.setText(this.movieName);
        this.descriptionView.setText(this.description);
        // The parts are joined with single spaces, so an empty part leaves a double space and a
        // null part prints as null. For example, resolution 1920x1080, codec h264, an empty
        // bitrate and frame rate 25 give 1920x1080 h264  25.
        this.resolutionView.setText(this.resolution + " " + this.codec + " " + this.bitrate + " " + this.frameRate);
        ImageLoader.load(getContext(), this.imageView, this.imageUrl, R.drawable.media_placeholder, R.drawable.media_error_bg, 670, 1000);
        return view;
    }
}
