package app.genres;

import android.os.AsyncTask;

import java.util.Comparator;

/**
 * Orders genres by name with case-sensitive String.compareTo; a null name throws.
 */
public class GenreComparator implements Comparator<Genre> {
    @Override
    public int compare(Genre genre, Genre genre2) {
        return genre.name.compareTo(genre2.name);
    }

    public GenreComparator(AsyncTask<?, ?, ?> task) {
    }
}
