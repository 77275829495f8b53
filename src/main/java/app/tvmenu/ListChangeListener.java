package app.tvmenu;

import adapters.MixedItemAdapter;

import io.realm.i0_2;
import io.realm.t0_2;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Applies a query result to one result row: kind 0 live, 1 movies, any other value series.
 */
public final class ListChangeListener
  implements i0_2
{
  public final int kind;
  public final SearchPresenter owner;

  public ListChangeListener(SearchPresenter presenter, int kind)
  {
    this.kind = kind;
    this.owner = presenter;
  }

  @Override
  public final void a(Object arg1)
  {
    switch (kind)
    {
      case 0:
      {
        AbstractCollection abstractCollection = (t0_2)arg1;
        SearchPresenter presenter = owner;
        // A null or empty result hides the title and list (8 is View.GONE) and gives the adapter a
        // new empty list. A non-empty result shows both (0 is View.VISIBLE).
        if (abstractCollection != null && !abstractCollection.isEmpty())
        {
          presenter.binding.liveTitle.setVisibility(0);
          presenter.binding.liveList.setVisibility(0);
          MixedItemAdapter adapter = presenter.liveAdapter;
          adapter.items = (abstractCollection);
          adapter.d();
          // The list is appended on every non-empty result, and nothing here removes it.
          presenter.focusableLists.add(presenter.binding.liveList);
        }
        else
        {
          presenter.binding.liveTitle.setVisibility(8);
          presenter.binding.liveList.setVisibility(8);
          MixedItemAdapter adapter = presenter.liveAdapter;
          adapter.items = new ArrayList<>();
          adapter.d();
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
        AbstractCollection abstractCollection = (t0_2)arg1;
        SearchPresenter presenter = owner;
        if (abstractCollection != null && !abstractCollection.isEmpty())
        {
          presenter.binding.movieTitle.setVisibility(0);
          presenter.binding.movieList.setVisibility(0);
          MixedItemAdapter adapter = presenter.movieAdapter;
          adapter.items = (abstractCollection);
          adapter.d();
          presenter.focusableLists.add(presenter.binding.movieList);
        }
        else
        {
          presenter.binding.movieTitle.setVisibility(8);
          presenter.binding.movieList.setVisibility(8);
          MixedItemAdapter adapter = presenter.movieAdapter;
          adapter.items = new ArrayList<>();
          adapter.d();
        }
        if (!presenter.moviesLoaded) {
            presenter.moviesLoaded = true;
        }
        SearchPresenter.onListLoaded(presenter);
        return;
      }
      default:
      {
        AbstractCollection abstractCollection = (t0_2)arg1;
        SearchPresenter presenter = owner;
        if (abstractCollection != null && !abstractCollection.isEmpty())
        {
          presenter.binding.seriesTitle.setVisibility(0);
          presenter.binding.seriesList.setVisibility(0);
          MixedItemAdapter adapter = presenter.seriesAdapter;
          adapter.items = (abstractCollection);
          adapter.d();
          presenter.focusableLists.add(presenter.binding.seriesList);
        }
        else
        {
          presenter.binding.seriesTitle.setVisibility(8);
          presenter.binding.seriesList.setVisibility(8);
          MixedItemAdapter adapter = presenter.seriesAdapter;
          adapter.items = new ArrayList<>();
          adapter.d();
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
