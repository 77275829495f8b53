package app.tvmenu;

import adapters.MixedItemAdapter;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Applies a query result to one result row: kind 0 live, 1 movies, any other value series.
 */
public final class ListChangeListener
  implements RealmChangeListener
{
  public final int kind;
  public final SearchPresenter owner;

  public ListChangeListener(SearchPresenter presenter, int kind)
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
        AbstractCollection abstractCollection = (RealmResults)arg1;
        SearchPresenter presenter = owner;
        // A null or empty result hides the title and list (8 is View.GONE) and gives the adapter a
        // new empty list. A non-empty result shows both (0 is View.VISIBLE).
        if (abstractCollection != null && !abstractCollection.isEmpty())
        {
          presenter.binding.liveTitle.setVisibility(0);
          presenter.binding.liveList.setVisibility(0);
          MixedItemAdapter adapter = presenter.liveAdapter;
          adapter.itemsOrListener = (abstractCollection);
          adapter.notifyDataSetChanged();
          // The list is added once: a result that changes again would add it a second time.
          if (!presenter.focusableLists.contains(presenter.binding.liveList)) presenter.focusableLists.add(presenter.binding.liveList);
        }
        else
        {
          presenter.binding.liveTitle.setVisibility(8);
          presenter.binding.liveList.setVisibility(8);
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
        AbstractCollection abstractCollection = (RealmResults)arg1;
        SearchPresenter presenter = owner;
        if (abstractCollection != null && !abstractCollection.isEmpty())
        {
          presenter.binding.movieTitle.setVisibility(0);
          presenter.binding.movieList.setVisibility(0);
          MixedItemAdapter adapter = presenter.movieAdapter;
          adapter.itemsOrListener = (abstractCollection);
          adapter.notifyDataSetChanged();
          if (!presenter.focusableLists.contains(presenter.binding.movieList)) presenter.focusableLists.add(presenter.binding.movieList);
        }
        else
        {
          presenter.binding.movieTitle.setVisibility(8);
          presenter.binding.movieList.setVisibility(8);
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
        AbstractCollection abstractCollection = (RealmResults)arg1;
        SearchPresenter presenter = owner;
        if (abstractCollection != null && !abstractCollection.isEmpty())
        {
          presenter.binding.seriesTitle.setVisibility(0);
          presenter.binding.seriesList.setVisibility(0);
          MixedItemAdapter adapter = presenter.seriesAdapter;
          adapter.itemsOrListener = (abstractCollection);
          adapter.notifyDataSetChanged();
          if (!presenter.focusableLists.contains(presenter.binding.seriesList)) presenter.focusableLists.add(presenter.binding.seriesList);
        }
        else
        {
          presenter.binding.seriesTitle.setVisibility(8);
          presenter.binding.seriesList.setVisibility(8);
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
