/*
 * Checks the token expiry rule and when TokenResultListener passes an entry's id to its
 * ResultSource. Every entry is stamped with ExpiryChecker's own current time, so expiry depends
 * only on the lifetime given in seconds.
 */
package app.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entries.InstallationEntry;
import entries.InstallationStore.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tasks.ResultSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExpiryCheckerTest {

    /**
     * Every entry has the id "fid-1", which is the value the listener is expected to hand on.
     */
    private static InstallationEntry entry(Status status, String token, long expiresInSecs) {
        return new InstallationEntry("fid-1", status, token, ExpiryChecker.getInstance().nowSeconds(), expiresInSecs);
    }

    @Test
    public void tokenIsExpiredWhenEmptyOrEndingWithinAnHour() {
        ExpiryChecker checker = ExpiryChecker.getInstance();
        // An empty token counts as expired even with 7200 seconds left.
        assertTrue(checker.isExpired(entry(Status.REGISTERED, "", 7200)));
        assertFalse(checker.isExpired(entry(Status.REGISTERED, "token", 7200)));
        // A token with 1800 seconds left counts as expired, although one with 7200 seconds left
        // does not.
        assertTrue(checker.isExpired(entry(Status.REGISTERED, "token", 1800)));
    }

    @Test
    public void listenerHandsOnTheIdOnceTheEntryIsSettled() {
        ResultSource<String> source = new ResultSource<>();
        TokenResultListener listener = new TokenResultListener(source);
        assertFalse(listener.onError(new Exception()));
        // Neither an error nor a NOT_GENERATED entry settles the listener, so the source keeps a
        // null result.
        assertFalse(listener.onEntryUpdated(entry(Status.NOT_GENERATED, "", 0)));
        assertNull(source.result);
        assertTrue(listener.onEntryUpdated(entry(Status.UNREGISTERED, "", 0)));
        assertEquals("fid-1", source.result);
        // REGISTER_ERROR settles a fresh listener just as UNREGISTERED does, even though no id
        // check follows.
        assertTrue(new TokenResultListener(new ResultSource<>()).onEntryUpdated(entry(Status.REGISTER_ERROR, "", 0)));
    }
}
