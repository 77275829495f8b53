/*
 * Shows one series' details page: the series is read from the Realm store, its seasons come either
 * from a server request or, for local playlists, from a cache, and two rows list the seasons and
 * the episodes of the chosen season with their watched percentages. onCreateView builds both
 * adapters first and then starts loading. loadSeasons fills the rows from seriesInfo: onCreateView
 * calls it directly for local playlists, and onResume calls it every time. Buttons play the
 * current episode in the built-in player or an external one, open a trailer, toggle the favourite
 * or go back, while handleKeyEvent moves D-pad focus between buttons and rows and wraps each row
 * at its ends. seasonPos and episodePos hold the current selection that all these paths share.
 */
package iptv.smarters.player.pages.series;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import adapters.EpisodeAdapter;
import adapters.MultiTypeAdapter;
import api.ApiClient;
import app.binding.FragmentSeriesDetailsBinding;
import app.ui.helpers.CallbackAdapter;
import handlers.ResponseHandler;
import io.realm.Realm;
import iptv.smarters.player.R;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.FragmentHost;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.models.InfoSerie;
import iptv.smarters.player.models.ResumeModel;
import iptv.smarters.player.models.Season;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.catchup.CancelDialogListener;
import iptv.smarters.player.pages.catchup.ExternalPlayerDialogListener;
import external.ExternalPlayerInfo;
import util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class SeriesDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Season row adapter; loadSeasons replaces its items with seriesInfo's seasons, and
     * selectedPosition marks the highlighted season, with -1 meaning none.
     */
    public MultiTypeAdapter seasonAdapter;
    public EpisodeAdapter episodeAdapter;
    public String pendingTag = "";
    public SeriesModel series;
    /**
     * Flipped by the favourite button, after which updateFavoriteButton reads it to pick the icon
     * visibility and the label.
     */
    public boolean isFavorite = false;
    /**
     * Index of the current episode within seasons[seasonPos]; selectSeason resets it, and the Play
     * button and playEpisode read it.
     */
    public int episodePos=0;
    /**
     * Index into seriesInfo's seasons; loadSeasons takes it from the series' saved position and
     * sets it to 0 when that is out of range.
     */
    public int seasonPos=0;
    public FragmentSeriesDetailsBinding binding;
    public ArrayList<EpisodeModel> episodeList = new ArrayList<>();
    public Handler handler;
    /**
     * Stays null until seasons are set; loadSeasons, onClick and handleKeyEvent check it before
     * indexing into the seasons.
     */
    public InfoSerie seriesInfo;
    /**
     * headerRunnable is posted in onCreateView. Both are removed in onPause so neither runs after
     * the page is paused.
     */
    public SeriesDetailsRunnable headerRunnable;
    public SeriesDetailsRunnable focusRunnable;

    // Returns the season with the given number, or a new empty season labelled with that number.
    public static Season findSeason(SeriesDetailsFragment fragment, ArrayList<Season> seasons, String number) {
        for (Season season : seasons) {
            // The match is done on text, so a number of "01" does not find season 1, while "1"
            // does.
            if (number.equals(String.valueOf(season.getSeason_number()))) {
                return season;
            }
        }
        // Integer.parseInt throws NumberFormatException when number isn't a plain integer; for "3"
        // with no season 3 the result is labelled with the season word followed by " 3", numbered
        // 3, with an empty last field.
        return new Season(fragment.wordModels.getSeason() + " " + number, Integer.parseInt(number), "");
    }

    /**
     * The listener is kept only in the field, not in the arguments Bundle; an instance rebuilt
     * from its arguments takes its activity instead (BaseFragment.onCreate). handleKeyEvent casts
     * it to MainActivity.
     */
    public static SeriesDetailsFragment newInstance(String name,String id,String categoryName, FragmentHost listener) {
        SeriesDetailsFragment fragment = new SeriesDetailsFragment();
        Bundle args = new Bundle();
        // The "tag" value is read back into fragmentTag in both onCreate and onCreateView.
        args.putString("tag", "series_details");
        args.putString("name", name);
        args.putString("series_id", id);
        args.putString("category_name", categoryName);
        fragment.callback = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // fragmentTag is taken from the arguments, so an instance rebuilt from its Bundle gets
            // the same tag.
            fragmentTag = getArguments().getString("tag");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks cover a pause that comes before onCreateView has created the handler and
        // the runnables.
        if (handler != null && headerRunnable!=null) {
            handler.removeCallbacks(headerRunnable);
        }
        if (handler != null && focusRunnable!=null) {
            handler.removeCallbacks(focusRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before seriesInfo has seasons this returns at once; after that, every resume rebuilds
        // both rows, so watched percentages saved in the meantime show up.
        loadSeasons();
    }

    /**
     * Looks up the watched share (percent) saved under a key, ignoring case. The first match wins,
     * and 0 means nothing saved.
     */
    public int getWatchedPercent(String name) {
        List<ResumeModel> resume = preferences.getResumeList();
        int percent=0;
        for (int i=0;i<resume.size();i++){
            // Keys are built in loadSeasons as series name, season name and episode title joined
            // with no separator, e.g. "Show", "Season 1" and "Pilot" give "ShowSeason 1Pilot".
            if (resume.get(i).getName().equalsIgnoreCase(name)){
                percent = resume.get(i).getPro();
                break;
            }
        }
        return percent;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding must exist first, because refreshTexts, setupClicks, setupLists and
        // setupFocus all write into its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_series_details, container, false);

        if (getArguments() != null) {
            fragmentTag = getArguments().getString("tag");
            String seriesId = getArguments().getString("series_id");
            // Local playlists, or an empty id, find the series by name; otherwise by seriesId.
            if (preferences.isM3u() || seriesId.isEmpty()) {
                series = ((Realm) PrefsHelper.getInstance(requireContext()).preferences).where(SeriesModel.class).equalTo("name", getArguments().getString("name")).findFirst();
            }else {
                series = ((Realm) PrefsHelper.getInstance(requireContext()).preferences).where(SeriesModel.class).equalTo("series_id", seriesId).findFirst();
            }
            series.getSeries_id();
        }

        // Order matters: refreshTexts sets wordModels before any label uses it, and setupLists
        // needs series and creates the adapters that loadSeasons later fills, so loading starts
        // only after these four calls.
        refreshTexts();
        setupClicks();
        setupLists();
        setupFocus();

        if (!preferences.isM3u()) {
            String seriesId = series.getSeries_id();
            // The series info request is only queued here, so this method does not wait for it and
            // does not set seriesInfo on this path; the reply goes to SeriesInfoCallback together
            // with this ResponseHandler.
            ResponseHandler responseHandler = new ResponseHandler(2, this);
            ApiClient.getService(preferences.getServerUrl()).getSeriesInfo(preferences.getUsername(), preferences.getPassword(), seriesId).enqueue(new SeriesInfoCallback(this, responseHandler));
        }else {
            // For local playlists the seasons come from a cache keyed by series name and
            // loadSeasons runs at once; an empty list leaves both rows empty.
            ArrayList<Season> seasons = PrefsHelper.getInstance(requireContext()).getCachedSeasons(series.getName());
            seriesInfo = new InfoSerie();
            seriesInfo.setSeasons(seasons);
            loadSeasons();
        }

        // The handler is created only after the request is queued. headerRunnable runs on the main
        // thread once the view has been returned.
        handler = new Handler(Looper.getMainLooper());
        headerRunnable = new SeriesDetailsRunnable(this, 0);
        focusRunnable = new SeriesDetailsRunnable(this, 1);
        handler.post(headerRunnable);
        return binding.getRoot();
    }

    @Override
    public void refreshTexts() {
        // wordModels is reloaded before any text is set, because updateFavoriteButton and the
        // three labels below all take their strings from it.
        wordModels = AppHelper.getWordModels(requireContext());
        updateFavoriteButton();
        binding.titleLabel.setText(wordModels.getSeriesOne());
        binding.playButton.setText(wordModels.getPlay());
        binding.trailerButton.setText(wordModels.getTrailer_series());
    }

    private void setupClicks() {
        binding.playButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.trailerButton.setOnClickListener(this);
        binding.favButton.setOnClickListener(this);
    }

    private void setupFocus() {
        // Each button gets its own focus listener, told apart by the second argument: 0 play, 1
        // trailer, 2 favourite, 3 back.
        binding.playButton.setOnFocusChangeListener(new SeriesDetailsFocusListener(this, 0));
        binding.trailerButton.setOnFocusChangeListener(new SeriesDetailsFocusListener(this, 1));
        binding.favButton.setOnFocusChangeListener(new SeriesDetailsFocusListener(this, 2));
        binding.backButton.setOnFocusChangeListener(new SeriesDetailsFocusListener(this, 3));
    }

    public void updateFavoriteButton() {
        // The icon uses GONE rather than INVISIBLE, so when it is hidden it takes no layout space.
        if (isFavorite) {
            binding.favImage.setVisibility(View.VISIBLE);
            binding.favButton.setText(wordModels.getRemove_favorites());
        } else {
            binding.favImage.setVisibility(View.GONE);
            binding.favButton.setText(wordModels.getAdd_to_favorite());
        }
    }

    private void setupLists() {

        // Both rows start with empty lists, so they exist before any data arrives; loadSeasons
        // later swaps in the real items, episodes and progresses.
        ArrayList<Season> seasons = new ArrayList<>();

        seasonAdapter = new MultiTypeAdapter(3);
        // -1 means no season is highlighted; loadSeasons checks for it before refreshing the
        // previously selected item.
        seasonAdapter.selectedPosition = -1;
        seasonAdapter.context = requireContext();
        seasonAdapter.items = seasons;
        seasonAdapter.listener = new SeasonActionHandler(this);
        binding.seasonRecycler.setAdapter(seasonAdapter);
        // On TV devices the rows stay grids set to one row, with setLoop(false) and focus kept
        // after layout; other devices get a plain horizontal LinearLayoutManager.
        if (AppHelper.isTvDevice(requireContext())) {
            binding.seasonRecycler.setNumRows(1);
            binding.seasonRecycler.setLoop(false);
            binding.seasonRecycler.setPreserveFocusAfterLayout(true);
        }
        else binding.seasonRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));


        ArrayList<EpisodeModel> episodeList = new ArrayList<>();
        series.getName();

        ArrayList<Integer> progressList = new ArrayList<>();
        episodeAdapter = new EpisodeAdapter();
        episodeAdapter.context = requireContext();
        episodeAdapter.episodes = episodeList;
        // Starts at episodePos, which is 0 on a new fragment.
        episodeAdapter.selectedPosition = episodePos;
        episodeAdapter.progresses = progressList;
        episodeAdapter.clickListener = new EpisodeCallback(this);
        binding.episodeRecycler.setAdapter(episodeAdapter);
        if (AppHelper.isTvDevice(requireContext())){
            binding.episodeRecycler.setNumRows(1);
            binding.episodeRecycler.setLoop(false);
            binding.episodeRecycler.setPreserveFocusAfterLayout(true);
        }
        else binding.episodeRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

    }

    public void loadSeasons() {

        // Returns early when no seasons are known, so calls from onResume before any seasons are
        // set do nothing.
        if (seriesInfo == null || seriesInfo.getSeasons().isEmpty()) return;

        seasonAdapter.items = seriesInfo.getSeasons();
        // selectedPosition briefly takes the old seasonPos before seasonPos is reloaded below; the
        // highlight block at the end reads it back as previousSelection to redraw the item that
        // loses the highlight.
        seasonAdapter.selectedPosition = seasonPos;
        seasonAdapter.notifyDataSetChanged();

        seasonPos = series.getSeason_pos();
        // Out-of-range saved positions fall back to the first season: a saved position of 5 with 3
        // seasons gives 5 > 2, so season 0 is used.
        if (seasonPos > seriesInfo.getSeasons().size()-1) seasonPos = 0;

        ArrayList<Integer> progressList = new ArrayList<>();

        // One percentage is added per episode in episode order, so progresses[i] belongs to
        // episodes[i] in the adapter.
        for (EpisodeModel ep : seriesInfo.getSeasons().get(seasonPos).getEpisodeModels()) {
            progressList.add(getWatchedPercent(series.getName()+seriesInfo.getSeasons().get(seasonPos).getName()+ep.getTitle()));
        }

        List<EpisodeModel> episodes = seriesInfo.getSeasons().get(seasonPos).getEpisodeModels();
        episodeAdapter.episodes = episodes;
        episodeAdapter.seasonIndex = seasonPos;
        episodeAdapter.progresses = progressList;
        episodeAdapter.notifyDataSetChanged();

        // selectSeason may replace episodePos with the saved episode and schedules the episode-row
        // focus.
        selectSeason(seriesInfo.getSeasons().get(seasonPos), seasonPos);

        // Move the season highlight, refreshing the old and the new item.
        int previousSelection = seasonAdapter.selectedPosition;
        seasonAdapter.selectedPosition = seasonPos;
        if (previousSelection != -1) {
            seasonAdapter.notifyItemChanged(previousSelection);
        }
        seasonAdapter.notifyItemChanged(seasonPos);
        binding.seasonRecycler.setSelectedPosition(seasonPos);
        // Focus ends on the season row after every load, including each resume.
        binding.seasonRecycler.requestFocus();
    }

    public void selectSeason(Season season, int pos) {
        // episodePos stays 0 unless this is the saved season, it has episodes, and the saved
        // episode index fits: a saved episode 4 in a season of 3 episodes gives 4 < 3 false, so 0.
        episodePos = 0;
        seasonPos = pos;
        if (pos == series.getSeason_pos() && !season.getEpisodeModels().isEmpty() && series.getEpisode_pos() < season.getEpisodeModels().size()) {
            episodePos = series.getEpisode_pos();
        }

        // FocusRunnable type 4 runs later on the main thread, while the scroll below is requested
        // at once, before it runs.
        binding.episodeRecycler.post(new FocusRunnable(this, 4));

        binding.episodeRecycler.scrollToPosition(episodePos);
    }

    public void playEpisode(int position, EpisodeModel episodeModels) {
        episodePos=position;
        // The resume point (series name, seasonPos, episodePos) is saved before any player starts,
        // whichever player is chosen.
        PrefsHelper.getInstance(requireContext()).updateResume(series.getName(), true, seasonPos, episodePos, new SeriesDetailsSavedCallback(this, 2));
        int playerId = preferences.getExternalPlayerIndex();
        // Local playlists play the episode's own URL; otherwise the URL is built from server,
        // username, password, episode id and container extension.
        String streamUrl="";
        if (preferences.isM3u()) streamUrl = episodeModels.getUrl();
        else streamUrl = AppHelper.buildEpisodeUrl(preferences.getServerUrl(), preferences.getUsername(), preferences.getPassword(), episodeModels.getId(), episodeModels.getContainer_extension());
        // 0 starts the built-in player, 1 a specific external app, 2 the saved external player;
        // any other value starts nothing.
        switch (playerId) {

            // built-in player
            case 0:

                // The whole season's episode list is stored as JSON under "episode_models"; apply
                // updates the in-memory preferences at once and writes to disk in the background.
                if (seriesInfo != null) {
                    List<EpisodeModel> seasonEpisodes = seriesInfo.getSeasons().get(seasonPos).getEpisodeModels();
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.preferences).edit();
                    editor.putString("episode_models", ((Gson) preferences.gson).toJson(seasonEpisodes));
                    editor.apply();
                }
                Intent intent;
                // TV devices get SeriesPlayerActivity and others get SeriesMobilePlayerActivity;
                // both receive the same extras below.
                if (AppHelper.isTvDevice(requireContext())){
                    intent = new Intent(requireContext(), SeriesPlayerActivity.class);
                }
                else {
                    intent = new Intent(requireContext(), SeriesMobilePlayerActivity.class);
                }

                PipPlayerActivity.closeActive();

                PipPlayerActivity.closeActive();

                intent.putExtra("stream_id", series.getSeries_id());
                intent.putExtra("season_pos", seasonPos);
                intent.putExtra("position", episodePos);
                intent.putExtra("series_name", series.getName());
                intent.putExtra("season_name", seriesInfo.getSeasons().get(seasonPos).getName());
                intent.putExtra("tmdb_id", series.getTmdb());
                startActivity(intent);
                break;

            // VLC
            case 1:
                // When PlayerUtils finds no such app, the install dialog for type 1 is shown and
                // nothing is started.
                if (PlayerUtils.getVlcPlayer(requireContext())!=null) {

                    String title = episodeModels.getTitle();
                    Uri uri = Uri.parse(streamUrl);

                    Intent newIntent = new Intent(Intent.ACTION_VIEW);

                    newIntent.setPackage("org.videolan.vlc");
                    // setDataAndTypeAndNormalize lowercases the URI scheme and MIME type;
                    // setComponent below then names the exact activity to open inside the package.
                    newIntent.setDataAndTypeAndNormalize(uri, "video/*");

                    newIntent.putExtra("title", title);
                    newIntent.putExtra("from_start", true);
                    newIntent.putExtra("position", 90000L);

                    newIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));

                    startActivity(newIntent);

                }else showExternalPlayerDialog(1);
                break;

            // default external player
            case 2:

                // PlayerUtils gives the saved player's package and activity name, or null when
                // none is saved, which leads to the type 2 dialog.
                ExternalPlayerInfo defaultPlayer = PlayerUtils.getExternalPlayer(requireContext());

                if (defaultPlayer==null){
                    showExternalPlayerDialog(2);
                    break;
                }

                String packageName = defaultPlayer.packageName;
                String className = defaultPlayer.className;

                // If the saved activity no longer resolves, the install prompt for type 2 is
                // shown. The stream is typed as video, as the episode's container is a file.
                try {
                    Uri uri = Uri.parse(streamUrl);
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    newIntent.setPackage(packageName);
                    newIntent.setClassName(packageName, className);
                    newIntent.setDataAndType(uri, "video/*");
                    startActivity(newIntent);
                }
                catch (ActivityNotFoundException e) {
                    showExternalPlayerDialog(2);
                }

                break;
        }
    }

    /**
     * Not cancelable, so the user must pick OK or Cancel. playerType is the player that asked: 1
     * for VLC, 2 for the default external player.
     */
    public void showExternalPlayerDialog(int playerType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(wordModels.getInstall_external_player());
        builder.setMessage(wordModels.getWant_external_player());
        builder.setCancelable(false);
        builder.setPositiveButton(wordModels.getOk(), new ExternalPlayerDialogListener(this, playerType, 1));
        builder.setNegativeButton(wordModels.getCancel(), new CancelDialogListener(1));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_play) {
            // Every link from series down to the current season's episode list is checked, and any
            // missing or empty link shows the no-episode toast instead of playing.
            if (series == null || seriesInfo == null || seriesInfo.getSeasons().isEmpty() || seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().isEmpty()) {
                Toast.makeText(requireContext(), wordModels.getNo_episode(), Toast.LENGTH_SHORT).show();
                return;
            }
            playEpisode(episodePos, seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().get(episodePos));
        }

        else if (v.getId() == R.id.btn_trailer) {

            if (series == null) {
                Toast.makeText(requireContext(), wordModels.getNo_trailer(), Toast.LENGTH_SHORT).show();
                return;
            }

            // A stored trailer id is opened directly; otherwise a video list is requested from
            // CategoryLoader.tmdbTvBaseUrl with the path "<tmdb id>/videos?api_key=<key>", and
            // CallbackAdapter code 14 handles the reply.
            String youtubeId = series.getYoutube();
            if (youtubeId != null && !youtubeId.isEmpty()) {
                PlayerUtils.openYoutube(requireContext(), youtubeId);
                return;
            }

            AppInfoModel appInfo = preferences.getAppInfo();
            String key = series.getTmdb()+"/videos?api_key="+appInfo.getTmdbKey();

            ApiClient.getService(CategoryLoader.tmdbTvBaseUrl).getTmdbVideos(key).enqueue(new CallbackAdapter(14, this));

        }
        else if (v.getId() == R.id.btn_fav) {

            // The flag and the label change at once, without waiting for PrefsHelper;
            // SeriesDetailsSavedCallback gets 0 when removing and 1 when adding.
            if (isFavorite) {
                isFavorite = false;
                PrefsHelper.getInstance(requireContext()).updateSeriesFavorite(series.getName(), false, new SeriesDetailsSavedCallback(this,0));
            }
            else  {
                isFavorite = true;
                PrefsHelper.getInstance(requireContext()).updateSeriesFavorite(series.getName(), true, new SeriesDetailsSavedCallback(this,1));
            }
            updateFavoriteButton();
        }
        else if (v.getId() == R.id.btn_back){
            // The Back button pops the activity's fragment manager, while KEYCODE_BACK in
            // handleKeyEvent pops the parent fragment manager.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Key-up events and unlisted keys fall through to return false, leaving them unconsumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Before the season info arrives, or with no seasons, both rows are empty and LEFT and
            // RIGHT have nothing to wrap to.
            boolean hasSeasons = seriesInfo != null && !seriesInfo.getSeasons().isEmpty();

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT on the first season wraps to the last: with 4 seasons the row scrolls
                    // to position 3, and FocusRunnable type 2 is posted 200 ms later, after the
                    // scroll.
                    if (hasSeasons && binding.seasonRecycler.hasFocus() && seasonPos == 0) {
                        binding.seasonRecycler.scrollToPosition(seriesInfo.getSeasons().size()-1);
                        binding.seasonRecycler.postDelayed(new FocusRunnable(this, 2), 200);
                    }
                    if (hasSeasons && binding.episodeRecycler.hasFocus() && episodePos == 0) {
                        binding.episodeRecycler.scrollToPosition(seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().size()-1);
                        binding.episodeRecycler.postDelayed(new FocusRunnable(this, 3), 200);
                    }
                    // Whether LEFT is consumed depends only on MainActivity.sideLocked; callback
                    // must be a MainActivity here, or the cast throws ClassCastException.
                    if (((MainActivity) callback).sideLocked) return true;
                    return false;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT on the last season wraps to position 0, with FocusRunnable type 0
                    // posted after 200 ms.
                    if (hasSeasons && binding.seasonRecycler.hasFocus() && seasonPos == seriesInfo.getSeasons().size()-1) {
                        binding.seasonRecycler.scrollToPosition(0);
                        binding.seasonRecycler.postDelayed(new FocusRunnable(this, 0), 200);
                    }
                    // RIGHT on the last episode wraps to the first; RIGHT is never consumed, so
                    // the focused row still receives the key.
                    if (hasSeasons && binding.episodeRecycler.hasFocus() && episodePos == seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().size()-1) {
                        binding.episodeRecycler.scrollToPosition(0);
                        binding.episodeRecycler.postDelayed(new FocusRunnable(this, 1), 200);
                        return false;
                    }
                    return false;

                case KeyEvent.KEYCODE_DPAD_UP:

                    // UP climbs from the episode row to the season row to the play button, and
                    // from any of the three action buttons it goes to back.
                    if (binding.episodeRecycler.hasFocus()) {
                        binding.seasonRecycler.requestFocus();
                        return true;
                    }
                    if (binding.seasonRecycler.hasFocus()) {
                        binding.playButton.requestFocus();
                        return true;
                    }
                    if (binding.favButton.hasFocus() || binding.trailerButton.hasFocus() || binding.playButton.hasFocus()) {
                        binding.backButton.requestFocus();
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_DOWN:

                    // DOWN walks the same path in reverse: back, then the action buttons, then the
                    // season row, then the episode row.
                    if (binding.backButton.hasFocus()) {
                        binding.playButton.requestFocus();
                        return true;
                    }

                    if (binding.favButton.hasFocus() ||
                            binding.trailerButton.hasFocus() ||
                            binding.playButton.hasFocus()) {

                        binding.seasonRecycler.requestFocus();
                        return true;
                    }

                    if (binding.seasonRecycler.hasFocus()) {
                        binding.episodeRecycler.requestFocus();
                        return true;
                    }

                    // The episode row is the bottom, so DOWN there is consumed and focus cannot
                    // leave the page downwards.
                    if (binding.episodeRecycler.hasFocus()) return true;
                    return false;

                case KeyEvent.KEYCODE_BACK:
                    // BACK always pops and is consumed, whatever has focus.
                    getParentFragmentManager().popBackStack();
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean restoreFocus() {
        // Returns whether the play button actually took focus.
        return binding.playButton.requestFocus();
    }
}
