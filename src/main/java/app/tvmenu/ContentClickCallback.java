/*
 * Handles click and focus events from the three search result rows: kind 0 is live channels, kind
 * 1 movies, and any other kind series. Each call receives the item, its position and a flag; when
 * the flag is false the call only records focus, and when it is true it navigates. A live click
 * resolves the channel's category and position, saves both in the fragment's preferences and
 * switches the host to the live tab. A movie click may first require the parental PIN, and a
 * series click pushes a details fragment. The host callback is cast to MainActivity, so it must be
 * that activity.
 */
package app.tvmenu;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.ResultCallback;
import app.events.SearchPinListener;
import kotlin.jvm.functions.Function3;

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
  implements Function3
{
  public final int kind;
  public final SearchFragment owner;

  public ContentClickCallback(SearchFragment fragment, int kind)
  {
    this.kind = kind;
    this.owner = fragment;
  }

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
        SearchFragment fragment = owner;

        if (clicked)
        {
          // Updates the stored entry for this channel, looked up by its name.
          PrefsHelper.getInstance(fragment.getContext()).updateChannel(channel.getName(), true, new ResultCallback(13));
          // Reloads the live categories, passing the hidden category ids, before
          // MyApp.liveCategories is read below.
          CategoryLoader.loadLiveCategories(fragment.preferences.getHiddenLiveCategoryIds(), fragment.getContext(), fragment.preferences);
          ArrayList<CategoryModel> categories = MyApp.liveCategories;
          
          int categoryIndex = -1;
          int channelIndex = -1;
          
          // M3U sources match categories by name, case-insensitively, stopping at the first hit;
          // other sources match by category id.
          if (fragment.preferences.isM3u()) {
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

          // Queries the chosen category's channels with an empty filter and the saved live sort
          // mode, so channelIndex is a position in that sorted list. For example, a channel that
          // is third in sort order is saved as 2.
          RealmResults channels = PrefsHelper.getInstance(fragment.getContext()).queryChannels(categories.get(categoryIndex), "", fragment.preferences.isM3u(), fragment.preferences.getLiveSortMode(), false).findAll();
          
          for (int i = 0; i < channels.size(); i++) {
            if (channel.getName().equalsIgnoreCase(((EPGChannel) channels.get(i)).getName())) {
              channelIndex = i;
              break;
            }
          }

          if (channelIndex == -1) channelIndex = 0; // no match: first channel

          fragment.preferences.saveCategoryIndex(categoryIndex);
          fragment.preferences.saveChannelIndex(channelIndex);

          var host = fragment.callback;
          
          LivePlayerFragment liveFragment;
          // TV devices get the full LiveFragment and others the split layout; both receive the
          // same arguments (tag live_tv, is_full true) and the same host callback.
          if (AppHelper.isTv(fragment.getContext()))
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
          fragment.binding.liveList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          fragment.binding.seriesList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          fragment.binding.movieList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          return null;
        }
        // On focus only, stores the position in slot 0 of focusPositions and marks row 0 as
        // focused; sideLocked becomes true exactly when position 0 has focus.
        fragment.focusPositions[0] = position;
        fragment.focusedRow = 0;
        var host = fragment.callback;
        ((MainActivity) host).sideLocked = position.intValue() == 0;
        return null;
      }
      case 1:
      {
        MovieModel movieModel = (MovieModel) arg1;
        Integer position = (Integer) arg2;
        boolean clicked = (Boolean) arg3;
        SearchFragment searchFragment = owner;
        if (clicked)
        {
          boolean restricted;
          String category_name = movieModel.getCategory_name();
          String category_id = movieModel.getCategory_id();
          if (searchFragment.preferences.isM3u())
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
            // Uses the child fragment manager, so the PIN dialog is tracked under this fragment
            // with the tag fragment_lock.
            FragmentManager fragmentManager = searchFragment.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existing = fragmentManager.findFragmentByTag("fragment_lock");
            // A lock dialog that is already present is removed instead of a second one being
            // opened, and the movie is not opened on this click.
            if (existing != null)
            {
              transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
              return null;
            }
            // Builds the dialog with the stored parental password and a SearchPinListener that
            // carries the movie; this method returns without opening the movie itself.
            LockFragment lockFragment = LockFragment.newInstance(searchFragment.preferences.getParentalPassword());
            lockFragment.listener = new SearchPinListener(searchFragment, 24, movieModel);
            lockFragment.show(fragmentManager, "fragment_lock");
            return null;
          }
          searchFragment.openMovie(movieModel);
          return null;
        }
        // Same focus bookkeeping as the live row, using slot 1.
        searchFragment.focusPositions[1] = position;
        searchFragment.focusedRow = 1;
        var host = searchFragment.callback;
        ((MainActivity) host).sideLocked = position.intValue() == 0;
        return null;
      }
      default:
      {
        SeriesModel seriesModel = (SeriesModel) arg1;
        Integer position = (Integer) arg2;
        boolean clicked = (Boolean) arg3;
        SearchFragment searchFragment = owner;
        if (clicked)
        {
          // The category label is the item's category name for M3U sources; for other sources it
          // is looked up from the category id.
          SeriesDetailsFragment seriesDetailsFragment = SeriesDetailsFragment.newInstance(seriesModel.getName(), seriesModel.getSeries_id(), searchFragment.preferences.isM3u() ? seriesModel.getCategory_name() : PlayerUtils.getSeriesCategoryName(seriesModel.getCategory_id()), searchFragment.callback);
          // Replaces the content of R.id.frameLayout in the parent fragment manager and adds the
          // step to the back stack, so Back returns to the search results.
          FragmentManager fragmentManager = searchFragment.getParentFragmentManager();
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.replace(R.id.frameLayout, seriesDetailsFragment, null);
          transaction.addToBackStack(null);
          transaction.commit();
          searchFragment.binding.liveList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          searchFragment.binding.seriesList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          searchFragment.binding.movieList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          return null;
        }
        // Focus bookkeeping for the series row, using slot 2.
        searchFragment.focusPositions[2] = position;
        searchFragment.focusedRow = 2;
        var host = searchFragment.callback;
        ((MainActivity) host).sideLocked = position.intValue() == 0;
        return null;
      }
    }
  }
}
