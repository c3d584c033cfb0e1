/*
 * Shows one folder's songs in a themed dialog, backed by an AllSongsAdapter. The adapter is given
 * the folder's items and the track MusicPlayService reports as current. Two buttons hand the whole
 * list to the listener for ordered or shuffled playback, then close the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;

import allsongs.AllSongsAdapter;
import app.ui.MediaFolder;
import app.ui.ThemeBackgroundHelper;
import app.ui.ThemeData;
import listeners.GenreSelectionListener;

/**
 * The songs of one album, genre, folder or artist, or of the playing queue: a row plays the list
 * from there, "Play all" from the first song, "Shuffle" from a random one, "more" opens the song
 * menu. Every action goes to the listener.
 */
public class FolderRenameDialog extends Dialog {
    public Context context;
    public ThemeData theme;
    public MediaFolder folder;
    public String title;
    public GenreSelectionListener listener;
    public AllSongsAdapter adapter;

    public FolderRenameDialog(Context context, ThemeData theme, MediaFolder folder, String title, GenreSelectionListener listener) {
        super(context);
        this.context = context;
        this.theme = theme;
        this.folder = folder;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_folder_songs);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rounded themed background goes on the layout root, and the window itself is
        // transparent, so that background is all that shows.
        new ThemeBackgroundHelper(context, theme).applyRoundedBackground(findViewById(R.id.llFolderSongsRoot), 15);

        TextView titleView = findViewById(R.id.tvFolderSongsTitle);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor(theme.accentColor));

        // The adapter gets the same listener as the two buttons, so actions inside the list report
        // to the same handler.
        adapter = new AllSongsAdapter(context, theme, listener);
        // The adapter holds the very list object folder.items, not a copy of it.
        adapter.songs = folder.items;
        // The current track is read once, when the dialog is created.
        adapter.currentSong = MusicPlayService.getInstance(context).getCurrentAudio();
        RecyclerView songList = findViewById(R.id.rcvFolderSongs);
        songList.setLayoutManager(new LinearLayoutManager(context));
        songList.setAdapter(adapter);

        findViewById(R.id.btnPlayAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 starts playback at the first song of folder.items in its present order.
                listener.playSongList(folder.items, 0);
                dismiss();
            }
        });
        findViewById(R.id.btnShuffle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shuffle passes the whole folder rather than its list, so the listener chooses
                // the order and the start.
                listener.playShuffled(folder);
                dismiss();
            }
        });
    }
}
