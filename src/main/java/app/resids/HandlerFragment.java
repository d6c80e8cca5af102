package app.resids;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

public abstract class HandlerFragment extends Fragment {

    // Only set between onCreate and onDestroy; posts outside that window are dropped.
    private Handler handler;

    @Override public void onDestroy() {
        super.onDestroy();
        // Queued runnables still run; only new posts stop.
        handler = null;
    }

    protected void postToHandler(final Runnable runnable) {
        if(handler!=null) handler.post(runnable);
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds to the Looper of the thread calling onCreate.
        handler = new Handler();
    }

}
