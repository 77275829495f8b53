package app.tvmenu;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.ResultCallback;
import app.events.SearchPinListener;
import functions.TriFunction;

import io.realm.RealmResults;

import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.series.SeriesDetailsFragment;

import java.util.ArrayList;

import app.ui.LockFragment;
import util.PlayerUtils;

import app.live.LiveFragment;
import app.live.LivePlayerFragment;
import app.live.LiveSplitFragment;

public final class ContentClickCallback
  implements TriFunction
{
  public final int kind;
  public final SearchPresenter owner;

  public ContentClickCallback(SearchPresenter presenter, int kind)
  {
    this.kind = kind;
    this.owner = presenter;
  }

  /**
   * kind 0 handles live channels, 1 movies, any other value series. arg3 true opens the item.
   * False records arg2 as the focused position in that row.
   */
  @Override
  public final Object invoke(Object arg1, Object arg2, Object arg3)
  {
    switch (kind)
    {
      case 0:
      {
        EPGChannel channel = (EPGChannel) arg1;
        Integer position = (Integer) arg2;
        boolean clicked = (Boolean) arg3;
        SearchPresenter presenter = owner;

        if (clicked)
        {
          PrefsHelper.getInstance(presenter.getContext()).updateChannel(channel.getName(), true, new ResultCallback(13));
          CategoryLoader.loadLiveCategories(presenter.preferences.getSavedLiveCategories(), presenter.getContext(), presenter.preferences);
          ArrayList<CategoryModel> categories = MyApp.liveCategories;
          
          int categoryIndex = -1;
          int channelIndex = -1;
          
          // Name matching ignores case and stops at the first hit.
          if (presenter.preferences.isM3u()) {
            String category_name = channel.getCategory_name();
            for (int i = 0; i < categories.size(); i++) {
              if (categories.get(i).getName().equalsIgnoreCase(category_name)) {
                categoryIndex = i;
                break;
              }
            }
          } else {
            // the last matching id wins
            String category_id = channel.getCategory_id();
            for (int i = 0; i < categories.size(); i++) {
              if (categories.get(i).getId().equalsIgnoreCase(category_id)) {
                categoryIndex = i;
              }
            }
          }

          if (categoryIndex == -1) categoryIndex = 0; // no match: first category

          // Requires at least one live category; the fallback index 0 is still used on an empty
          // list.
          RealmResults channels = PrefsHelper.getInstance(presenter.getContext()).queryChannels(categories.get(categoryIndex), "", presenter.preferences.isM3u(), presenter.preferences.getLiveSortMode(), false).findAll();
          
          for (int i = 0; i < channels.size(); i++) {
            if (channel.getName().equalsIgnoreCase(((EPGChannel) channels.get(i)).getName())) {
              channelIndex = i;
              break;
            }
          }

          if (channelIndex == -1) channelIndex = 0; // no match: first channel

          // Both positions are stored before the live screen is created and selected.
          presenter.preferences.saveCategoryIndex(categoryIndex);
          presenter.preferences.saveChannelIndex(channelIndex);

          var host = presenter.callback;
          
          LivePlayerFragment liveFragment;
          // A full layout gets a LiveFragment, otherwise a LiveSplitFragment. Both receive the
          // same host and the same "live_tv" arguments.
          if (AppHelper.isTv(presenter.getContext()))
          {
            liveFragment = new LiveFragment();
            liveFragment.callback = host;
            Bundle bundle = new Bundle();
            bundle.putString("tag", "live_tv");
            bundle.putBoolean("is_full", true);
            liveFragment.setArguments(bundle);
          }
          else
          {
            liveFragment = new LiveSplitFragment();
            liveFragment.callback = host;
            Bundle bundle = new Bundle();
            bundle.putString("tag", "live_tv");
            bundle.putBoolean("is_full", true);
            liveFragment.setArguments(bundle);
          }
          ((MainActivity) host).selectTab("live_tv", liveFragment);
          // Set on all three result lists before leaving the search screen.
          presenter.binding.liveList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          presenter.binding.seriesList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          presenter.binding.movieList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          return null;
        }
        // focusPositions is indexed 0 for live, 1 for movies and 2 for series, and focusedRow uses
        // the same numbering.
        presenter.focusPositions[0] = position;
        presenter.focusedRow = 0;
        var host = presenter.callback;
        // sideLocked is true only when the focused item is at position 0.
        ((MainActivity) host).sideLocked = position.intValue() == 0;
        return null;
      }
      case 1:
      {
        MovieModel movieModel = (MovieModel) arg1;
        Integer position = (Integer) arg2;
        boolean clicked = (Boolean) arg3;
        SearchPresenter searchPresenter = owner;
        if (clicked)
        {
          boolean restricted;
          String category_name = movieModel.getCategory_name();
          String category_id = movieModel.getCategory_id();
          if (searchPresenter.preferences.isM3u())
          {
            // Substring checks on the lower-cased name, so "Adult" or "XXX" match too.
            category_name = category_name.toLowerCase();
            restricted = category_name.contains("xxx") || category_name.contains("porn") || category_name.contains("adult");
          }
          else
          {
            // In id mode, a movie is restricted only when its category id is in
            // CategoryLoader.blockedVodIds.
            restricted = CategoryLoader.blockedVodIds.contains(category_id);
          }
          if (restricted)
          {
            FragmentManager fragmentManager = searchPresenter.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // When a fragment tagged "fragment_lock" already exists, no second lock fragment is
            // created and the movie is not opened.
            Fragment existing = fragmentManager.findFragmentByTag("fragment_lock");
            if (existing != null)
            {
              transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
              return null;
            }
            LockFragment lockFragment = LockFragment.newInstance(searchPresenter.preferences.getParentalPassword());
            lockFragment.listener = new SearchPinListener(searchPresenter, 24, movieModel);
            lockFragment.show(fragmentManager, "fragment_lock");
            return null;
          }
          // Unrestricted movies open directly without the lock code.
          searchPresenter.openMovie(movieModel);
          return null;
        }
        searchPresenter.focusPositions[1] = position;
        searchPresenter.focusedRow = 1;
        var host = searchPresenter.callback;
        ((MainActivity) host).sideLocked = position.intValue() == 0;
        return null;
      }
      default:
      {
        SeriesModel seriesModel = (SeriesModel) arg1;
        Integer position = (Integer) arg2;
        boolean clicked = (Boolean) arg3;
        SearchPresenter searchPresenter = owner;
        if (clicked)
        {
          // The category label is the model's name in name mode. Otherwise it is looked up from
          // the id through PlayerUtils.
          SeriesDetailsFragment seriesDetailsFragment = SeriesDetailsFragment.newInstance(seriesModel.getName(), seriesModel.getSeries_id(), searchPresenter.preferences.isM3u() ? seriesModel.getCategory_name() : PlayerUtils.getSeriesCategoryName(seriesModel.getCategory_id()), searchPresenter.callback);
          FragmentManager fragmentManager = searchPresenter.getParentFragmentManager();
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.replace(R.id.frameLayout, seriesDetailsFragment, null);
          transaction.addToBackStack(null);
          transaction.commit();
          searchPresenter.binding.liveList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          searchPresenter.binding.seriesList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          searchPresenter.binding.movieList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          return null;
        }
        searchPresenter.focusPositions[2] = position;
        searchPresenter.focusedRow = 2;
        var host = searchPresenter.callback;
        // As for the other rows, sideLocked is true only at position 0.
        ((MainActivity) host).sideLocked = position.intValue() == 0;
        return null;
      }
    }
  }
}
