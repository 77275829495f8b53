/*
 * Shows the detail screen for one movie and starts its playback. onCreateView reads the name,
 * stream id and category from the arguments and loads the movie through PrefsHelper. It then
 * builds the cast list adapter and, unless the account is M3U, requests the VOD info, whose result
 * goes to a MovieInfoCallback. The play, trailer, favourite and back buttons all go through
 * onClick, which picks a player from the stored player index, looks up a trailer, or flips the
 * favourite flag. handleKeyEvent moves D-pad focus between the back button, the action row and the
 * cast list. Two runnables run on a main-looper Handler and are removed in onDestroy.
 */
package iptv.smarters.player.pages.movie;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentMovieInfoBinding;
import adapters.MixedItemAdapter;
import api.ApiClient;
import common.CallbackWrapper;
import external.ExternalPlayerInfo;
import iptv.smarters.player.base.AppConfig;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.FragmentHost;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.MovieInfoResponse;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.catchup.CancelDialogListener;
import iptv.smarters.player.pages.catchup.ExternalPlayerDialogListener;
import details.MovieInfoCallback;
import movie.player.callbacks.MovieInfoRunnable;
import movie.player.callbacks.MovieInfoFocusListener;
import movie.player.callbacks.MovieInfoActionHandler;
import movie.player.callbacks.VideoLookupCallback;
import util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieInfoFragment
        extends BaseFragment
        implements View.OnClickListener {

    /**
     * Inflated in onCreateView; every method here that touches views depends on it, so none of
     * them may run before onCreateView.
     */
    public FragmentMovieInfoBinding binding;
    public MovieModel movie;
    public Handler handler;
    /**
     * Both runnables are built in onCreateView and cancelled in onDestroy, so neither can run
     * against a destroyed fragment.
     */
    public MovieInfoRunnable showRunnable;
    public MovieInfoRunnable focusRunnable;
    /**
     * Starts empty; passed to the built-in player as "tmdb_id" and used as the path prefix of the
     * TMDB video lookup.
     */
    public String tmdbId = "";
    /**
     * Stays null until the VOD info arrives, and is never fetched for M3U accounts; onClick checks
     * it before reading the plot or the trailer id.
     */
    public MovieInfoResponse movieInfo;

        /**
         * Created in onCreateView; setMovieList swaps its item list.
         */
        public MixedItemAdapter castAdapter;
    public String categoryName = "";
    public String streamId = "";
        /**
         * Rebuilt on every play click before any player is chosen; only the external-player
         * intents read it.
         */
        public String playUrl = "";
    /**
     * Drives the favourite button text and gradient through updateFavoriteButton; onClick flips it
     * before asking PrefsHelper to store the change.
     */
    public boolean isFavorite = false;
        /**
         * Holds the cast items last passed to setMovieList; DPAD_DOWN moves focus into the cast
         * list only when this is non-empty.
         */
        public List movieList = new ArrayList();
        /**
         * Registered as a field initializer because the Activity Result API requires registration
         * before the fragment is created; results go to MovieInfoActionHandler kind 0.
         */
        public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MovieInfoActionHandler(this, 0));

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down events are handled. Returning true consumes the key, and returning false
        // leaves it to the host. For example, DPAD_UP on the trailer button moves focus to the
        // back button.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                requireActivity().getSupportFragmentManager().popBackStack();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (binding.castRecycler.hasFocus()) {
                    binding.playButton.requestFocus();
                    return true;
                }
                if (binding.favButton.hasFocus() || binding.playButton.hasFocus() || binding.trailerButton.hasFocus()) {
                    binding.backButton.requestFocus();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (binding.backButton.hasFocus()) {
                    binding.playButton.requestFocus();
                    return true;
                }
                // From the action row, DOWN is consumed even when the cast list is empty, so focus
                // stays in the row instead of moving elsewhere.
                if (binding.playButton.hasFocus() || binding.trailerButton.hasFocus() || binding.favButton.hasFocus()) {
                    if (!movieList.isEmpty()) {
                        binding.castRecycler.requestFocus();
                    }
                    return true;
                }
                // Inside the cast list, DOWN is swallowed so focus cannot leave the list downward.
                if (binding.castRecycler.hasFocus()) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The host is cast to MainActivity. While its sideLocked flag is set, LEFT is
                // swallowed; otherwise the host handles it.
                if (((MainActivity) callback).sideLocked) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onReload() {
    }

    @Override
    public final boolean restoreFocus() {
        // Returns whether the play button actually took focus.
        return binding.playButton.requestFocus();
    }

    /**
     * Static and given the fragment explicitly; it needs binding and castAdapter, so it must run
     * after onCreateView.
     */
    public static void setMovieList(MovieInfoFragment movieInfoFragment, List list) {
        movieInfoFragment.movieList = list;
        // A non-empty list shows the cast row and title, and the adapter shares this same list
        // instance. An empty list hides both and gives the adapter a fresh empty list, while
        // movieList still holds the list that was passed in.
        if (!list.isEmpty()) {
            movieInfoFragment.binding.castRecycler.setVisibility(View.VISIBLE);
            movieInfoFragment.binding.castTitle.setVisibility(View.VISIBLE);
            MixedItemAdapter adapter = movieInfoFragment.castAdapter;
            adapter.itemsOrListener = list;
            adapter.notifyDataSetChanged();
            return;
        }
        movieInfoFragment.binding.castRecycler.setVisibility(View.GONE);
        movieInfoFragment.binding.castTitle.setVisibility(View.GONE);
        MixedItemAdapter adapter = movieInfoFragment.castAdapter;
        adapter.itemsOrListener = new ArrayList();
        adapter.notifyDataSetChanged();
    }

    /**
     * The stream id and name are stored in the arguments and read back in onCreateView. The
     * navigation listener is only kept in a field; an instance the system re-creates takes its
     * activity (BaseFragment.onCreate).
     */
    public static MovieInfoFragment newInstance(
            String name,
            String streamId,
            String categoryName,
            FragmentHost navigationListener) {

        MovieInfoFragment fragment = new MovieInfoFragment();

        Bundle args = new Bundle();

        // These keys must match the ones read back in onCreateView; "tag" becomes fragmentTag
        // there.
        args.putString("tag", "movie_info");
        args.putString("name", name);
        args.putString("stream_id", streamId);
        args.putString("category_name", categoryName);

        fragment.callback = navigationListener;
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void refreshTexts() {
        // wordModels must be loaded first, because updateFavoriteButton reads it.
        wordModels = AppHelper.getWordModels(getContext());
        updateFavoriteButton();
        binding.titleTextView.setText(wordModels.getMovie());
        binding.playButton.setText(wordModels.getPlay());
        binding.trailerButton.setText(wordModels.getTrailer());
        binding.castTitle.setText(wordModels.getCast());
    }

    /**
     * Needs wordModels to be loaded. The gradient image is visible only while the movie is a
     * favourite, and the button text always offers the opposite action.
     */
    public final void updateFavoriteButton() {
        if (isFavorite) {

            binding.gradientImage.setVisibility(View.VISIBLE);
            binding.favButton.setText(wordModels.getRemove_favorites());
        } else {
            binding.gradientImage.setVisibility(View.GONE);
            binding.favButton.setText(wordModels.getAdd_to_favorite());
        }
    }

    /**
     * Used for M3U accounts, where no VOD info is requested. It resets the background to the
     * splash drawable, blanks every text field and hides the clock, genre and certificate views.
     */
    public final void clearMovieDetails() {
        binding.backgroundImage.setImageResource(iptv.smarters.player.R.drawable.background_splash);
        binding.clockImage.setVisibility(View.GONE);
        binding.titleText.setText("");
        binding.descriptionText.setText("");
        binding.layoutGenre.setVisibility(View.GONE);
        binding.releaseText.setText("");
        binding.codecText.setText("");
        binding.durationText.setText("");
        binding.ageText.setText("");

        binding.rateText.setText("");
        binding.actorText.setText("");
        binding.directorText.setText("");
        binding.certificateImage.setVisibility(View.GONE);
    }

    /**
     * The dialog is not cancelable, so the user must press OK or Cancel. playerType (1 or 2 from
     * onClick) goes to the OK listener along with mode 3.
     */
    public final void showExternalPlayerDialog(int playerType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(wordModels.getInstall_external_player());
        alertDialog.setMessage(wordModels.getWant_external_player());
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(wordModels.getOk(), new ExternalPlayerDialogListener(this, playerType, 3));
        alertDialog.setNegativeButton(wordModels.getCancel(), new CancelDialogListener(3));
        alertDialog.create().show();
    }

    @Override
    public final void onClick(View view) {
        // Dispatches on the clicked view id.
        if (view.getId() == iptv.smarters.player.R.id.btn_play) {
            // Index 0 opens the built-in player, 1 a fixed external package and 2 the user-chosen
            // external player; any other value starts nothing after playUrl is built.
            int playerType = preferences.getExternalPlayerIndex();
            // M3U movies carry their own URL. For other accounts the URL is built from the server,
            // the credentials, the stream id and the file extension.
            if (preferences.isM3u()) {
                playUrl = movie.getUrl();
            } else {
                playUrl = AppHelper.buildStreamUrl(
                        preferences.getServerUrl(),
                        preferences.getUsername(),
                        preferences.getPassword(),
                        movie.getStream_id(),
                        movie.getExtension()
                );
            }

            // The built-in player gets the TV activity on TV devices and the mobile activity
            // otherwise. It receives identifiers and metadata rather than playUrl.
            if (playerType == 0) {
                Intent playIntent;
                if (AppHelper.isTvDevice(getContext())) {
                    playIntent = new Intent(
                            getContext(),
                            MoviePlayerActivity.class);

                    PipPlayerActivity.closeActive();
                    PipPlayerActivity.closeActive();

                } else {
                    playIntent = new Intent(
                            getContext(),
                            MovieMobilePlayerActivity.class);

                    PipPlayerActivity.closeActive();
                    PipPlayerActivity.closeActive();
                }

                playIntent.putExtra("name", movie.getName());
                playIntent.putExtra("stream_id", movie.getStream_id());
                // Sends an empty plot when the VOD info has not arrived.
                playIntent.putExtra("description", movieInfo != null ? movieInfo.getInfo().getPlot() : "");
                playIntent.putExtra("category_name", categoryName);
                playIntent.putExtra("tmdb_id", tmdbId);
                startActivity(playIntent);

            } else if (playerType == 1) {

                // When that player app is not installed, the install prompt is shown and playback
                // stops.
                if (PlayerUtils.getVlcPlayer(getContext()) == null) {
                    showExternalPlayerDialog(1);
                    return;
                }

                // FLAG_ACTIVITY_NEW_TASK starts the player in its own task. Any exception is
                // swallowed, so a failed launch leaves this screen as it was.
                try {
                    Uri uri = Uri.parse(playUrl);
                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setPackage("org.videolan.vlc");
                    vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                    vlcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(vlcIntent);
                } catch (Exception e) {
                    // VLC could not be started; nothing else to do
                }
            } else if (playerType == 2) {
                // Both the package and the class are set, so the intent targets that exact
                // activity.
                ExternalPlayerInfo externalPlayer = PlayerUtils.getExternalPlayer(getContext());
                if (externalPlayer == null) {
                    showExternalPlayerDialog(2);
                    return;
                }

                String packageName = externalPlayer.packageName;
                String packageClass = externalPlayer.className;

                try {
                    Uri uri = Uri.parse(playUrl);
                    Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                    playerIntent.setPackage(packageName);
                    playerIntent.setClassName(packageName, packageClass);
                    // The movie is a file, so it is typed as video whatever its extension is.
                    playerIntent.setDataAndType(uri, "video/*");
                    startActivity(playerIntent);
                } catch (ActivityNotFoundException e) {
                    // the selected external player is not available: the same prompt as for none
                    showExternalPlayerDialog(2);
                }
            }

        } else if (view.getId() == iptv.smarters.player.R.id.btn_trailer) {

            // When info is present, the server's trailer id is preferred. Without one, TMDB is
            // queried for the movie's videos; for example, tmdbId "550" gives the path
            // "550/videos?api_key=" followed by the stored key.
            if (movieInfo != null) {


                String trailerId = movieInfo.getInfo().getYoutube_trailer();
                if (trailerId != null && !trailerId.isEmpty()) {
                    PlayerUtils.openYoutube(getContext(), trailerId);
                } else {
                    AppInfoModel model = preferences.getAppInfo();
                    String url = tmdbId + "/videos?api_key=" + model.getTmdbKey();
                    ApiClient.getService(AppConfig.tmdbBaseUrl)
                            .getTmdbVideos(url).enqueue(new VideoLookupCallback(this, 0));


                }
            } else {
                // Without VOD info, including every M3U movie, the only result is a "no trailer"
                // toast.
                Toast.makeText(getContext(), wordModels.getNo_trailer(), Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == iptv.smarters.player.R.id.btn_fav) {

            String cat = categoryName.toLowerCase();
            // Substring match on the lower-cased category name (as ClickListener does); such movies are never added or
            // removed here.
            if (cat.contains("xxx") || cat.contains("porn") || cat.contains("adult")) {
                Toast.makeText(getContext(), wordModels.getCant_add_this_movie(), Toast.LENGTH_SHORT).show();
                return;
            }

            // The flag and the button text change at once, before PrefsHelper reports back;
            // handler kind 1 follows a removal and kind 2 an addition.
            if (isFavorite) {
                isFavorite = false;

                PrefsHelper.getInstance(getContext())
                        .updateMovieFavorite(movie.getName(), false, new MovieInfoActionHandler(this, 1));

            } else {
                isFavorite = true;

                PrefsHelper.getInstance(getContext())
                        .updateMovieFavorite(movie.getName(), true, new MovieInfoActionHandler(this, 2));
            }

            updateFavoriteButton();
        } else if (view.getId() == iptv.smarters.player.R.id.btn_back) {
            // Same effect as KEYCODE_BACK in handleKeyEvent.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must exist before refreshTexts and the listener setup below.
        binding = DataBindingUtil.inflate(inflater,
                iptv.smarters.player.R.layout.fragment_movie_info, container, false);

        Bundle args = getArguments();
        if (args != null) {
            fragmentTag = args.getString("tag");
            streamId = args.getString("stream_id");
            categoryName = args.getString("category_name");
            // M3U movies are always found by name. Other accounts use the stream id, falling back
            // to the name when the id is empty.
            if (preferences.isM3u()) {
                movie = PrefsHelper.getInstance(getContext())
                        .getMovieByName(args.getString("name"));
            } else {
                if (streamId.isEmpty()) {
                    movie = PrefsHelper.getInstance(getContext())
                            .getMovieByName(args.getString("name"));
                } else {
                    movie = PrefsHelper.getInstance(getContext())
                            .getMovieByStreamId(this.streamId);
                }
            }
            // Replaces the argument with the loaded movie's own id, so a lookup by name still
            // leaves streamId set.
            streamId = movie.getStream_id();

        }


        // Fills every label and the favourite button from wordModels.
        refreshTexts();


        Context context = getContext();
        ArrayList items = new ArrayList();
        ActionHandler actionHandler = new ActionHandler(5, this);
        // Adapter mode 0 starts with an empty list until setMovieList fills it; item actions go to
        // ActionHandler kind 5.
        MixedItemAdapter adapter = new MixedItemAdapter(0);
        adapter.itemsOrListener = items;
        adapter.contextOrLabels = context;
        adapter.checkedOrCallback = actionHandler;
        castAdapter = adapter;
        binding.castRecycler.setAdapter(adapter);


        // On TV the recycler's own navigation is kept, with looping off and focus preserved across
        // layouts. Elsewhere it gets a horizontal LinearLayoutManager.
        if (AppHelper.isTvDevice(getContext())) {
            binding.castRecycler.setLoop(false);
            binding.castRecycler.setPreserveFocusAfterLayout(true);
        } else {
            binding.castRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }

        binding.playButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.trailerButton.setOnClickListener(this);
        binding.favButton.setOnClickListener(this);


        // Each button gets its own focus listener, kinds 0 to 3.
        binding.playButton.setOnFocusChangeListener(new MovieInfoFocusListener(this, 0));

        binding.trailerButton.setOnFocusChangeListener(new MovieInfoFocusListener(this, 1));

        binding.favButton.setOnFocusChangeListener(new MovieInfoFocusListener(this, 2));
        binding.backButton.setOnFocusChangeListener(new MovieInfoFocusListener(this, 3));

        // Sends the credentials and stream id; the response passes through CallbackWrapper kind 12
        // to MovieInfoCallback kind 5.
        if (!preferences.isM3u()) {
            String mId = movie.getStream_id();

            MovieInfoCallback infoCallback = new MovieInfoCallback(5, this);
            ApiClient.getService(preferences.getServerUrl())
                    .getVodInfo(
                            preferences.getUsername(),
                            preferences.getPassword(),
                            mId
                    ).enqueue(new CallbackWrapper(12, infoCallback));

        } else {
            clearMovieDetails();
        }

        // Posting showRunnable to the main looper makes it run after onCreateView has returned the
        // view.
        handler = new Handler(android.os.Looper.getMainLooper());
        showRunnable = new MovieInfoRunnable(this, 0);
        focusRunnable = new MovieInfoRunnable(this, 1);
        handler.post(showRunnable);

        return binding.getRoot();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Removes any still-pending runnables so they do not run after the fragment is destroyed.
        if (handler != null && showRunnable != null) {
            handler.removeCallbacks(showRunnable);
        }

        if (handler != null && focusRunnable != null) {
            handler.removeCallbacks(focusRunnable);
        }


    }

    public ArrayList itemList = new ArrayList();
    public String lastError = "";

}
