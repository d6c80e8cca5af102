/*
 * Base activity that lets subclasses queue Runnables on a Handler created during onCreate and
 * released during onDestroy, so posting only works while the activity is alive.
 */
package app.resids;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public abstract class HandlerActivity extends AppCompatActivity {

    // Only set between onCreate and onDestroy; posts outside that window are dropped.
    private Handler handler;

    //////////////////////////////////////////////////////////////////////////
    /// PROTECTED PLATFORM INTERFACE /////////////////////////////////////////

    protected void postToHandler(final Runnable runnable) {
        if(handler!=null) handler.post(runnable);
    }

    protected void postDelayedToHandler(final Runnable runnable, final long l) {
        // The delay l is in milliseconds, measured from the moment of posting.
        if(handler!=null) handler.postDelayed(runnable,l);
    }

    //////////////////////////////////////////////////////////////////////////
    /// LIFECYCLE ////////////////////////////////////////////////////////////

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the Looper of the thread calling onCreate, which for an activity
        // is the main thread.
        handler = new Handler();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clearing the field only stops new posts; Runnables already queued are not removed here.
        handler = null;
    }

    //////////////////////////////////////////////////////////////////////////

}
