package app.live;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The live screen's search fields. kind 0 (channel field): the channels of the selected category
 * are queried again with the text and the list refills once they are loaded; kind 1 (category
 * field): the category list narrows to the names containing the text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final LivePlayerFragment fragment;
    public final int kind;

    public SearchTextWatcher(LivePlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        LivePlayerFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.loadChannels(new ChannelsLoadedCallback(fragment, 0));
                return;
            default:
                fragment.filterCategories();
                fragment.categoryAdapter.categories = fragment.categories;
                fragment.categoryAdapter.notifyDataSetChanged();
                return;
        }
    }
}
