package com.nortafen.smartreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.ui.extensions.ActivityExtensionsKt;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity;
import com.nortafen.sdk.commercial.model.UpgradeSession;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.network.wallet.values.Capability;
import com.nortafen.sdk.commercial.values.AutoValueReader;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.enroll.BleEnrollReaderActivity;
import com.nortafen.smartreader.ui.enroll.NameReaderActivity;
import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivity;
import com.nortafen.smartreader.ui.readerdetail.ReaderDetailActivity;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivity;
import com.nortafen.smartreader.ui.settings.ReaderSettingsOperationActivity;
import com.nortafen.smartreader.ui.upgrade.UpgradeReaderActivity;

import io.reactivex.Observable;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Every screen of the manifest besides the launcher's (AppStartTest) starts in the real
 * SmartReaderApplication from the intent the app builds for it, and is resumed with its layout.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensStartTest {

    private static final Organization ORGANIZATION = Organization.createOrganization("org-screens", "Screens Inc");
    private static final List<Capability> CAPABILITIES = Arrays.asList(
            new Capability(Capability.CapabilityType.SETTINGS, Capability.CapabilityStatus.AVAILABLE),
            new Capability(Capability.CapabilityType.SOFTWARE_UPDATE, Capability.CapabilityStatus.AVAILABLE));
    private static final UUID READER_ID = UUID.randomUUID();

    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {OrganizationListActivity.class, (Consumer<AppCompatActivity>) OrganizationListActivity::start},
                {ReaderListActivity.class, (Consumer<AppCompatActivity>) from ->
                        ReaderListActivity.start(from, ORGANIZATION, CAPABILITIES)},
                {ReaderDetailActivity.class, (Consumer<AppCompatActivity>) from ->
                        ReaderDetailActivity.launchReader(from, ORGANIZATION.getName(), new UpgradeSession(
                                AutoValueReader.create(READER_ID, "Front door", ORGANIZATION, "1.0", "1.1", true, "SR-1"),
                                new ThrottledEventBus(new Handler(Looper.getMainLooper()), Collections.emptySet()),
                                Observable.never()), CAPABILITIES)},
                {ReaderSettingsOperationActivity.class, (Consumer<AppCompatActivity>) from ->
                        ReaderSettingsOperationActivity.start(from, READER_ID, ORGANIZATION, "Front door", "SR-1")},
                {NameReaderActivity.class, (Consumer<AppCompatActivity>) from ->
                        NameReaderActivity.Companion.start(from, ORGANIZATION)},
                {BleEnrollReaderActivity.class, (Consumer<AppCompatActivity>) from -> {
                    try {
                        Method start = BleEnrollReaderActivity.class.getDeclaredMethod(
                                "startEnrollment", Activity.class, Organization.class, String.class);
                        start.setAccessible(true);
                        start.invoke(null, from, ORGANIZATION, "Front door");
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }},
                {UpgradeReaderActivity.class, (Consumer<AppCompatActivity>) from ->
                        UpgradeReaderActivity.Companion.start(from, READER_ID, ORGANIZATION)},
                {CompatibilitySettingsActivity.class, (Consumer<AppCompatActivity>) from ->
                        from.startActivity(new Intent(from, CompatibilitySettingsActivity.class))},
                {OssLicensesMenuActivity.class, (Consumer<AppCompatActivity>) from ->
                        ActivityExtensionsKt.startActivityOfType(from,
                                JvmClassMappingKt.getKotlinClass(OssLicensesMenuActivity.class))},
        });
    }

    private final Class<? extends Activity> screen;
    private final Consumer<AppCompatActivity> launch;

    public ScreensStartTest(Class<? extends Activity> screen, Consumer<AppCompatActivity> launch) {
        this.screen = screen;
        this.launch = launch;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void resumesWithItsLayout() throws Exception {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        launch.accept(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        assertTrue(activity.getApplication() instanceof SmartReaderApplication);
        assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) activity).getLifecycle().getCurrentState());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
        StandInServer.settle();
    }
}
