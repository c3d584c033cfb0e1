/*
 * Hosts the music library screen: a six-page pager of song lists with tabs, and a bottom bar that
 * drives the music service. On view creation it stores itself in static fields of MusicPlayService
 * so the service can reach it, and onDestroyView clears those fields again. Pages report plays and
 * menu requests back through the PlaybackCallback methods. playSongAt turns these into intents for
 * the service, and starts the service after a delay when it is not yet running. Bottom-bar clicks
 * send pause, play or stop actions, and onAudioChanged passes a library change on to every page
 * that has a view.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import allsongs.AllSongsFragment;

import app.ads.NativeAdLoader;
import app.audiodialog.AudioOptionsDialog;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.prefs.AppPreferences;
import app.ui.MediaFolder;
import app.ui.MediaItem;
import app.ui.ThemeData;

import listeners.GenreSelectionListener;
import listeners.CurrentSongListener;
import listeners.OnAudioChangedListener;
import listeners.PlaybackCallback;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;
import com.google.android.material.tabs.TabLayout;

import com.bumptech.glide.Glide;

import dialogs.FolderRenameDialog;

import java.util.ArrayList;
import java.util.Random;

public class AudioFragment extends Fragment implements PlaybackCallback, View.OnClickListener, CurrentSongListener, GenreSelectionListener, OnAudioChangedListener {

    /**
     * Set in onAttach and used for every service intent, preference lookup and theme lookup. It is
     * null before the fragment is attached.
     */
    public Context context;
    public String logTag = "FragmentAudio";
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Built in onViewCreated. Its page fields are the only way this fragment reaches each page,
     * and each field is null until the pager has built that page.
     */
    public AudioPagerAdapter adapter;

    public LinearLayout bottomLayout;
    public ImageView closeButton, musicImage, playPauseButton, playlistButton;
    public TextView musicNameView, otherInfoView;
    /**
     * The shared MusicPlayService instance. Its class is the target of every intent sent from
     * here, and the field is null only before onViewCreated runs.
     */
    public MusicPlayService musicService;
    /**
     * Loaded in onViewCreated and handed to the pager adapter and to the dialogs opened from this
     * fragment.
     */
    public ThemeData theme;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The pages take their host in the constructor, so they are never restored from saved
        // state: the adapter builds them anew.
        super.onCreate(null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_audio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These static hooks point at this fragment until onDestroyView clears them, so the
        // service can call back into it.
        MusicPlayService.context = context;
        MusicPlayService.currentSongListener = this;
        MusicPlayService.playerFragment = this;
        // One service object is shared by every fragment. It is created here only when none exists
        // yet.
        if (MusicPlayService.instance == null) {
            MusicPlayService.instance = new MusicPlayService();
        }
        musicService = MusicPlayService.instance;
        tabLayout = view.findViewById(R.id.tabLayoutAudioFragment);
        viewPager = view.findViewById(R.id.viewPagerAudioFragment);
        bottomLayout = view.findViewById(R.id.llBottomAudioPlay);
        closeButton = view.findViewById(R.id.ivCloseBottomLayout);
        closeButton.setOnClickListener(this);
        musicImage = view.findViewById(R.id.ivMusicImage);
        musicNameView = view.findViewById(R.id.tvMusicName);
        otherInfoView = view.findViewById(R.id.tvOtherInfo);
        playPauseButton = view.findViewById(R.id.ivPlayPauseBottom);
        playPauseButton.setOnClickListener(this);
        playlistButton = view.findViewById(R.id.ivPlayList);
        playlistButton.setOnClickListener(this);

        // The native ad is requested only when isFreeApp() returns false, and both of its
        // callbacks do nothing.
        if (!AppPreferences.getInstance(context).isFreeApp()) {
            new NativeAdLoader().load(getActivity(), view.findViewById(R.id.nativeAdView), getResources().getString(R.string.admobSmallNative),
                    new NativeAdLoader.AdLoadListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailed(String error) {
                        }
                    });
        }


        TabLayout.Tab allSongsTab = tabLayout.newTab();
        allSongsTab.setText("All Songs");
        // The third argument selects the tab only while the layout is still empty, so on a fresh
        // layout only All Songs starts out selected.
        tabLayout.addTab(allSongsTab, 0, tabLayout.getTabCount() == 0);
        TabLayout.Tab albumTab = tabLayout.newTab();
        albumTab.setText("Album");
        tabLayout.addTab(albumTab, 1, tabLayout.getTabCount() == 0);
        TabLayout.Tab genreTab = tabLayout.newTab();
        genreTab.setText("Genre");
        tabLayout.addTab(genreTab, 2, tabLayout.getTabCount() == 0);
        TabLayout.Tab artistsTab = tabLayout.newTab();
        artistsTab.setText("Artists");
        tabLayout.addTab(artistsTab, 3, tabLayout.getTabCount() == 0);
        TabLayout.Tab foldersTab = tabLayout.newTab();
        foldersTab.setText("Folders");
        tabLayout.addTab(foldersTab, 4, tabLayout.getTabCount() == 0);
        TabLayout.Tab favouritesTab = tabLayout.newTab();
        favouritesTab.setText("Favourites");
        tabLayout.addTab(favouritesTab, 5, tabLayout.getTabCount() == 0);

        theme = AppPaths.loadCurrentTheme(context);
        adapter = new AudioPagerAdapter(context, getChildFragmentManager(), this);
        adapter.applyTheme(theme);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(logTag, "onTabSelected: " + tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
                // Notify the fragment of the selected tab; the favourites tab is not notified
                int position = tab.getPosition();
                Fragment selected;
                if (position == 0) {
                    selected = adapter.allSongsFragment;
                } else if (position == 1) {
                    selected = adapter.albumFragment;
                } else if (position == 2) {
                    selected = adapter.genreFragment;
                } else if (position == 3) {
                    selected = adapter.artistFragment;
                } else if (position == 4) {
                    selected = adapter.folderFragment;
                } else {
                    return;
                }
                if (selected != null) {
                    // The page's onResume is called directly as a refresh hook. A page the pager
                    // has not built yet is null and is skipped.
                    selected.onResume();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The service must not reach these views once they are gone.
        if (MusicPlayService.playerFragment == this) {
            MusicPlayService.playerFragment = null;
        }
        if (MusicPlayService.currentSongListener == this) {
            MusicPlayService.currentSongListener = null;
        }
    }

    /**
     * Sends a song list and a start index to the service. When the service is running, the bottom
     * bar is shown and the intent carries the given action: playSongList(list, 3) sends
     * CHANGE_SONG with audioPosition 3 and currentPosition 0. Otherwise DelayedServiceStarter runs
     * two seconds later with START_FOREGROUND, so the action argument is not used on that path.
     */
    public void playSongAt(int position, ArrayList<MediaItem> songList, String action) {
        if (MediaUtils.isServiceRunning(context, musicService.getClass())) {
            bottomLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent(context, musicService.getClass());
            intent.putExtra("audioList", songList);
            intent.putExtra("audioPosition", position);
            intent.putExtra("currentPosition", 0);
            intent.setAction(action);
            context.startService(intent);
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread. The delay is 2000 milliseconds.
            new Handler().postDelayed(new DelayedServiceStarter(this, songList, position), 2000);
        }
    }


    @Override
    public void playSongList(ArrayList<MediaItem> songList, int position) {
        playSongAt(position, songList, "CHANGE_SONG");
    }

    @Override
    public void playShuffled(MediaFolder folder) {
        Random random = new Random();
        // nextInt(size) picks an index from 0 to size-1, for example 0 to 4 for five items. An
        // empty folder makes nextInt throw IllegalArgumentException.
        int randomPosition = random.nextInt(folder.items.size());
        playSongAt(randomPosition, folder.items, "CHANGE_SONG");
    }

    @Override
    public void showSongMenu(ArrayList songList, MediaItem song, int audioPosition) {
        // This fragment serves as both listeners the dialog takes, and the dialog gets the current
        // theme before it is shown.
        AudioOptionsDialog dialog = new AudioOptionsDialog(context, song, this, this);
        dialog.themeData = theme;
        dialog.show();
    }

    @Override
    public void onAudioChanged() {
        // Every page whose view exists reloads its list.
        for (Fragment page : new Fragment[]{adapter.allSongsFragment, adapter.albumFragment, adapter.genreFragment,
                adapter.artistFragment, adapter.folderFragment, adapter.favouritesFragment}) {
            // The cast relies on every page class implementing OnAudioChangedListener. A page that
            // did not would throw ClassCastException here.
            if (page != null && page.getView() != null) {
                ((OnAudioChangedListener) page).onAudioChanged();
            }
        }
    }

    public void updateBottomBar(MediaItem audio, long position) {
        musicNameView.setText(audio.fileName);
        // Glide shows ic_music_error while the art loads and keeps it if loading fails, for
        // example for an album with no art.
        Glide.with(context).load(MediaUtils.getAlbumArtUri(audio.albumId)).placeholder(R.drawable.ic_music_error)
                .error(R.drawable.ic_music_error).into(musicImage);
        otherInfoView.setText(audio.getArtistOrUnknown());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCloseBottomLayout:
                // With the service running, the stop request goes to the service and the bar is
                // not hidden here. The bar is hidden directly only when no service is running.
                if (MediaUtils.isServiceRunning(context, musicService.getClass())) {
                    Intent intent = new Intent(context, musicService.getClass());
                    intent.setAction("STOP_FOREGROUND");
                    context.startService(intent);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.ivPlayList:
                if (musicService != null) {
                    // The dialog gets a folder built from the service's current static audioList,
                    // along with the "PlayList_Service" mode string.
                    FolderRenameDialog renameDialog = new FolderRenameDialog(context, theme,
                            new MediaFolder(MusicPlayService.audioList), "PlayList_Service", this);
                    renameDialog.show();
                }
                break;
            case R.id.ivPlayPauseBottom:
                try {
                    if (musicService != null) {
                        Intent intent;
                        // The choice follows the service's static player: if it is playing,
                        // ACTION_PAUSE is sent, and in any other state ACTION_PLAY is sent.
                        if (MusicPlayService.player.isPlaying()) {
                            intent = new Intent(context, musicService.getClass());
                            intent.setAction("ACTION_PAUSE");
                            context.startService(intent);
                        } else {
                            intent = new Intent(context, musicService.getClass());
                            intent.setAction("ACTION_PLAY");
                            context.startService(intent);
                        }
                    } else {
                        playPauseButton.setImageResource(R.drawable.ic_play);
                    }
                } catch (Exception e) {
                    // If anything throws while the player state is read, the icon is reset to play
                    // and, when the service object exists, the service is asked to pause.
                    playPauseButton.setImageResource(R.drawable.ic_play);
                    if (musicService != null) {
                        Intent intent = new Intent(context, musicService.getClass());
                        intent.setAction("ACTION_PAUSE");
                        context.startService(intent);
                    }
                }
                break;
        }
    }


    @Override
    public void setCurrentSong(MediaItem song) {
        // Until the pager builds page 0 there is nothing to mark: the page reads the current song
        // from the service when it loads.
        AllSongsFragment allSongsPage = (AllSongsFragment) adapter.allSongsFragment;
        if (allSongsPage == null) return;
        // The All Songs list adapter is given the new current song and is redrawn as a whole, so
        // both the old and the new row update.
        allSongsPage.adapter.currentSong = song;
        allSongsPage.adapter.notifyDataSetChanged();
    }
}
