package app.tvmenu;

import android.view.View;

import iptv.smarters.player.pages.MainActivity;

public final class SearchFocusListener
  implements View.OnFocusChangeListener
{
  public final int kind;
  public final SearchPresenter owner;

  public SearchFocusListener(SearchPresenter presenter, int kind)
  {
    this.kind = kind;
    this.owner = presenter;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    // Both branches do the same thing. Gaining focus sets sideLocked; losing focus leaves it
    // unchanged. A null host does nothing.
    switch (kind)
    {
      case 0:
        SearchPresenter presenter = owner;
        if (hasFocus)
        {
          var host = presenter.callback;
          if (host != null)
            ((MainActivity) host).sideLocked = true;
        }
        break;
      default:
        SearchPresenter searchPresenter = owner;
        if (hasFocus)
        {
          var host = searchPresenter.callback;
          if (host != null)
            ((MainActivity) host).sideLocked = true;
        }
        break;
    }
  }
}
