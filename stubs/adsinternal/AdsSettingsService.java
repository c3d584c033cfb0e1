// Stand-in for the Google Mobile Ads settings service binder. Inert: nothing is started or run.
package adsinternal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public class AdsSettingsService {
    public void setInitCallback(AdsSettingsManager.InitCallback callback) throws RemoteException {
    }

    public void setAdapterCreator(AdapterCreator creator) throws RemoteException {
    }

    public void start() throws RemoteException {
    }

    public void scheduleTask(String adUnitId, IObjectWrapper task) throws RemoteException {
    }
}
