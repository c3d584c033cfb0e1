/*
 * Passes a finished Task on to UpdateChecker.onFetched with only its success flag. The task's
 * Boolean result, whether new values were activated, is not read, so an unchanged config is still
 * checked against the installed version.
 */
package h4;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Completion listener of the Remote Config fetch-and-activate: hands the outcome to the checker.
 */
public class UpdateFetchListener implements OnCompleteListener<Boolean> {

    public final UpdateChecker checker;
    public final FirebaseRemoteConfig remoteConfig;

    public UpdateFetchListener(UpdateChecker checker, FirebaseRemoteConfig remoteConfig) {
        this.checker = checker;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        checker.onFetched(task.isSuccessful(), remoteConfig);
    }
}
