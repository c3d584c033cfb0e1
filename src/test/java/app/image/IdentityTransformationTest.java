/*
 * Checks that IdentityTransformation.instance, used as a Glide Transformation, hands back the
 * resource it was given and feeds nothing into the disk cache key.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.security.MessageDigest;

import org.junit.Test;

public class IdentityTransformationTest {

    @Test
    @SuppressWarnings("unchecked")
    public void returnsTheResourceAndAddsNothingToTheCacheKey() throws Exception {
        Transformation<String> identity = (Transformation<String>) IdentityTransformation.instance;
        Resource<String> resource = new SimpleResource<>("art");
        // The null context and the 10x10 size play no part; the very same resource object must
        // come back.
        assertSame(resource, identity.transform(null, resource, 10, 10));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        identity.updateDiskCacheKey(digest);
        // The digest must equal the SHA-256 of empty input, which holds only if updateDiskCacheKey
        // wrote no bytes.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest.digest());
    }
}
