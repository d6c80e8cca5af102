package app.cloud.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.ixsavio.epsiloncloud.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import core.AppServices;
import events.LoginEvent;
import stubs.cloud.CloudFixture;
import stubs.cloud.CloudStandIn;

/** A refused log in and a password reset against the cloud stand-in (stubs/cloud). */
@RunWith(RobolectricTestRunner.class)
public class AccountManager2Test {
    private CloudStandIn cloud;
    /**
     * Subscriber callbacks may run on the posting thread rather than the test's, so a blocking
     * queue lets the test wait for them.
     */
    private final LinkedBlockingQueue<LoginEvent> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        cloud = CloudFixture.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events of other types are skipped. Each poll waits up to 10 seconds, so the test fails on a
     * silence that long but not on a stream of unrelated events.
     */
    private LoginEvent awaitEvent(int type) throws InterruptedException {
        LoginEvent event;
        do {
            event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no LoginEvent " + type, event);
        } while (event.getType() != type);
        return event;
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        AppServices.getAccountManager().login("maria.k@example.gr", "not-her-password");

        LoginEvent result = awaitEvent(2);
        // An event of type 2 carries the outcome first, FALSE here, and the message text second.
        assertEquals(Boolean.FALSE, result.getArgs()[0]);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.publickey), result.getArgs()[1]);
        assertFalse(AppServices.getAccountHelper().isLoggedIn());
    }

    @Test
    public void resetRequestReachesTheCloud() throws Exception {
        AppServices.getAccountManager().resetPassword("maria.k@example.gr");

        LoginEvent result = awaitEvent(6);
        assertEquals(Boolean.TRUE, result.getArgs()[0]);
        assertEquals("maria.k@example.gr",
                cloud.requests("Account/ForgotPasswordWithUsername").get(0).body.get("poUsername").getAsString());
    }
}
