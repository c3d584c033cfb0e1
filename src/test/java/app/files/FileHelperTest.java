/*
 * Checks that FileHelper.listFilesOfType returns only a folder's video files as paths, older first
 * here, and an empty list for a folder that doesn't exist. It then checks that FileUtils.copyFile
 * reproduces a file's bytes in another folder.
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.fileutil.FileUtils;

public class FileHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void videosOfAFolderOldestFirstAndCopied() throws Exception {
        File dir = tmp.newFolder("Statuses");
        File newer = new File(dir, "b.mp4"), older = new File(dir, "a.mp4"), image = new File(dir, "c.jpg");
        Files.write(newer.toPath(), new byte[]{1, 2, 3});
        older.createNewFile();
        image.createNewFile();
        newer.setLastModified(2_000_000L);
        older.setLastModified(1_000_000L);
        // c.jpg sits in the same folder but must be left out, so only the two .mp4 paths are
        // expected.
        assertEquals(Arrays.asList(older.getPath(), newer.getPath()), FileHelper.listFilesOfType(dir.getPath(), "video"));
        // A missing folder gives an empty list, not an exception.
        assertTrue(FileHelper.listFilesOfType(dir.getPath() + "/missing", "video").isEmpty());

        File copy = new File(tmp.newFolder("Saved"), "b.mp4");
        FileUtils.copyFile(newer, copy);
        // Only b.mp4 was given content, so these three bytes show that the copy carries the data
        // across.
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath())));
    }
}
