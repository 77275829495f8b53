/*
 * Serves five kinds of list, fixed by mode at construction: cast members, checkable labels, live
 * channels, series and, for any other mode, movies. The three Object fields change meaning with
 * the mode, and each bind casts them. Mode 1 is filled by its own constructor. The other modes
 * rely on the caller setting the context, callback and item list after MixedItemAdapter(int). Rows
 * in the other modes get focus, click and, for channels, series and movies, touch listeners that
 * carry the model object and position.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import kotlin.jvm.functions.Function2;
import iptv.smarters.player.R;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.models.CastModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose binding depends on the mode: 0 cast, 1 checkable labels, 2 live channels, 3 series, others movies.
 */
public final class MixedItemAdapter extends RecyclerView.Adapter {
    public final int mode;
    /**
     * A String[] of labels in mode 1; in every other mode the Context used for image loading.
     */
    public Object contextOrLabels;

    /**
     * In mode 1 a boolean[] parallel to the labels, so it must be at least as long as the label
     * array. In the other modes the item callback that the click, focus and touch listeners call:
     * an ActionHandler for the cast, a ContentClickCallback for search results.
     */
    public Object checkedOrCallback;

    /**
     * Holds the List of the mode's model objects, or in mode 1 the Function2 that is told
     * about every toggle.
     */
    public Object itemsOrListener;

