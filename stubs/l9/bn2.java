// Stand-in for the Google Mobile Ads ad request builder data (test device ids).
package l9;

import java.util.Collection;
import java.util.HashSet;

public class bn2 {
    public final Collection<String> d = new HashSet<>();
}
