package iptv.smarters.player.pages.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.WordModels;

import java.util.ArrayList;
import java.util.List;

/**
 * The players' in-player movie list: the recent movies ("continue watching") and the favourite
 * movies, each a row of names. Picking one plays it in the same player. The players refresh the
 * rows after the resume position or a favourite flag was written (updateRecentMovies,
 * updateFavoriteMovies); a list given before the view exists is shown when it is built.
 */
public class MovieListFragment extends Fragment {
    public List recentMovies = new ArrayList();
    public List favoriteMovies = new ArrayList();
    public LinearLayout recentRow;
    public LinearLayout favoriteRow;
    public TextView recentTitle;
    public TextView favoriteTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WordModels words = AppHelper.getWordModels(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        recentTitle = title(words.getStr_continue());
        recentRow = row();
        favoriteTitle = title(words.getFavorite());
        favoriteRow = row();
        root.addView(recentTitle);
        root.addView((View) recentRow.getParent());
        root.addView(favoriteTitle);
        root.addView((View) favoriteRow.getParent());
        showRows();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recentRow = null;
        favoriteRow = null;
    }

    public final void updateRecentMovies(List movies) {
        recentMovies = copyValid(movies);
        showRows();
    }

    public final void updateFavoriteMovies(List movies) {
        favoriteMovies = copyValid(movies);
        showRows();
    }

    /** The live results are copied: the rows keep what was shown until the next update. */
    private static List copyValid(List movies) {
        ArrayList list = new ArrayList();
        if (movies != null) {
            for (Object movie : movies) {
                if (movie instanceof MovieModel && ((MovieModel) movie).isValid()) {
                    list.add(movie);
                }
            }
        }
        return list;
    }

    private void showRows() {
        if (recentRow == null || favoriteRow == null) {
            return;
        }
        fill(recentRow, recentTitle, recentMovies);
        fill(favoriteRow, favoriteTitle, favoriteMovies);
    }

    /** An empty list hides its title and row. */
    private void fill(LinearLayout row, TextView title, List movies) {
        row.removeAllViews();
        int visibility = movies.isEmpty() ? View.GONE : View.VISIBLE;
        title.setVisibility(visibility);
        ((View) row.getParent()).setVisibility(visibility);
        for (Object item : movies) {
            final MovieModel movie = (MovieModel) item;
            TextView name = new TextView(requireContext());
            name.setText(movie.getName());
            name.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            name.setTextSize(14);
            name.setPadding(16, 8, 16, 8);
            name.setFocusable(true);
            name.setClickable(true);
            name.setBackgroundResource(R.drawable.live_item_focus_bg);
            name.setOnClickListener(view -> play(movie));
            row.addView(name);
        }
    }

    private void play(MovieModel movie) {
        if (getActivity() instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) getActivity()).playMovie(movie);
        } else if (getActivity() instanceof MovieMobilePlayerActivity) {
            ((MovieMobilePlayerActivity) getActivity()).playMovie(movie);
        }
    }

    private TextView title(String text) {
        TextView title = new TextView(requireContext());
        title.setText(text);
        title.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_60));
        title.setTextSize(12);
        return title;
    }

    /** A horizontal row inside its own scroll view (the row's parent). */
    private LinearLayout row() {
        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(row);
        return row;
    }
}