    /**
     * Sets the flag at each label index, so the boolean array must be at least as long as the
     * labels, then rebinds all rows. With three labels it writes indices 0 to 2. Only valid in
     * mode 1; in other modes the casts throw ClassCastException.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < ((String[]) this.contextOrLabels).length; i++) {
            ((boolean[]) this.checkedOrCallback)[i] = checked;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                List casts = (List) this.itemsOrListener;
                if (casts == null) {
                    return 0;
                }
                return casts.size();
            case 1:
                // Mode 1 does not treat null as empty, so the label array must be set; every list
                // mode reports zero rows for a null list.
                return ((String[]) this.contextOrLabels).length;
            case 2:
                List channels = (List) this.itemsOrListener;
                if (channels == null) {
                    return 0;
                }
                return channels.size();
            case 3:
                List seriesList = (List) this.itemsOrListener;
                if (seriesList == null) {
                    return 0;
                }
                return seriesList.size();
            default:
                List movies = (List) this.itemsOrListener;
                if (movies == null) {
                    return 0;
                }
                return movies.size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // In mode 0 the position itself is the item id; the other modes use the
                // RecyclerView.Adapter default, which is NO_ID.
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        switch (this.mode) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cast, viewGroup, false);
                CastHolder castHolder = new CastHolder(view);
                castHolder.name = (TextView) view.findViewById(R.id.txt_name);
                castHolder.icon = (ImageView) view.findViewById(R.id.image_vod);
                return castHolder;
            case 1:
                return new CheckedViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hide_category, viewGroup, false));
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_live, viewGroup, false);
                TextImageHolder textImageHolder = new TextImageHolder(view);
                textImageHolder.title = (TextView) view.findViewById(R.id.txt_name);
                textImageHolder.logo = (ImageView) view.findViewById(R.id.image_channel);
                return textImageHolder;
            case 3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_vod, viewGroup, false);
                SeriesHolder seriesHolder = new SeriesHolder(view);
                seriesHolder.title = (TextView) view.findViewById(R.id.txt_name);
                seriesHolder.logo = (ImageView) view.findViewById(R.id.image_logo);
                return seriesHolder;
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_vod, viewGroup, false);
                // No child views are looked up here; binding later reads nameText and logo from
                // LogoHolder, which this method does not assign.
                LogoHolder logoHolder = new LogoHolder(view);
                return logoHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                CastHolder castHolder = (CastHolder) holder;
                ImageView imageView = castHolder.icon;
                final Context context = (Context) this.contextOrLabels;
                CastModel castModel = (CastModel) ((List) this.itemsOrListener).get(position);
                // A null or empty profile path loads the local cast icon. Otherwise the URL is
                // profileImageBaseUrl followed by the path, with the cast icon as both placeholder
                // and error image. Both results are circle-cropped.
                if (castModel.getProfile_path() == null || castModel.getProfile_path().isEmpty()) {
                    RequestBuilder<Drawable> request = Glide.with(context).load(R.drawable.cast_icon);
                    DownsampleStrategy strategy = DownsampleStrategy.CENTER_INSIDE;
                    request.circleCrop().into(imageView);
                } else {
                    RequestBuilder<Drawable> request = Glide.with(context).load(CategoryLoader.profileImageBaseUrl + castModel.getProfile_path()).placeholder(R.drawable.cast_icon);
                    DownsampleStrategy strategy = DownsampleStrategy.CENTER_INSIDE;
                    request.circleCrop().error(R.drawable.cast_icon).into(imageView);
                }
                castHolder.name.setText(castModel.getName());
                // Code 0 picks the cast behaviour in FocusListener and ClickListener; each mode
                // passes its own codes to those shared classes.
                castHolder.itemView.setOnFocusChangeListener(new FocusListener(this, castModel, position, castHolder, 0));
                castHolder.itemView.setOnClickListener(new ClickListener(this, castModel, position, 0));
                break;
            case 1:
                CheckedViewHolder checkedHolder = (CheckedViewHolder) holder;
                checkedHolder.checkedText.setText(((String[]) this.contextOrLabels)[position]);
                // The flag is read at the same index as the label, which keeps the two arrays
                // parallel.
                checkedHolder.checkedText.setChecked(((boolean[]) this.checkedOrCallback)[position]);
                // ItemClickListener type 1 flips this row's flag, rebinds the row and reports the
                // change through itemsOrListener.
                checkedHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
                checkedHolder.itemView.setOnFocusChangeListener(new BackgroundFocusListener(0, checkedHolder));
                break;
            case 2:
                TextImageHolder channelHolder = (TextImageHolder) holder;
                EPGChannel channel = (EPGChannel) ((List) this.itemsOrListener).get(position);
                channelHolder.title.setText(channel.getName());
                // The channel logo is loaded at 600 by 400, with tv_icon as both placeholder and
                // error image.
                android.support.v4.media.session.ImageLoader.load((Context) this.contextOrLabels, channelHolder.logo, channel.getStream_icon(), R.drawable.tv_icon, R.drawable.tv_icon, 600, 400);
                channelHolder.itemView.setOnFocusChangeListener(new FocusListener(this, channelHolder, channel, position, 6));
                channelHolder.itemView.setOnClickListener(new ClickListener(this, channel, position, 9));
                channelHolder.itemView.setOnTouchListener(new TouchFocusListener(this, channelHolder, channel, position, 0));
                break;
            case 3:
                SeriesHolder seriesHolder = (SeriesHolder) holder;
                SeriesModel seriesModel = (SeriesModel) ((List) this.itemsOrListener).get(position);
                seriesHolder.title.setText(seriesModel.getName());
                // Series and movie posters use the same loadRounded arguments: size 710 by 960, 40
                // as the last value, and the same placeholder and error images.
                android.support.v4.media.session.ImageLoader.loadRounded((Context) this.contextOrLabels, seriesHolder.logo, seriesModel.getStream_icon(), R.drawable.media_placeholder, R.drawable.media_error_bg, 710, 960, 40);
                seriesHolder.itemView.setOnFocusChangeListener(new FocusListener(this, seriesHolder, seriesModel, position, 7));
                seriesHolder.itemView.setOnClickListener(new ClickListener(this, seriesModel, position, 10));
                seriesHolder.itemView.setOnTouchListener(new TouchFocusListener(this, seriesHolder, seriesModel, position, 1));
                break;
            default:
                LogoHolder movieHolder = (LogoHolder) holder;
                MovieModel movieModel = (MovieModel) ((List) this.itemsOrListener).get(position);
                movieHolder.nameText.setText(movieModel.getName());
                android.support.v4.media.session.ImageLoader.loadRounded((Context) this.contextOrLabels, movieHolder.logo, movieModel.getStreamIcon(), R.drawable.media_placeholder, R.drawable.media_error_bg, 710, 960, 40);
                movieHolder.itemView.setOnFocusChangeListener(new FocusListener(this, movieHolder, movieModel, position, 9));
                movieHolder.itemView.setOnClickListener(new ClickListener(this, movieModel, position, 12));
                movieHolder.itemView.setOnTouchListener(new TouchFocusListener(this, movieHolder, movieModel, position, 2));
                break;
        }
    }

    /**
     * Sets only the mode; contextOrLabels, checkedOrCallback and itemsOrListener stay null until
     * the caller assigns them.
     */
    public MixedItemAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * The only constructor that fills mode 1. Its click handler flips checkedOrCallback and reports
     * each change to the listener.
     */
    public MixedItemAdapter(String[] labels, boolean[] checked, Function2 listener) {
        this.mode = 1;
        this.contextOrLabels = labels;
        this.checkedOrCallback = checked;
        this.itemsOrListener = listener;
    }
}
