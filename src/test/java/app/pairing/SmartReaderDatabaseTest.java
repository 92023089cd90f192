package app.pairing;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import app.reader.sync.ReaderSource;
import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.network.wallet.values.Capability;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.commercial.values.AutoValueReader;
import com.nortafen.sdk.commercial.values.ReaderInfo;
import com.nortafen.sdk.common.sync.SyncedDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

/**
 * The SDK component as AccessSdk builds it, with its "smartreader" database: organizations, device
 * credentials with their capabilities, and readers are written and read back through the
 * component's own providers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartReaderDatabaseTest {

    private SdkComponent component;

    @SuppressWarnings("unchecked")
    private <T> T provided(String field) throws Exception {
        Field f = component.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((Provider<T>) f.get(component)).get();
    }

    private void buildComponent() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = new ApplicationInfo("app-id", "c2VjcmV0", "https://devices-api.example");
        component = AppComponentImpl.builder()
                .setContext(context)
                .setConfig(new Configuration(context, info, new Notification(), false))
                .setSettings(info)
                .setTokenProvider(() -> "SERIAL")
                .build();
    }

    @Test
    public void storesAndReadsBackOrganizationsCredentialsAndReaders() throws Exception {
        buildComponent();
        Organization acme = Organization.createOrganization("org-1", "Acme");
        Organization globex = Organization.createOrganization("org-2", "Globex");
        DeviceCredential badge = DeviceCredential.create("cred-1", DeviceCredential.CredentialType.WIEGAND44BIT,
                "17", "4242", "00ff", 44, "Front door", acme,
                Arrays.asList(new Capability(Capability.CapabilityType.PAIR, Capability.CapabilityStatus.AVAILABLE),
                        new Capability(Capability.CapabilityType.SOFTWARE_UPDATE, Capability.CapabilityStatus.UNAVAILABLE)),
                DeviceCredential.Status.CREATED);
        DeviceCredential phone = DeviceCredential.create("cred-2", DeviceCredential.CredentialType.RAW,
                null, null, null, null, null, globex, Collections.emptyList(), DeviceCredential.Status.DISABLED);

        SyncedDataSource<List<DeviceCredential>> credentials = provided("deviceCredentialDataSourceProvider");
        credentials.save(Arrays.asList(badge, phone)).blockingAwait();

        SyncedDataSource<List<Organization>> organizations = provided("organizationPersisterProvider");
        assertEquals(new HashSet<>(Arrays.asList(acme, globex)), new HashSet<>(organizations.get().blockingGet()));
        assertEquals(new HashSet<>(Arrays.asList(badge, phone)), new HashSet<>(credentials.get().blockingGet()));

        ReaderInfo reader = AutoValueReader.create(UUID.fromString("0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9"),
                "Lobby", acme, "1.2.3", "1.3.0", true, "UNKR0100000");
        ReaderSource readers = provided("localReaderProvider");
        readers.save(Collections.singletonList(reader)).blockingAwait();

        assertEquals(Collections.singletonList(reader), readers.get("org-1").blockingGet());
        assertEquals(0, (long) readers.get("org-2").count().blockingGet());
    }
}
