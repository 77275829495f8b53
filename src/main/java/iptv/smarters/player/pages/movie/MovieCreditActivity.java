package iptv.smarters.player.pages.movie;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MultiTypeAdapter;
import api.ApiClient;
import api.CreditsResponse;
import com.bumptech.glide.Glide;
import common.CallbackWrapper;
import details.MovieInfoCallback;
import iptv.smarters.player.R;
import iptv.smarters.player.base.AppConfig;
import iptv.smarters.player.base.BaseActivity;
import iptv.smarters.player.base.Constants;
import iptv.smarters.player.models.MovieCreditModel;
import movie.player.callbacks.MovieCreditCallback;

import java.util.ArrayList;

/**
 * A cast member's movies, from TMDB's person credits. Extras: person_id (TMDB person id) and name
 * (the movie the person was picked from, shown as the screen's title). The credits fill a row of
 * posters (MultiTypeAdapter kind 1); the focused or clicked one (ClickListener kind 4) shows its
 * poster and title large (showCredit). Started for a result by MovieInfoFragment; BACK returns.
 */
public class MovieCreditActivity extends BaseActivity {
    public int personId;
    public String movieName;
    public ArrayList<MovieCreditModel> credits = new ArrayList<>();
    public MultiTypeAdapter creditAdapter;
    public ImageView backgroundImage;
    public TextView headerText;
    public TextView titleText;
    public TextView emptyText;
    public ProgressBar progressBar;
    public RecyclerView creditRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_credit);
        backgroundImage = findViewById(R.id.im_background);
        headerText = findViewById(R.id.tv_title);
        titleText = findViewById(R.id.txt_title);
        emptyText = findViewById(R.id.txt_empty);
        progressBar = findViewById(R.id.progress_bar);
        creditRecycler = findViewById(R.id.recycler_credits);

        personId = getIntent().getIntExtra("person_id", 0);
        movieName = getIntent().getStringExtra("name");
        headerText.setText(movieName == null ? strings.getCast() : movieName);

        creditAdapter = new MultiTypeAdapter(1);
        creditAdapter.items = this;
        creditAdapter.context = credits;
        creditAdapter.listener = new MovieCreditCallback(this);
        creditAdapter.selectedPosition = 0;
        creditRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        creditRecycler.setAdapter(creditAdapter);

        loadCredits();
    }

    /** Nothing here opens a playlist. */
    @Override
    public void onPlaylistVerified(boolean ok) {
    }

    /** Asks TMDB for the person's movie credits; without a person id or TMDB key there are none. */
    public final void loadCredits() {
        String key = appInfo == null ? null : appInfo.getTmdbKey();
        if (personId <= 0 || key == null || key.isEmpty()) {
            showCredits(null);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        try {
            ApiClient.getService(AppConfig.tmdbPersonBaseUrl).getPersonCredits(personId, key)
                    .enqueue(new CallbackWrapper(12, new MovieInfoCallback(8, this)));
        } catch (Exception e) {
            showCredits(null);
        }
    }

    /** The credits reply (null on failure): the row is filled and its first movie shown. */
    public final void showCredits(CreditsResponse<MovieCreditModel> response) {
        progressBar.setVisibility(View.GONE);
        credits.clear();
        if (response != null && response.getCast() != null) {
            credits.addAll(response.getCast());
        }
        creditAdapter.notifyDataSetChanged();
        if (credits.isEmpty()) {
            emptyText.setText(strings.getNo_information());
            emptyText.setVisibility(View.VISIBLE);
            titleText.setText("");
            return;
        }
        emptyText.setVisibility(View.GONE);
        showCredit(credits.get(0));
        creditRecycler.requestFocus();
    }

    /** The movie's title and its poster as the background. */
    public final void showCredit(MovieCreditModel credit) {
        titleText.setText(credit.getTitle());
        if (credit.getPoster_path() != null && !credit.getPoster_path().isEmpty()) {
            Glide.with(this).load(Constants.imageBaseUrl + credit.getPoster_path()).into(backgroundImage);
        } else {
            backgroundImage.setImageResource(R.drawable.background_splash);
        }
    }
}
