/*
 * Handles touches on a channel, series or movie item of a MixedItemAdapter, choosing the holder
 * and model casts by type. Each branch sets scale, title selection and background on the touched
 * view. On ACTION_UP it passes the model, its position and TRUE to the adapter's
 * checkedOrCallback, cast to ContentClickCallback. Consuming ACTION_DOWN makes the view the target
 * of the rest of the gesture, so the following UP or CANCEL reaches this listener.
 */
package adapters;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;

import io.realm.RealmObject;
import app.tvmenu.ContentClickCallback;
import androidx.recyclerview.widget.RecyclerView;

public final class TouchFocusListener implements View.OnTouchListener {
    // 0 for channel items, 1 for series items, anything else for movie items
    public final int type;
    /**
     * Cast to MixedItemAdapter in every branch, so it must be one.
     */
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Cast by type to EPGChannel, SeriesModel or MovieModel. A model that does not match the type
     * throws ClassCastException on the first touch.
     */
    public final RealmObject model;
    /**
     * Passed unchanged to the callback as the item's position.
     */
    public final int position;

    public TouchFocusListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, RealmObject item, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
        this.model = item;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int touchType = this.type;
        RecyclerView.ViewHolder viewHolder = this.holder;
        RealmObject item = this.model;
        // Only ACTION_DOWN consumes the event
        boolean handled = false;
        // Cancel shrinks the item to 95% and restores the idle look. Down and up return it to full
        // size and show the selected look.
        switch (touchType) {
            case 0:
                MixedItemAdapter channelAdapter = (MixedItemAdapter) this.adapter;
                TextImageHolder channelHolder = (TextImageHolder) viewHolder;
                TextView channelTitle = channelHolder.title;
                View channelView = channelHolder.itemView;
                EPGChannel channel = (EPGChannel) item;
                // Channels restyle the whole item view with the colored backgrounds. Series and
                // movies restyle only the logo.
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    channelView.setScaleX(0.95f);
                    channelView.setScaleY(0.95f);
                    channelTitle.setSelected(false);
                    channelView.setBackgroundResource(R.drawable.video_selector_colored);
                }
                // The cancel check stands alone, but an action cannot also be DOWN or UP, so at
                // most one of these blocks runs for an event.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    channelView.setScaleX(1.0f);
                    channelView.setScaleY(1.0f);
                    channelTitle.setSelected(true);
                    channelView.setBackgroundResource(R.drawable.video_colored_selected_bg);
                    handled = true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    channelView.setScaleX(1.0f);
                    channelView.setScaleY(1.0f);
                    channelTitle.setSelected(true);
                    channelView.setBackgroundResource(R.drawable.video_colored_selected_bg);
                    ((ContentClickCallback) channelAdapter.checkedOrCallback).invoke(channel, this.position, Boolean.TRUE);
                }
                return handled;
            case 1:
                MixedItemAdapter seriesAdapter = (MixedItemAdapter) this.adapter;
                SeriesHolder seriesHolder = (SeriesHolder) viewHolder;
                TextView seriesTitle = seriesHolder.title;
                View seriesLogo = seriesHolder.logo;
                SeriesModel seriesModel = (SeriesModel) item;
                // The logo is handled as a plain View, since only scale and background change.
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    seriesLogo.setScaleX(0.95f);
                    seriesLogo.setScaleY(0.95f);
                    seriesTitle.setSelected(false);
                    seriesLogo.setBackgroundResource(R.drawable.video_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    seriesLogo.setScaleX(1.0f);
                    seriesLogo.setScaleY(1.0f);
                    seriesTitle.setSelected(true);
                    seriesLogo.setBackgroundResource(R.drawable.video_selected_bg);
                    handled = true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    seriesLogo.setScaleX(1.0f);
                    seriesLogo.setScaleY(1.0f);
                    seriesTitle.setSelected(true);
                    seriesLogo.setBackgroundResource(R.drawable.video_selected_bg);
                    ((ContentClickCallback) seriesAdapter.checkedOrCallback).invoke(seriesModel, this.position, Boolean.TRUE);
                }
                return handled;
            default:
                // Any type other than 0 or 1 lands here and is treated as a movie.
                MixedItemAdapter movieAdapter = (MixedItemAdapter) this.adapter;
                LogoHolder logoHolder = (LogoHolder) viewHolder;
                TextView movieTitle = logoHolder.nameText;
                View movieLogo = logoHolder.logo;
                MovieModel movieModel = (MovieModel) item;
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    movieLogo.setScaleX(0.95f);
                    movieLogo.setScaleY(0.95f);
                    movieTitle.setSelected(false);
                    movieLogo.setBackgroundResource(R.drawable.video_bg);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    movieLogo.setScaleX(1.0f);
                    movieLogo.setScaleY(1.0f);
                    movieTitle.setSelected(true);
                    movieLogo.setBackgroundResource(R.drawable.video_selected_bg);
                    handled = true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    movieLogo.setScaleX(1.0f);
                    movieLogo.setScaleY(1.0f);
                    movieTitle.setSelected(true);
                    movieLogo.setBackgroundResource(R.drawable.video_selected_bg);
                    ((ContentClickCallback) movieAdapter.checkedOrCallback).invoke(movieModel, this.position, Boolean.TRUE);
                }
                return handled;
        }
    }
}
