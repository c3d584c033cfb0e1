/*
 * Checks that FolderRepository reads genre members into MediaItems and groups them by album.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.mediautil.FakeMediaProvider;
import app.ui.MediaFolder;
import app.ui.MediaItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FolderRepositoryTest {

    @Test
    public void genreSongsAreReadLikeSongLoaderAndGroupedByAlbum() {
        FakeMediaProvider.install();
        // Songs 1 and 3 get album_id 41 and album "Red"; song 2 gets album_id 40 and album "Blue"
        // (40 + id % 2).
        for (int id = 1; id <= 3; id++)
            FakeMediaProvider.add(MediaStore.Audio.Genres.Members.getContentUri("external", 9),
                    "audio_id", id, "title", "s" + id, "duration", 1000L, "_data", "/m/s" + id + ".mp3",
                    "album_id", 40 + id % 2, "album", id % 2 == 0 ? "Blue" : "Red", "artist", "A", "_size", 2048L);
        ArrayList<MediaItem> songs = FolderRepository.getGenreSongs(RuntimeEnvironment.getApplication(), 9);
        assertEquals(3, songs.size());
        assertEquals("2", songs.get(1).id);
        assertEquals(40, songs.get(1).albumId);        // album id
        // The long _size 2048 comes back as the string "2048".
        assertEquals("2048", songs.get(1).fileSize);       // size

        ArrayList<MediaFolder> albums = FolderRepository.groupByFolder(songs);
        // Two albums result: "Red" holds songs 1 and 3, and "Blue" holds song 2, which is first
        // and only in its group.
        assertEquals(2, albums.size());
        assertEquals("Red", albums.get(0).getFirstItem().albumName);
        assertEquals(2, albums.get(0).items.size());
        assertEquals("s2", albums.get(1).items.get(0).title);
    }
}
