/*
 * Decides whether an installation's auth token should count as expired, with a one-hour margin
 * against the current wall-clock time in seconds. getInstance lazily creates a shared Clock and
 * then one shared checker.
 */
package app.token;

import android.text.TextUtils;

import entries.InstallationEntry;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import time.Clock;

/**
 * Token 有效期检查。
 */
public final class ExpiryChecker {
    /**
     * 安装 id 的格式："A" 后接 38 个单词字符或连字符
     */
    public static final Pattern idPattern = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static final long ONE_HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1);

    public static ExpiryChecker instance;
    public final Clock clock;

    public ExpiryChecker(Clock clock) {
        this.clock = clock;
    }

    public static ExpiryChecker getInstance() {
        if (Clock.instance == null) {
            Clock.instance = new Clock();
        }
        Clock clock = Clock.instance;
        if (instance == null) {
            instance = new ExpiryChecker(clock);
        }
        return instance;
    }

    public long nowMillis() {
        return System.currentTimeMillis();
    }

    public long nowSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(nowMillis());
    }

    /**
     * 返回 true 当 Token 为空、已过期或将在一小时内过期
     */
    public boolean isExpired(InstallationEntry token) {
        if (!TextUtils.isEmpty(token.getAuthToken())) {
            // Creation time plus lifetime, in seconds: created at 1000 with a 7200 s lifetime
            // gives 8200, and with now at 5000 the limit 5000+3600 = 8600 exceeds it, so the token
            // counts as expired.
            long expirationThreshold = token.getTokenCreationTime() + token.getExpiresInSecs();
            // Token is expired if expiration is less than 1 hour + now
            return expirationThreshold < (nowSeconds() + ONE_HOUR_IN_SECONDS);
        } else {
            return true;
        }
    }
}
