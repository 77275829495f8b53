/*
 * Tests the Movies tab and supplies the helpers the other movie tests build on: openMovies()
 * reaches the tab from the side menu on a chosen device type, row() returns a laid-out list item,
 * category() clicks a category row and waits, and movie() reads one loaded result. Tests cover
 * category counts and switching, the adult PIN lock, continue-watching progress, the stored sort
 * order, the debounced info pane, long-press favourites, paging by ten with the media keys, and
 * what a tile click opens.
 */
package iptv.smarters.player.pages.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import adapters.CategoryHolder;
import adapters.VodItemViewHolder;
import app.ui.LockFragment;
import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.MovieInfoResponse;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.SideMenuEntry;
import iptv.smarters.player.pages.series.InfoPaneBinder;
import com.google.gson.Gson;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoviesFragmentTest extends AppTestBase {

    /** Behind a passed licence on the given device type, the Movies tab opened from the menu. */
    public static MoviesFragment openMovies(String deviceType) throws Exception {
        // The licence passes with 30 days left; the device type is stored before launch so the app
        // starts with it.
        passedLicence(30, 0);
        new PrefsHelper(RuntimeEnvironment.getApplication(), 0).setDeviceType(deviceType);
        MainActivity main = (MainActivity) launchAndFollow(10000);
        // The menu list is read raw and cast per entry; every entry keyed "films" is clicked, and
        // if there is none the cast below fails.
        for (Object item : (List) main.mainMenuAdapter.items) {
            if (((SideMenuEntry) item).key.equals("films")) {
                MainActivity.handleMenuClick(main, (SideMenuEntry) item, true);
            }
        }
        idle(800);
        return (MoviesFragment) main.getCurrentFragment();
    }

    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be reached this way.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a category row (3 Action, 4 Comedy, 5 adult) and waits for its movies. */
    public static void category(MoviesFragment movies, int position) throws Exception {
        row(movies.binding.recyclerCategory, position).performClick();
        idle(600);
    }

    static MovieModel movie(MoviesFragment movies, int position) {
        return (MovieModel) movies.movieResults.get(position);
    }

    @Test
    public void openingListsCountedCategoriesAndShowsTheFirstMovie() throws Exception {
        MoviesFragment movies = openMovies("tv");
        assertEquals(1, movies.categoryIndex); // 0 "continue watching" is skipped
        assertEquals(10, movies.binding.recyclerMovie.getAdapter().getItemCount());
        RecyclerView.ViewHolder action = movies.binding.recyclerCategory.findViewHolderForAdapterPosition(3);
        // The Action row's badge counts its four movies.
        assertEquals("4", ((CategoryHolder) action).countText.getText().toString());
        assertEquals(movie(movies, 0).getName(), movies.binding.title.getText().toString());
        // The first movie's duration shows as hours and minutes, such as 1h 45m.
        assertTrue(movies.binding.tvDurationCountSeason.getText().toString().matches("1h \\d+m"));
    }

    @Test
    public void categoryClickLoadsItsMoviesAdultAsksPinResumeShowsProgress() throws Exception {
        MoviesFragment movies = openMovies("tv");
        category(movies, 4);
        assertEquals(4, movies.movieResults.size());
        // Comedy loads four movies, and the first belongs to category id 12.
        assertEquals("12", movie(movies, 0).getCategory_id());
        category(movies, 5);
        assertTrue(movies.getParentFragmentManager().findFragmentByTag("fragment_lock") instanceof LockFragment);
        // The adult row only opens the PIN lock; categoryIndex stays on Comedy until the PIN is
        // given.
        assertEquals(4, movies.categoryIndex);

        // A resume point for stream 203 at progress 40 makes Charlie the first continue-watching
        // tile, with its progress bar at 40.
        PrefsHelper.getInstance(movies.getContext()).saveMovieResume("203", "50003", true, 60000L, 40, null);
        idle(100);
        category(movies, 0);
        assertEquals("Movie Charlie", movie(movies, 0).getName());
        VodItemViewHolder tile = (VodItemViewHolder) movies.binding.recyclerMovie.findViewHolderForAdapterPosition(0);
        assertEquals(40, tile.progressBar.getProgress());
    }

    @Test
    public void sortChoiceIsStoredAndOrdersTheGrid() throws Exception {
        MoviesFragment movies = openMovies("tv");
        movies.binding.sortSpinner.setSelection(2);
        idle(400);
        // Spinner position 2 is stored as vod_order 2; the read falls back to 1 only if nothing
        // was written.
        assertEquals(2, ((SharedPreferences) movies.preferences.preferences).getInt("vod_order", 1));
        assertEquals("Movie Alpha", movie(movies, 0).getName());
        movies.binding.sortSpinner.setSelection(3);
        idle(400);
        // Position 3 puts Movie Juliet first where position 2 put Movie Alpha.
        assertEquals("Movie Juliet", movie(movies, 0).getName());
    }

    @Test
    public void focusingAMovieFillsTheInfoPaneAfterTheDebounce() throws Exception {
        MoviesFragment movies = openMovies("tv");
        category(movies, 3);
        // a movie without a rating hides the certificate; the next rated one shows it again
        new InfoPaneBinder(movies, 3, movie(movies, 0)).invoke(new Gson().fromJson("{\"info\":{\"plot\":\"p\"}}", MovieInfoResponse.class));
        assertEquals(View.GONE, movies.binding.imCertificate.getVisibility());
        View tile = row(movies.binding.recyclerMovie, 1);
        tile.getOnFocusChangeListener().onFocusChange(tile, true);
        idle(300);
        // Focus alone, even with idle(300), must not yet change the title: the update is held back
        // by a debounce.
        assertNotEquals(movie(movies, 1).getName(), movies.binding.title.getText().toString());
        // Advancing the clock 260 ms lets the held update run; idle(600) then lets the movie's
        // info arrive and fill the director.
        advance(260);
        idle(600);
        assertEquals(movie(movies, 1).getName(), movies.binding.title.getText().toString());
        assertTrue(movies.binding.director.getText().length() > 0);
        // Movie 1 has a rating, so the certificate hidden above shows again.
        assertEquals(View.VISIBLE, movies.binding.imCertificate.getVisibility());
    }

    @Test
    public void longPressTogglesFavouriteButNotInTheLoadedLockedCategory() throws Exception {
        MoviesFragment movies = openMovies("tv");
        category(movies, 3);
        MovieModel first = movie(movies, 0);
        boolean before = first.isIs_favorite();
        row(movies.binding.recyclerMovie, 0).performLongClick();
        idle(300);
        // A long press toggles the favourite flag on the model; a second one restores it.
        assertEquals(!before, first.isIs_favorite());
        row(movies.binding.recyclerMovie, 0).performLongClick();
        idle(300);
        assertEquals(before, first.isIs_favorite());

        category(movies, 5);
        LockFragment lock = (LockFragment) movies.getParentFragmentManager().findFragmentByTag("fragment_lock");
        // Typing the lock's own PIN and pressing OK opens the adult category, moving categoryIndex
        // to 5.
        lock.pinInput.setText(lock.pin);
        lock.okButton.performClick();
        idle(600);
        assertEquals(5, movies.categoryIndex);
        View other = row(movies.binding.recyclerCategory, 4);
        // Focusing the Comedy row moves focus only; the grid still holds the adult movies, and a
        // long press there must not make its first movie a favourite.
        other.getOnFocusChangeListener().onFocusChange(other, true);
        row(movies.binding.recyclerMovie, 0).performLongClick();
        idle(300);
        assertFalse(movie(movies, 0).isIs_favorite());
    }

    @Test
    public void rewindAndFastForwardPageTheFocusedGridByTen() throws Exception {
        MoviesFragment movies = openMovies("tv");
        List<MovieModel> more = new java.util.ArrayList<>();
        for (int i = 0; i < 15; i++) {
            more.add(new com.google.gson.Gson().fromJson("{name:'Extra " + i + "',stream_id:'" + (400 + i) + "',category_id:'11'}", MovieModel.class));
        }
        // Fifteen more movies in category 11, written to Realm before the category is opened, give
        // the grid enough rows to page through.
        io.realm.Realm.getDefaultInstance().executeTransaction(realm -> realm.insert(more));
        category(movies, 3);
        row(movies.binding.recyclerMovie, 0).requestFocus();
        KeyEvent ff = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        movies.getActivity().dispatchKeyEvent(ff);
        // Fast forward moves the focused position from 0 to 10.
        assertEquals(10, movies.moviePosition);
        movies.moviePosition = 15;
        movies.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND));
        // Rewind from 15 lands on 5, ten rows back.
        assertEquals(5, movies.moviePosition);
    }

    @Test
    public void clickOpensDetailsOrPlaysFromContinueWatching() throws Exception {
        MoviesFragment movies = openMovies("tv");
        category(movies, 3);
        row(movies.binding.recyclerMovie, 0).performClick();
        idle(300);
        // In an ordinary category a click opens the details screen.
        assertTrue(((MainActivity) movies.getActivity()).getCurrentFragment() instanceof MovieInfoFragment);

        movies = openMovies("tv");
        PrefsHelper.getInstance(movies.getContext()).saveMovieResume("201", "50001", true, 5000L, 10, null);
        idle(100);
        category(movies, 0);
        row(movies.binding.recyclerMovie, 0).performClick();
        // In continue watching, after a resume point is saved for stream 201, a click starts the
        // TV player directly without the details screen.
        assertEquals(MoviePlayerActivity.class.getName(), shadowOf(movies.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
