/*
 * Orders genres by name with String.compareTo, which is case-sensitive, so "Rock" sorts before
 * "jazz".
 */
package app.genres;

import android.os.AsyncTask;

import java.util.Comparator;

public class GenreComparator implements Comparator<Genre> {
    @Override
    public int compare(Genre genre, Genre other) {
        return genre.name.compareTo(other.name);
    }

    public GenreComparator(AsyncTask<?, ?, ?> task) {
    }
}
