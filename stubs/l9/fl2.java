// Stand-in for the Google Mobile Ads native ad loader binder (builder and built loader in one).
// No ad ever loads: a load request ends in the ad listener's failure callback.
package l9;

import android.os.RemoteException;

public class fl2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    private nj2 adListener;

    public void p5(p5_2 loadedListener) throws RemoteException {
    }

    public void B3(x2_2 options) throws RemoteException {
    }

    public void I0(nj2 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public fl2 l4() throws RemoteException {
        return this;
    }

    public void i1(cn2 request) throws RemoteException {
        if (adListener != null) {
            adListener.listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
