package app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import core.AppServices;
import stubs.cloud.CloudFixture;
import stubs.cloud.CloudStandIn;

/** Files to and from blob storage under the container URL that ecMobile_GetUrl gives. */
@RunWith(RobolectricTestRunner.class)
public class SasTokenManagerTest {
    @Test
    public void uploadedFileComesBack() throws Exception {
        CloudStandIn cloud = CloudFixture.start();
        AppServices.getAccountHelper().login3("maria.k@example.gr", "Maria#2024");
        String token = AccountManager.get(RuntimeEnvironment.getApplication())
                .peekAuthToken(AppServices.getAccountHelper().getAccount(), "Full access");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt-0001.jpg");
        byte[] content = "scanned receipt".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);

        String uri = AppServices.getSasTokenManager().uploadPapers(token, "OWN-100", file.getAbsolutePath());

        // The company id OWN-100 appears in the path lowercased with a leading c, followed by the
        // papers folder and the file's own name.
        assertTrue(uri, uri.endsWith("/cown-100/papers/receipt-0001.jpg"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(AppServices.getSasTokenManager().downloadFile(token, "OWN-100", Uri.parse(uri), out));
        assertArrayEquals(content, out.toByteArray());
        assertArrayEquals(content, cloud.blob("/cown-100/papers/receipt-0001.jpg"));
    }
}
