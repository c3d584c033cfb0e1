/*
 * Completes a result source with the installation id once an entry update reaches an unregistered,
 * registered or errored state. The boolean return reports whether the id was handed over. Errors
 * are ignored and report false.
 */
package app.token;

import entries.InstallationEntry;
import entries.InstallationStore;

import tasks.ResultSource;

/**
 * 在安装状态满足条件时输出安装 id
 */
public class TokenResultListener implements InstallationListener {
    // 接收安装 id 的结果
    public final ResultSource<String> callback;

    public TokenResultListener(ResultSource<String> callback) {
        this.callback = callback;
    }

    // 异常不做处理
    @Override
    public boolean onError(Exception exception) {
        return false;
    }

    @Override
    public boolean onEntryUpdated(InstallationEntry result) {
        // 未注册，或满足任一其他状态时给出 id
        if (result.getStatus() == InstallationStore.Status.UNREGISTERED
                || result.isRegistered() || result.isErrored()) {
            callback.trySetResult(result.getInstallationId());
            return true;
        }
        // 其他状态
        return false;
    }
}
