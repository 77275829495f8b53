/*
 * Feeds one search result row per kind (0 live, 1 movies, any other series) into its adapter
 * whenever the Realm query results change. A non-empty result goes to the adapter as is and the
 * row is registered as focusable; an empty or null one is replaced by an empty list and the row is
 * hidden. Every call, first or repeated, marks that row as loaded and then calls
 * SearchFragment.onListLoaded, so that method runs once per change of each row.
 */
package app.tvmenu;

import android.view.View;

import adapters.MixedItemAdapter;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public final class SearchResultsListener
  implements RealmChangeListener
{
  public final int kind;
  public final SearchFragment owner;

  public SearchResultsListener(SearchFragment fragment, int kind)
  {
    this.kind = kind;
    this.owner = fragment;
  }

  @Override
  public final void onChange(Object arg1)
  {
    switch (kind)
    {
      case 0:
      {
        RealmResults results = (RealmResults) arg1;
        SearchFragment fragment = owner;
        // A null or empty result hides the title and list and gives the adapter a new empty list.
        // A non-empty result shows both.
        if (results != null && !results.isEmpty())
        {
          fragment.binding.liveTitle.setVisibility(View.VISIBLE);
          fragment.binding.liveList.setVisibility(View.VISIBLE);
          MixedItemAdapter adapter = fragment.liveAdapter;
          // The adapter holds this RealmResults reference itself, not a copy.
          adapter.itemsOrListener = results;
          adapter.notifyDataSetChanged();
          // The list is added once: a result that changes again would add it a second time.
          if (!fragment.focusableLists.contains(fragment.binding.liveList)) fragment.focusableLists.add(fragment.binding.liveList);
        }
        else
        {
          // The list stays in focusableLists if an earlier result added it; only hiding and
          // clearing happen here.
          fragment.binding.liveTitle.setVisibility(View.GONE);
          fragment.binding.liveList.setVisibility(View.GONE);
          MixedItemAdapter adapter = fragment.liveAdapter;
          adapter.itemsOrListener = new ArrayList<>();
          adapter.notifyDataSetChanged();
        }
        // Sets the flag on the first result; later calls leave it true.
        if (!fragment.liveLoaded) {
            fragment.liveLoaded = true;
        }
        // Runs after the flag is set, so onListLoaded sees this row as loaded.
        SearchFragment.onListLoaded(fragment);
        return;
      }
      case 1:
      {
        RealmResults results = (RealmResults) arg1;
        SearchFragment fragment = owner;
        // The movie row follows the same rules as the live row: show and register when non-empty,
        // otherwise hide and clear.
        if (results != null && !results.isEmpty())
        {
          fragment.binding.movieTitle.setVisibility(View.VISIBLE);
          fragment.binding.movieList.setVisibility(View.VISIBLE);
          MixedItemAdapter adapter = fragment.movieAdapter;
          adapter.itemsOrListener = results;
          adapter.notifyDataSetChanged();
          // The guard keeps repeated changes from adding the movie list twice.
          if (!fragment.focusableLists.contains(fragment.binding.movieList)) fragment.focusableLists.add(fragment.binding.movieList);
        }
        else
        {
          fragment.binding.movieTitle.setVisibility(View.GONE);
          fragment.binding.movieList.setVisibility(View.GONE);
          MixedItemAdapter adapter = fragment.movieAdapter;
          adapter.itemsOrListener = new ArrayList<>();
          adapter.notifyDataSetChanged();
        }
        if (!fragment.moviesLoaded) {
            fragment.moviesLoaded = true;
        }
        SearchFragment.onListLoaded(fragment);
        return;
      }
      default:
      {
        RealmResults results = (RealmResults) arg1;
        SearchFragment fragment = owner;
        // The series row follows the same rules, with the series title, list and adapter.
        if (results != null && !results.isEmpty())
        {
          fragment.binding.seriesTitle.setVisibility(View.VISIBLE);
          fragment.binding.seriesList.setVisibility(View.VISIBLE);
          MixedItemAdapter adapter = fragment.seriesAdapter;
          adapter.itemsOrListener = results;
          adapter.notifyDataSetChanged();
          if (!fragment.focusableLists.contains(fragment.binding.seriesList)) fragment.focusableLists.add(fragment.binding.seriesList);
        }
        else
        {
          fragment.binding.seriesTitle.setVisibility(View.GONE);
          fragment.binding.seriesList.setVisibility(View.GONE);
          MixedItemAdapter adapter = fragment.seriesAdapter;
          adapter.itemsOrListener = new ArrayList<>();
          adapter.notifyDataSetChanged();
        }
        if (!fragment.seriesLoaded) {
            fragment.seriesLoaded = true;
        }
        SearchFragment.onListLoaded(fragment);
        return;
      }
    }
  }
}
