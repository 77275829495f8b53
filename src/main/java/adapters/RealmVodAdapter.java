package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;

import iptv.smarters.player.R;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;

import y3.v0_2;

/**
 * Tiles over a Realm collection: series when kind is 0, movies for any other kind.
 */
public final class RealmVodAdapter extends y3.x_2 {
    public Context context;
    public Object host;
    public final int kind;
    public final boolean autoListen;
    public int selectedPosition;
    public OrderedRealmCollection data;
    public final io.realm.s0_2 listener;
    public final boolean stableIds;


    /**
     * context and host are not set here. They must be assigned before binding, because binding and
     * the long-press listener read them.
     */
    public RealmVodAdapter(OrderedRealmCollection data,int kind) {
        this.kind = kind;
        this.data = data;
        autoListen = true;
        listener = new io.realm.s0_2(this);
        stableIds = true;
    }

    @Override
    public void g(v0_2 holder, int position) {
        switch (kind) {
            case 0: { // series
                var holder2 = (VodItemViewHolder) holder;
                var favoriteView = holder2.favoriteView;
                // The kind passed to the constructor must match the element type of data, or this
                // cast throws.
                var item2 = (SeriesModel) getItem(position);
                var favorite = (item2).isIs_favorite();
                if (favorite) {
                    favoriteView.setVisibility(View.VISIBLE);
                } else {
                    favoriteView.setVisibility(View.GONE);
                }
                var context = this.context;
                var imageView = holder2.imageView;
                var imageUrl = item2.getStream_icon();
                int placeholder = R.drawable.media_placeholder;
                int error = R.drawable.media_error_bg;
                var width = 670;
                var height = 1000;
                var margin = 40;
                var itemView = holder2.a;

                android.support.v4.media.session.c_2.p(context, imageView, imageUrl, placeholder, error, width, height, margin);
                itemView.setOnClickListener(new ClickListener(this, position, item2, 14));
                itemView.setOnFocusChangeListener(new FocusChangeListener(this, holder2, position, 4));
                itemView.setOnLongClickListener(new FavoriteLongClickListener(this, item2, position, 0));
                // Rebinding the remembered position requests focus again, so the focused tile is
                // restored after a refresh.
                if (selectedPosition == position) {
                    itemView.requestFocus();
                }
            }
            break;

            default: {
                var holder2 = (VodItemViewHolder) holder;
                var favoriteView = holder2.favoriteView;
                var progressBar = holder2.progressBar;
                var item2 = (MovieModel) getItem(position);
                var favorite = item2.isIs_favorite();
                if (favorite) {
                    favoriteView.setVisibility(View.VISIBLE);
                } else {
                    favoriteView.setVisibility(View.GONE);
                }
                var progress = item2.getPro();
                // A progress of 0 hides the bar instead of showing an empty one. Any other value
                // is shown.
                if (progress == 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                }
                var context = this.context;
                var imageView = holder2.imageView;
                var imageUrl = item2.getStreamIcon();
                int placeholder = R.drawable.media_placeholder;
                int error = R.drawable.media_error_bg;
                var width = 670;
                var height = 1000;
                var margin = 40;
                var itemView = holder2.a;

                android.support.v4.media.session.c_2.p(context, imageView, imageUrl, placeholder, error, width, height, margin);
                itemView.setOnClickListener(new ClickListener(this, position, item2, 15));
                itemView.setOnFocusChangeListener(new FocusChangeListener(this, holder2, position, 7));
                itemView.setOnLongClickListener(new FavoriteLongClickListener(this, item2, position, 1));
                if (selectedPosition == position) {
                    itemView.requestFocus();
                }
            }
            break;
        }
    }

    @Override
    public v0_2 h(ViewGroup parent, int viewType) {
        // Both kinds inflate item_vod into a VodItemViewHolder, so the cast in g holds for either
        // kind.
        switch (kind) {
            case 0: {
                var view = android.support.v4.media.session.a_2.k(parent, R.layout.item_vod, parent, false);
                return new VodItemViewHolder(view);
            }
            default: {
                var view = android.support.v4.media.session.a_2.k(parent, R.layout.item_vod, parent, false);
                return new VodItemViewHolder(view);
            }
        }
    }

    @Override
    public int a() {
        // A null collection, or one whose Realm is no longer valid, counts as 0 instead of
        // throwing.
        if (isDataValid()) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public void f() {
        // f and i use the same condition, so the listener is only removed when it could have been
        // added.
        if (autoListen && isDataValid()) {
            addListener(data);
        }
    }

    @Override
    public void i() {
        if (autoListen && isDataValid()) {
            removeListener(data);
        }
    }

    public boolean isDataValid() {
        return data != null && data.isValid();
    }

    public void addListener(OrderedRealmCollection data) {
        // Only io.realm.t0_2 collections are supported. Any other OrderedRealmCollection throws
        // here and in removeListener.
        if (data instanceof io.realm.t0_2) {
            var results = (io.realm.t0_2) data;
            io.realm.d_2 realm = results.q;
            var listener = this.listener;
            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            realm.b();
            ((a6.b0_2) realm.u.capabilities).b("Listeners cannot be used on current thread.");
            results.r.a(results, listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    public void removeListener(OrderedRealmCollection data) {
        if (data instanceof io.realm.t0_2) {
            var results = (io.realm.t0_2) data;
            var listener = this.listener;
            results.c(listener, true);
            results.r.h(results, listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    public io.realm.n0_2 getItem(int index) {
        // A negative index throws. An index past the end, or one into invalid data, returns null
        // instead.
        if (index < 0) {
            throw new IllegalArgumentException(io.realm.internal.t_2.c(index, "Only indexes >= 0 are allowed. Input was: "));
        }
        if (data != null && index >= data.size()) {
            return null;
        }
        if (isDataValid()) {
            return (io.realm.n0_2) data.get(index);
        }
        return null;
    }
}
