/*
 * Sets the host activity's sideLocked flag to true when a search screen view gains focus, provided
 * the fragment's callback is set. Every kind takes the same path, and losing focus changes
 * nothing.
 */
package app.tvmenu;

import android.view.View;

import iptv.smarters.player.pages.MainActivity;

public final class SearchFocusListener
  implements View.OnFocusChangeListener
{
  public final int kind;
  public final SearchFragment owner;

  public SearchFocusListener(SearchFragment fragment, int kind)
  {
    this.kind = kind;
    this.owner = fragment;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    switch (kind)
    {
      case 0:
        SearchFragment fragment = owner;
        if (hasFocus)
        {
          var host = fragment.callback;
          if (host != null)
            ((MainActivity) host).sideLocked = true;
        }
        break;
      default:
        SearchFragment searchFragment = owner;
        if (hasFocus)
        {
          var host = searchFragment.callback;
          if (host != null)
            ((MainActivity) host).sideLocked = true;
        }
        break;
    }
  }
}
