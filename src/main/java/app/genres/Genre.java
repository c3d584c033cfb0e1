/*
 * Immutable genre record of id, name and song count. It can be written to and read from a Parcel,
 * and it compares by all three fields.
 */
package app.genres;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;

public class Genre implements Parcelable {
    /**
     * Rebuilds a Genre through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<Genre> CREATOR = new Parcelable.Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel parcel) {
            return new Genre(parcel);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
    public final int id;
    public final String name;
    public final int songCount;

    @Override
    public int describeContents() {
        return 0;
    }

    public Genre(int id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    @Override
    public boolean equals(Object other) {
        // Two genres are equal only when id, name and song count all match. hashCode mixes the
        // same three fields, so equal genres hash alike.
        boolean equal = true;
        if (this == other) {
            return true;
        }
        if (other == null || Genre.class != other.getClass()) {
            return false;
        }
        Genre genre = (Genre) other;
        if (this.id != genre.id) {
            return false;
        }
        if (!this.name.equals(genre.name)) {
            return false;
        }
        if (this.songCount != genre.songCount) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Example: id 1, a name hash h and count 3 give (31 + h) * 31 + 3.
        return (((this.id * 31) + this.name.hashCode()) * 31) + this.songCount;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("Genre{id=").append(this.id).append(", name='").append(this.name).append('\'')
                .append(", songCount=").append(this.songCount).append('\'').append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.songCount);
    }

    /**
     * Reads id, name and count in writeToParcel's order. Changing one order without the other
     * misreads the parcel.
     */
    public Genre(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.songCount = parcel.readInt();
    }
}
