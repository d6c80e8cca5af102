package app.resids;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

public abstract class HandlerFragment extends Fragment {

    // Only set between v0 and A0; posts outside that window are dropped.
    private Handler handler;

    @Override public void A0() {
        super.A0();
        // Queued runnables still run; only new posts stop.
        handler = null;
    }

    protected void postToHandler(final Runnable runnable) {
        if(handler!=null) handler.post(runnable);
    }

    @Override public void v0(final Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        // Binds to the Looper of the thread calling v0.
        handler = new Handler();
    }

}
