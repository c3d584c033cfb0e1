/*
 * Supplies the six pages of the audio pager and keeps a reference to each page it builds, so
 * AudioFragment can reach them for tab refreshes, theme changes and list reloads. getItem creates
 * a page when the pager first asks for a position and records it in that position's field.
 * applyTheme then pushes a theme into whichever pages exist. Every page gets the same context and
 * PlaybackCallback, so plays and menu requests from any page go back to the host fragment.
 * getCount, getItem and getPageTitle share the same positions, 0 to 5.
 */
package app.audio;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ui.ThemeData;

import listeners.PlaybackCallback;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.artist.ArtistAdapter;
import app.artist.ArtistFragment;
import app.favourites.list.FavouriteSongAdapter;
import app.favourites.list.FavouriteSongsFragment;
import app.genres.GenreAdapter;
import app.genres.GenreListFragment;
import app.ui.songs.SongListFragment;
import ui.album.FolderAdapter;
import ui.album.AlbumSongsFragment;

import allsongs.AllSongsAdapter;
import allsongs.AllSongsFragment;

public class AudioPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    /**
     * Passed to every page's constructor, so callbacks from all pages reach the same listener.
     */
    public PlaybackCallback listener;

    /**
     * Each field holds the last page getItem built for its position and stays null until then, so
     * every reader must check for null.
     */
    public Fragment artistFragment = null;
    public Fragment allSongsFragment = null;
    public Fragment folderFragment = null;
    public Fragment genreFragment = null;
    public Fragment favouritesFragment = null;
    public Fragment albumFragment = null;

    /**
     * Pushes the theme into every page created so far and into its adapter, then calls
     * notifyDataSetChanged() on that adapter. Pages not yet created are skipped and get no theme
     * from this call. The casts rely on getItem's pairing of field and fragment class.
     */
    public void applyTheme(ThemeData theme) {
        if (allSongsFragment != null) {
            AllSongsFragment allSongsPage = (AllSongsFragment) allSongsFragment;
            allSongsPage.theme = theme;
            AllSongsAdapter songAdapter = allSongsPage.adapter;
            if (songAdapter != null) {
                songAdapter.theme = theme;
                songAdapter.notifyDataSetChanged();
            }
        }
        if (albumFragment != null) {
            SongListFragment albumPage = (SongListFragment) albumFragment;
            albumPage.theme = theme;
            app.ui.songs.FolderAdapter adapter = albumPage.adapter;
            if (adapter != null) {
                adapter.themeColors = theme;
                adapter.notifyDataSetChanged();
            }
        }
        if (genreFragment != null) {
            GenreListFragment genrePage = (GenreListFragment) genreFragment;
            genrePage.theme = theme;
            GenreAdapter adapter = genrePage.genreAdapter;
            adapter.theme = theme;
            adapter.notifyDataSetChanged();
        }

        if (artistFragment != null) {
            ArtistFragment artistPage = (ArtistFragment) artistFragment;
            artistPage.theme = theme;
            ArtistAdapter adapter = artistPage.adapter;
            if (adapter != null) {
                adapter.theme = theme;
                adapter.notifyDataSetChanged();
            }
        }
        if (folderFragment != null) {
            AlbumSongsFragment folderPage = (AlbumSongsFragment) folderFragment;
            folderPage.theme = theme;
            FolderAdapter adapter = folderPage.adapter;
            adapter.colors = theme;
            adapter.notifyDataSetChanged();
        }
        if (favouritesFragment != null) {
            FavouriteSongsFragment favouritesPage = (FavouriteSongsFragment) favouritesFragment;
            FavouriteSongAdapter favouritesAdapter = favouritesPage.adapter;
            if (favouritesAdapter != null) {
                favouritesAdapter.colors = theme;
                favouritesAdapter.notifyDataSetChanged();
            }
        }
    }

    public AudioPagerAdapter(Context context, FragmentManager supportFragmentManager, PlaybackCallback listener) {
        super(supportFragmentManager);
        this.context = context;
        this.listener = listener;
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
     * position. Each call builds a new page and overwrites the stored field, and positions outside
     * 0 to 5 return null.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            allSongsFragment = new AllSongsFragment(context, listener);
            return allSongsFragment;
        } else if (position == 1) {
            // Position 1 builds a SongListFragment but keeps it in albumFragment, and position 4
            // puts an AlbumSongsFragment in folderFragment. applyTheme and the tab handler
            // rely on this pairing.
            albumFragment = new SongListFragment(context, listener);
            return albumFragment;
        } else if (position == 2) {
            genreFragment = new GenreListFragment(context, listener);
            return genreFragment;
        } else if (position == 3) {
            artistFragment = new ArtistFragment(context, listener);
            return artistFragment;
        } else if (position == 4) {
            folderFragment = new AlbumSongsFragment(context, listener);
            return folderFragment;
        } else if (position == 5) {
            favouritesFragment = new FavouriteSongsFragment(context, listener);
            return favouritesFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem and getPageTitle; a larger count would reach
        // their null returns.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Gives the title for each position and returns null outside 0 to 5.
        if (position == 0) {
            return "All Songs";
        } else if (position == 1) {
            return "Album Songs";
        } else if (position == 2) {
            return "Genres Songs";
        } else if (position == 3) {
            return "Artists";
        } else if (position == 4) {
            return "Folders";
        } else if (position == 5) {
            return "Favourites";
        }
        return null;
    }
}
