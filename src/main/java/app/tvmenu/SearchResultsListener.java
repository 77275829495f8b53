package app.tvmenu;

import android.view.View;

import adapters.MixedItemAdapter;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Applies a query result to one result row: kind 0 live, 1 movies, any other value series.
 */
public final class SearchResultsListener
  implements RealmChangeListener
{
  public final int kind;
  public final SearchPresenter owner;

  public SearchResultsListener(SearchPresenter presenter, int kind)
  {
    this.kind = kind;
    this.owner = presenter;
  }

  @Override
  public final void onChange(Object arg1)
  {
    switch (kind)
    {
      case 0:
      {
        RealmResults results = (RealmResults) arg1;
        SearchPresenter presenter = owner;
        // A null or empty result hides the title and list and gives the adapter a new empty list.
        // A non-empty result shows both.
        if (results != null && !results.isEmpty())
        {
          presenter.binding.liveTitle.setVisibility(View.VISIBLE);
          presenter.binding.liveList.setVisibility(View.VISIBLE);
          MixedItemAdapter adapter = presenter.liveAdapter;
          adapter.itemsOrListener = results;
          adapter.notifyDataSetChanged();
          // The list is added once: a result that changes again would add it a second time.
          if (!presenter.focusableLists.contains(presenter.binding.liveList)) presenter.focusableLists.add(presenter.binding.liveList);
        }
        else
        {
          presenter.binding.liveTitle.setVisibility(View.GONE);
          presenter.binding.liveList.setVisibility(View.GONE);
          MixedItemAdapter adapter = presenter.liveAdapter;
          adapter.itemsOrListener = new ArrayList<>();
          adapter.notifyDataSetChanged();
        }
        // The loaded flag is set whether or not anything was found, so an empty row still counts
        // as finished.
        if (!presenter.liveLoaded) {
            presenter.liveLoaded = true;
        }
        // Runs after the flag is set, for empty and non-empty results alike.
        SearchPresenter.onListLoaded(presenter);
        return;
      }
      case 1:
      {
        RealmResults results = (RealmResults) arg1;
        SearchPresenter presenter = owner;
        if (results != null && !results.isEmpty())
        {
          presenter.binding.movieTitle.setVisibility(View.VISIBLE);
          presenter.binding.movieList.setVisibility(View.VISIBLE);
          MixedItemAdapter adapter = presenter.movieAdapter;
          adapter.itemsOrListener = results;
          adapter.notifyDataSetChanged();
          if (!presenter.focusableLists.contains(presenter.binding.movieList)) presenter.focusableLists.add(presenter.binding.movieList);
        }
        else
        {
          presenter.binding.movieTitle.setVisibility(View.GONE);
          presenter.binding.movieList.setVisibility(View.GONE);
          MixedItemAdapter adapter = presenter.movieAdapter;
          adapter.itemsOrListener = new ArrayList<>();
          adapter.notifyDataSetChanged();
        }
        if (!presenter.moviesLoaded) {
            presenter.moviesLoaded = true;
        }
        SearchPresenter.onListLoaded(presenter);
        return;
      }
      default:
      {
        RealmResults results = (RealmResults) arg1;
        SearchPresenter presenter = owner;
        if (results != null && !results.isEmpty())
        {
          presenter.binding.seriesTitle.setVisibility(View.VISIBLE);
          presenter.binding.seriesList.setVisibility(View.VISIBLE);
          MixedItemAdapter adapter = presenter.seriesAdapter;
          adapter.itemsOrListener = results;
          adapter.notifyDataSetChanged();
          if (!presenter.focusableLists.contains(presenter.binding.seriesList)) presenter.focusableLists.add(presenter.binding.seriesList);
        }
        else
        {
          presenter.binding.seriesTitle.setVisibility(View.GONE);
          presenter.binding.seriesList.setVisibility(View.GONE);
          MixedItemAdapter adapter = presenter.seriesAdapter;
          adapter.itemsOrListener = new ArrayList<>();
          adapter.notifyDataSetChanged();
        }
        if (!presenter.seriesLoaded) {
            presenter.seriesLoaded = true;
        }
        SearchPresenter.onListLoaded(presenter);
        return;
      }
    }
  }
}
