/*
 * Builds and supplies the objects the reader app needs, starting from one Context passed to
 * builder().create(...), and then fills in the members of the application object through inject.
 * The constructor runs initialize once to set up the application-wide providers. The bluetooth
 * warning presenter and the bluetooth state receiver are cached, so a single instance of each
 * serves the whole component. Twelve Android classes are mapped to builder providers; a
 * dispatching injector uses that map to create a short-lived nested injector for each activity,
 * fragment or service it is asked to inject. Those nested injectors reach back through their self
 * field for the context, preference-based helpers and cached providers, and keep their own
 * per-object caches.
 */
package com.nortafen.smartreader.di;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.collect.ImmutableMap;
import com.nortafen.common.compatibility.bluetooth.BleDevice;
import com.nortafen.common.compatibility.bluetooth.BluetoothManagerBleDevice;
import com.nortafen.common.compatibility.bluetooth.BluetoothManagerBleDeviceFactory;
import com.nortafen.common.compatibility.bluetooth.SharedPrefsBleDevice;
import com.nortafen.common.compatibility.bluetooth.SharedPrefsBleDeviceFactory;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivityInjector;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsPresenter;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsPresenterImpl;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.smartreader.SmartReaderApplication;
import com.nortafen.smartreader.SmartReaderSetters;
import com.nortafen.smartreader.bluetooth.BluetoothStateReceiver;
import com.nortafen.smartreader.bluetooth.BluetoothStateReceiverFactory;
import com.nortafen.smartreader.di.notification.ActivityHelper;
import com.nortafen.smartreader.di.notification.BluetoothOffChannelFactory;
import com.nortafen.smartreader.di.notification.BluetoothOffNotificationFactory;
import com.nortafen.smartreader.di.notification.CredentialChannelFactory;
import com.nortafen.smartreader.di.notification.CredentialNotificationBuilderFactory;
import com.nortafen.smartreader.di.notification.FragmentManagerFactory;
import com.nortafen.smartreader.di.notification.MainActivityIntentFactory;
import com.nortafen.smartreader.di.notification.ResourcesFactory;
import com.nortafen.smartreader.fcm.CommercialFirebaseMessagingService;
import com.nortafen.smartreader.fcm.CommercialFirebaseMessagingServiceInjector;
import com.nortafen.smartreader.fcm.IntentFactory;
import com.nortafen.smartreader.fcm.LocalBroadcastManagerFactory;
import com.nortafen.smartreader.ui.ActionBarStylerFactory;
import com.nortafen.smartreader.ui.ToastHelperFactory;
import com.nortafen.smartreader.ui.BluetoothCheckCallbacks;
import com.nortafen.smartreader.ui.BluetoothCheckCallbacksFactory;
import com.nortafen.smartreader.ui.BluetoothWarningFragment;
import com.nortafen.smartreader.ui.BluetoothWarningFragmentFactory;
import com.nortafen.smartreader.ui.BluetoothWarningFragmentInjector;
import com.nortafen.smartreader.ui.MainMenuHandler;
import com.nortafen.smartreader.ui.PermissionFragment;
import com.nortafen.smartreader.ui.ServiceInjector;
import com.nortafen.smartreader.ui.ToastHelper;
import com.nortafen.smartreader.ui.presenter.BluetoothWarningPresenter;
import com.nortafen.smartreader.ui.presenter.BluetoothWarningPresenterFactory;
import com.nortafen.smartreader.ui.enroll.BleEnrollReaderActivity;
import com.nortafen.smartreader.ui.enroll.EnrollPresenter;
import com.nortafen.smartreader.ui.enroll.EnrollPresenterFactory;
import com.nortafen.smartreader.ui.enroll.OrganizationFactory;
import com.nortafen.smartreader.ui.enroll.ReaderInjector;
import com.nortafen.smartreader.ui.enroll.ReaderNameFactory;
import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivity;
import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivityInjector;
import com.nortafen.smartreader.ui.organizationlist.OrganizationListFlags;
import com.nortafen.smartreader.ui.organizationlist.OrganizationPresenter;
import com.nortafen.smartreader.ui.organizationlist.OrganizationPresenterFactory;
import com.nortafen.smartreader.ui.readerdetail.ReaderDetailActivity;
import com.nortafen.smartreader.ui.readerdetail.ReaderDetailActivityInjector;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivity;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivityInjector;
import com.nortafen.smartreader.ui.readerlist.ReaderListFeatures;
import com.nortafen.smartreader.ui.readerlist.ReaderListPresenter;
import com.nortafen.smartreader.ui.readerlist.ReaderServiceFactory;
import com.nortafen.smartreader.ui.readeroperation.ReaderOperationActivity;
import com.nortafen.smartreader.ui.settings.DeviceSettingsConfigurator;
import com.nortafen.smartreader.ui.settings.ReaderSettingsOperationActivity;
import com.nortafen.smartreader.ui.settings.ReaderSettingsOperationActivityInjector;
import com.nortafen.smartreader.ui.settings.SettingsMapFactory;
import com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel;
import com.nortafen.smartreader.ui.upgrade.UpgradeReaderActivity;
import com.nortafen.smartreader.ui.upgrade.UpgradeReaderActivityInjector;
import com.nortafen.smartreader.ui.walletmain.ActivityTitleFactory;
import com.nortafen.smartreader.ui.walletmain.CredentialPresenter;
import com.nortafen.smartreader.ui.walletmain.CredentialPresenterFactory;
import com.nortafen.smartreader.ui.walletmain.DeviceCompatibilitySchedulerProvider;
import com.nortafen.smartreader.ui.walletmain.MainActivity;
import com.nortafen.smartreader.ui.walletmain.MainActivityMembersInjector;
import com.nortafen.smartreader.ui.walletmain.CompatibilityDialogRouterFactory;
import com.nortafen.smartreader.ui.walletmain.WalletProvider;
import com.nortafen.smartreader.credentials.StringResolver;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

import app.bluetooth.BluetoothChecker;
import app.bluetooth.BluetoothCheckerFactory;
import app.compatibility.ui.CompatibilityDialogRouter;
import app.compatibility.ui.UiCompatibilityHandler;
import app.notifications.BaseNotificationChannel;
import app.lock.storage.PreferenceStore;
import app.permissions.PermissionManager;

// the point of entry from within the application
public final class DaggerAppComponent implements AppComponent {

  /**
   * Twelve builder providers, from here to permissionFragmentInjectorProvider, are set in
   * initialize. Each get() returns a new builder bound to this component. injectorMap keys them by
   * the class they inject.
   */
  private Provider<CommercialFirebaseMessagingServiceSubcomponent.Builder> fcmInjectorProvider;
  private Provider<BluetoothWarningFragmentSubcomponent.Builder> bluetoothWarningFragmentInjectorProvider;
  private Provider<OrganizationListActivitySubcomponent.Builder> organizationListInjectorProvider;
  private Provider<ReaderListActivitySubcomponent.Builder> readerListInjectorProvider;
  private Provider<MainActivitySubcomponent.Builder> mainInjectorProvider;
  private Provider<ReaderDetailActivitySubcomponent.Builder> readerDetailInjectorProvider;
  private Provider<ReaderOperationActivitySubcomponent.Builder> readerOperationInjectorProvider;
  private Provider<UpgradeReaderActivitySubcomponent.Builder> upgradeReaderInjectorProvider;
  private Provider<ReaderSettingsOperationActivitySubcomponent.Builder> readerSettingsInjectorProvider;
  private Provider<BleEnrollReaderActivitySubcomponent.Builder> bleEnrollInjectorProvider;
  private Provider<CompatibilitySettingsActivitySubcomponent.Builder> compatibilitySettingsInjectorProvider;
  private Provider<PermissionFragmentSubcomponent.Builder> permissionFragmentInjectorProvider;
  /**
   * Wraps the constructor's Context in an InstanceFactory, so every get() returns that same
   * object. MainActivityInjector reads this field directly to build its BLE device providers.
   */
  private Provider<Context> contextProvider;
  /**
   * Not cached. It is only read once, as the input to bluetoothWarningPresenterProvider, which is
   * cached.
   */
  private Provider<BluetoothChecker> bluetoothCheckerProvider;
  /**
   * Wrapped in DoubleCheck, so the first get() builds the presenter and later calls return it. The
   * outer injectBase and BaseActivityInjector both read from this field, so every
   * BluetoothWarningFragment injected by this component gets the same presenter.
   */
  private Provider<BluetoothWarningPresenter> bluetoothWarningPresenterProvider;
  /**
   * These four providers are not cached, and each get() asks its factory again. They feed the
   * cached receiver provider below and the notification built for it.
   */
  private Provider<PendingIntent> pendingIntentProvider;
  private Provider<BaseNotificationChannel> baseNotificationChannelProvider;
  private Provider<Notification> notificationProvider;
  private Provider<NotificationManagerCompat> notificationManagerProvider;
  private Provider<BluetoothStateReceiver> bluetoothStateReceiverProvider;
  /**
   * Field initializers run before the constructor body, so this reference is already set when
   * initialize creates the anonymous providers that read it.
   */
  private final DaggerAppComponent appComponent = this;
  /**
   * The application Context given to the builder. The create* helpers read it on every call, so it
   * must stay valid for the component's lifetime.
   */
  private final Context context;

  /**
   * Builds a new BluetoothChecker from the stored context on each call, separate from any checker
   * that bluetoothCheckerProvider produces for the cached presenter.
   */
  private BluetoothChecker createStorage() {
    return new BluetoothChecker(context);
  }

  /**
   * Each call builds and injects a brand new BluetoothWarningFragment outside the fragment
   * subcomponent. All of these fragments still share the single scoped presenter from
   * bluetoothWarningPresenterProvider.
   */
  private BluetoothCheckCallbacks createViewModelFactory() {
    return BluetoothCheckCallbacksFactory.newInstance(createBaseInjectable());
  }

  /**
   * Makes a fragment without a host activity and injects it right away: first its dispatching
   * injector, then the cached presenter.
   */
  private BluetoothWarningFragment createBaseInjectable() {
    BluetoothWarningFragment fragment = BluetoothWarningFragmentFactory.newInstance();
    injectBase(fragment);
    return fragment;
  }

  /**
   * Builds a new dispatcher on every call, from a freshly built class-to-builder map and an empty
   * string-keyed map. When asked to inject an object, it looks up that object's class, gets a
   * builder from the mapped provider, creates a nested injector and injects through it. Every
   * injection therefore gets a new nested injector.
   */
  private DispatchingAndroidInjector<Object> dispatchingInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), ImmutableMap.of());
  }

  /**
   * The only way to get a component: the returned builder's create checks the Context and calls
   * the private constructor.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentFactory();
  }

  /**
   * The assignment order matters. The nested assignment inside the presenter line sets
   * contextProvider and bluetoothCheckerProvider first, and the next four lines read
   * contextProvider. If those lines ran earlier, they would pass a null provider to their
   * factories.
   */
  private void initialize(final Context contextParam) {
    // Each anonymous provider creates a new builder on every get() instead of holding one. Two
    // injections of the same activity class therefore never share a builder or a nested injector.
    this.fcmInjectorProvider =
        new Provider<CommercialFirebaseMessagingServiceSubcomponent.Builder>() {
          @Override
          public CommercialFirebaseMessagingServiceSubcomponent.Builder get() {
            return new FcmServiceInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.bluetoothWarningFragmentInjectorProvider =
        new Provider<BluetoothWarningFragmentSubcomponent.Builder>() {
          @Override
          public BluetoothWarningFragmentSubcomponent.Builder get() {
            return new BaseActivityInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.organizationListInjectorProvider =
        new Provider<OrganizationListActivitySubcomponent.Builder>() {
          @Override
          public OrganizationListActivitySubcomponent.Builder get() {
            return new OrganizationListInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.readerListInjectorProvider =
        new Provider<ReaderListActivitySubcomponent.Builder>() {
          @Override
          public ReaderListActivitySubcomponent.Builder get() {
            return new ReaderListInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.mainInjectorProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivityInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.readerDetailInjectorProvider =
        new Provider<ReaderDetailActivitySubcomponent.Builder>() {
          @Override
          public ReaderDetailActivitySubcomponent.Builder get() {
            return new ReaderDetailInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.readerOperationInjectorProvider =
        new Provider<ReaderOperationActivitySubcomponent.Builder>() {
          @Override
          public ReaderOperationActivitySubcomponent.Builder get() {
            return new ReaderOperationInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.upgradeReaderInjectorProvider =
        new Provider<UpgradeReaderActivitySubcomponent.Builder>() {
          @Override
          public UpgradeReaderActivitySubcomponent.Builder get() {
            return new UpgradeReaderInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.readerSettingsInjectorProvider =
        new Provider<ReaderSettingsOperationActivitySubcomponent.Builder>() {
          @Override
          public ReaderSettingsOperationActivitySubcomponent.Builder get() {
            return new ReaderSettingsInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.bleEnrollInjectorProvider =
        new Provider<BleEnrollReaderActivitySubcomponent.Builder>() {
          @Override
          public BleEnrollReaderActivitySubcomponent.Builder get() {
            return new BleEnrollInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.compatibilitySettingsInjectorProvider =
        new Provider<CompatibilitySettingsActivitySubcomponent.Builder>() {
          @Override
          public CompatibilitySettingsActivitySubcomponent.Builder get() {
            return new CompatibilitySettingsInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    this.permissionFragmentInjectorProvider =
        new Provider<PermissionFragmentSubcomponent.Builder>() {
          @Override
          public PermissionFragmentSubcomponent.Builder get() {
            return new FragmentInjectorFactory(DaggerAppComponent.this.appComponent);
          }
        };
    // Nested assignments: contextProvider is set first, then bluetoothCheckerProvider is built
    // from it, then the presenter factory is built from the checker provider. The result is
    // wrapped in DoubleCheck so that only one presenter is made.
    this.bluetoothWarningPresenterProvider = DoubleCheck.provider(BluetoothWarningPresenterFactory.create(
        bluetoothCheckerProvider = BluetoothCheckerFactory.create(contextProvider = InstanceFactory.create(contextParam))));
    this.pendingIntentProvider = MainActivityIntentFactory.create(contextProvider);
    this.baseNotificationChannelProvider = BluetoothOffChannelFactory.create(contextProvider);
    // The bluetooth-off notification is built from three inputs: the context, a pending intent
    // aimed at the main activity, and the bluetooth-off channel. None of these providers is
    // cached.
    this.notificationProvider = BluetoothOffNotificationFactory.create(contextProvider, pendingIntentProvider, baseNotificationChannelProvider);
    this.notificationManagerProvider = NotificationManagerFactory.create(contextProvider);
    // Cached with DoubleCheck, so whatever notification and manager the factory takes when it
    // first builds the receiver stay with that single receiver.
    this.bluetoothStateReceiverProvider = DoubleCheck.provider(BluetoothStateReceiverFactory.create(notificationProvider, notificationManagerProvider));
  }

  /**
   * Does the same work as BaseActivityInjector.injectBase, for fragments built directly by
   * createBaseInjectable rather than through the dispatcher.
   */
  private BluetoothWarningFragment injectBase(BluetoothWarningFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
    BluetoothWarningFragmentInjector.injectPresenter(instance, bluetoothWarningPresenterProvider.get());
    return instance;
  }

  /**
   * Sets the application's members in a fixed order, starting with the dispatching injector that
   * the app later uses for activities, fragments and services. Every setter except the receiver
   * one gets a newly built object. The receiver comes from the cached provider, so calling inject
   * again gives a new lifecycle tracker and notification helpers but the same receiver.
   */
  private SmartReaderApplication injectApplication(SmartReaderApplication smartReaderApplication) {
    DaggerApplication_MembersInjector.injectAndroidInjector(smartReaderApplication, dispatchingInjector());
    // The lifecycle tracker wraps a BluetoothWarningFragment that was built and injected right
    // here. It therefore shares its presenter with any warning fragment injected later through the
    // dispatcher.
    SmartReaderSetters.setLifecycleTracker(smartReaderApplication, createViewModelFactory());
    // This is usually the first get() on the receiver provider, so it also creates the
    // bluetooth-off notification, pending intent and channel that the receiver keeps.
    SmartReaderSetters.setBluetoothStateReceiver(smartReaderApplication, bluetoothStateReceiverProvider.get());
    // The credential notification manager and builder are created per call, unlike the cached
    // receiver and its separate bluetooth-off notification.
    SmartReaderSetters.setNotificationManager(smartReaderApplication, createNotificationManager());
    SmartReaderSetters.setNotificationBuilder(smartReaderApplication, createNotificationBuilder());
    // Named as a state monitor here, this is the BluetoothChecker from createStorage, built
    // directly on the context.
    SmartReaderSetters.setBluetoothStateMonitor(smartReaderApplication, createStorage());
    return smartReaderApplication;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
    // The expected size matches the twelve put calls that follow. The raw Provider casts let each
    // typed builder provider go into the shared value type. Guava's ImmutableMap builder throws on
    // duplicate keys when build() runs, so adding a second entry for a class already listed would
    // fail at injection time.
    ImmutableMap.Builder<Class<?>, Provider<AndroidInjector.Factory<?>>> builder = ImmutableMap.builderWithExpectedSize(12);
    builder.put(CommercialFirebaseMessagingService.class, (Provider) fcmInjectorProvider);
    builder.put(BluetoothWarningFragment.class, (Provider) bluetoothWarningFragmentInjectorProvider);
    builder.put(OrganizationListActivity.class, (Provider) organizationListInjectorProvider);
    builder.put(ReaderListActivity.class, (Provider) readerListInjectorProvider);
    builder.put(MainActivity.class, (Provider) mainInjectorProvider);
    builder.put(ReaderDetailActivity.class, (Provider) readerDetailInjectorProvider);
    builder.put(ReaderOperationActivity.class, (Provider) readerOperationInjectorProvider);
    builder.put(UpgradeReaderActivity.class, (Provider) upgradeReaderInjectorProvider);
    builder.put(ReaderSettingsOperationActivity.class, (Provider) readerSettingsInjectorProvider);
    builder.put(BleEnrollReaderActivity.class, (Provider) bleEnrollInjectorProvider);
    builder.put(CompatibilitySettingsActivity.class, (Provider) compatibilitySettingsInjectorProvider);
    builder.put(PermissionFragment.class, (Provider) permissionFragmentInjectorProvider);
    // Rebuilt on every dispatchingInjector() call, so each call gets a new immutable map. The
    // builder providers are the same fields every time.
    return builder.build();
  }

  /**
   * The credential channel built here is separate from the channel in baseNotificationChannelProvider, which
   * the scoped bluetooth-off notification uses.
   */
  private BaseNotificationChannel createPrefs() {
    return CredentialChannelFactory.provideChannel(context);
  }

  /**
   * A new credential notification builder per call, tied to a new credential channel from
   * createPrefs.
   */
  private NotificationCompat.Builder createNotificationBuilder() {
    return CredentialNotificationBuilderFactory.provideNotificationBuilder(context, createPrefs());
  }

  /**
   * Also used by createNotificationManager for the application. It is separate from
   * notificationManagerProvider, which only feeds the cached receiver.
   */
  private NotificationManagerCompat createNotificationManager() {
    return NotificationManagerFactory.provideNotificationManager(context);
  }

  /**
   * A new PermissionManager per call, made from newly requested SharedPreferences. The main,
   * organization-list, reader-settings and upgrade activities each get their own instance, and so
   * does the permission fragment.
   */
  private PermissionManager createDeviceCache() {
    return PermissionManagerFactory.provideReaderConfig(createSharedPreferences());
  }

  /**
   * The fully qualified call names the StringResolverFactory in this package. Only
   * UpgradeReaderInjector uses this, to build its view model.
   */
  private StringResolver createSettings() {
    return com.nortafen.smartreader.di.StringResolverFactory.provideStringResolver(context);
  }

  /**
   * Used by createDeviceCache, MainActivityInjector.createBluetoothService and
   * FcmServiceInjector.createNotifier. Each call asks the factory again.
   */
  private SharedPreferences createSharedPreferences() {
    return SharedPreferencesFactory.providePreferences(context);
  }

  /**
   * Entry point for the application: it runs injectApplication and discards the returned instance.
   */
  @Override
  public void inject(SmartReaderApplication smartReaderApplication) {
    injectApplication(smartReaderApplication);
  }

  /**
   * Stores the context before initialize runs, because the create* helpers read the field while
   * initialize reads only its parameter. Both refer to the same object.
   */
  private DaggerAppComponent(Context context) {
    this.context = context;
    initialize(context);
  }

  /**
   * Nested injector for PermissionFragment, created by FragmentInjectorFactory. It sets only the
   * permission manager and no dispatching injector.
   */
  private static final class FragmentMemberInjector implements PermissionFragmentSubcomponent {

    private final DaggerAppComponent self;

    /**  member injection methods */
    private PermissionFragment injectMember(PermissionFragment permissionFragment) {
      // The fragment gets a PermissionManager made from the app context's shared preferences, not
      // from the fragment's own context.
      ServiceInjector.injectService(permissionFragment, self.createDeviceCache());
      return permissionFragment;
    }

    @Override public void inject(PermissionFragment arg0) {
      injectMember(arg0);
    }

    private FragmentMemberInjector(DaggerAppComponent appComponent, PermissionFragment permissionFragment) {
      this.self = appComponent;
    }
  }

  /**
   * Nested injector for CompatibilitySettingsActivity. It does not hold the activity instance,
   * because none of its members depend on it.
   */
  private static final class CompatibilitySettingsInjector implements CompatibilitySettingsActivitySubcomponent {

    private final DaggerAppComponent self;

    /**
     * A new presenter per injection, driven by the scheduler from
     * DeviceCompatibilitySchedulerProvider.
     */
    private CompatibilitySettingsPresenter createSettingsDialog() {
      return new CompatibilitySettingsPresenterImpl(DeviceCompatibilitySchedulerProvider.provide());
    }

    /**
     * The dispatching injector is set first so that the activity can inject its own fragments. The
     * presenter is set second.
     */
    private CompatibilitySettingsActivity injectActivity(CompatibilitySettingsActivity compatibilitySettingsActivity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(compatibilitySettingsActivity, self.dispatchingInjector());
      CompatibilitySettingsActivityInjector.injectMembers(compatibilitySettingsActivity, createSettingsDialog());
      return compatibilitySettingsActivity;
    }

    @Override public void inject(CompatibilitySettingsActivity arg0) {
      injectActivity(arg0);
    }

    private CompatibilitySettingsInjector(DaggerAppComponent appComponent, CompatibilitySettingsActivity compatibilitySettingsActivity) {
      this.self = appComponent;
    }
  }

  /**
   * Nested injector for BleEnrollReaderActivity. The constructor wraps the activity in providers
   * before inject runs, because the organization and reader name are read from that activity when
   * the presenter is built.
   */
  private static final class BleEnrollInjector implements BleEnrollReaderActivitySubcomponent {

    private Provider<BleEnrollReaderActivity> activityProvider;

    private Provider<AppCompatActivity> appCompatActivityProvider;

    private final DaggerAppComponent self;

    /**
     * Builds the enrollment presenter from three inputs: the reader service, the Organization and
     * the reader name. Both of the last two come from the activity through
     * appCompatActivityProvider.
     */
    private EnrollPresenter createViewModelFactory() {
      return EnrollPresenterFactory.provide(ReaderServiceFactory.provideService(), createOrganization(), createReaderName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initActivityProvider(BleEnrollReaderActivity bleEnrollReaderActivity) {
      this.activityProvider = InstanceFactory.create(bleEnrollReaderActivity);
      // The raw cast reuses the provider for the specific activity type as one for its
      // AppCompatActivity supertype. DoubleCheck then caches that single instance.
      this.appCompatActivityProvider = DoubleCheck.provider((Provider) this.activityProvider);
    }

    private BleEnrollReaderActivity injectActivity(BleEnrollReaderActivity bleEnrollReaderActivity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(bleEnrollReaderActivity, self.dispatchingInjector());
      ReaderInjector.injectPresenter(bleEnrollReaderActivity, createViewModelFactory());
      return bleEnrollReaderActivity;
    }

    /**
     * Reads the organization through OrganizationFactory from the activity being injected. This
     * works only after initActivityProvider has run, which the constructor guarantees.
     */
    private Organization createOrganization() {
      return OrganizationFactory.provide(appCompatActivityProvider.get());
    }

    private String createReaderName() {
      return ReaderNameFactory.provide(appCompatActivityProvider.get());
    }

    @Override public void inject(BleEnrollReaderActivity arg0) {
      injectActivity(arg0);
    }

    private BleEnrollInjector(DaggerAppComponent appComponent, BleEnrollReaderActivity bleEnrollReaderActivity) {
      this.self = appComponent;
      initActivityProvider(bleEnrollReaderActivity);
    }
  }

  /**
   * Nested injector for ReaderSettingsOperationActivity. The ToastHelper is cached once per nested
   * injector, so one is made for each injection of this activity.
   */
  private static final class ReaderSettingsInjector implements ReaderSettingsOperationActivitySubcomponent {

    private Provider<ReaderSettingsOperationActivity> activityProvider;

    private Provider<AppCompatActivity> appCompatActivityProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private final DaggerAppComponent self;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initActivityProvider(ReaderSettingsOperationActivity settingsOperationActivity) {
      this.activityProvider = InstanceFactory.create(settingsOperationActivity);
      this.appCompatActivityProvider = DoubleCheck.provider((Provider) this.activityProvider);
      // SingleCheck caches the first ToastHelper without locking. The helper is bound to the
      // activity held by appCompatActivityProvider.
      this.toastHelperProvider = SingleCheck.provider(ToastHelperFactory.create(this.appCompatActivityProvider));
    }

    /**
     * The five members are set in order, starting with the dispatching injector. The configurator
     * and the permission manager are new objects; the toast helper is the cached one, and the
     * setting names come from SettingsMapFactory.
     */
    private ReaderSettingsOperationActivity injectActivity(ReaderSettingsOperationActivity settingsOperationActivity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(settingsOperationActivity, self.dispatchingInjector());
      ReaderSettingsOperationActivityInjector.injectConfigurator(settingsOperationActivity, createPresenter());
      ReaderSettingsOperationActivityInjector.injectMessages(settingsOperationActivity, toastHelperProvider.get());
      ReaderSettingsOperationActivityInjector.injectSettingNames(settingsOperationActivity, SettingsMapFactory.provide());
      ReaderSettingsOperationActivityInjector.injectPermissionManager(settingsOperationActivity, self.createDeviceCache());
      return settingsOperationActivity;
    }

    /**
     * Each injection gets a new configurator wrapping the reader service.
     */
    private DeviceSettingsConfigurator createPresenter() {
      return new DeviceSettingsConfigurator(ReaderServiceFactory.provideService());
    }

    @Override public void inject(ReaderSettingsOperationActivity arg0) {
      injectActivity(arg0);
    }

    private ReaderSettingsInjector(DaggerAppComponent appComponent, ReaderSettingsOperationActivity settingsOperationActivity) {
      this.self = appComponent;
      initActivityProvider(settingsOperationActivity);
    }
  }

  /**
   * Nested injector for UpgradeReaderActivity: it sets the dispatching injector, a new view model
   * and a new permission manager.
   */
  private static final class UpgradeReaderInjector implements UpgradeReaderActivitySubcomponent {

    private final DaggerAppComponent self;

    private UpgradeReaderActivity injectActivity(UpgradeReaderActivity upgradeReaderActivity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(upgradeReaderActivity, self.dispatchingInjector());
      UpgradeReaderActivityInjector.injectViewModel(upgradeReaderActivity, createPresenter());
      UpgradeReaderActivityInjector.injectPermissionManager(upgradeReaderActivity, self.createDeviceCache());
      return upgradeReaderActivity;
    }

    /**  presenter factory */
    private UpdateReaderViewModel createPresenter() {
      // The view model combines the reader service with a StringResolver that the parent builds on
      // the application context.
      return new UpdateReaderViewModel(ReaderServiceFactory.provideService(), self.createSettings());
    }

    @Override public void inject(UpgradeReaderActivity arg0) {
      injectActivity(arg0);
    }

    private UpgradeReaderInjector(DaggerAppComponent appComponent, UpgradeReaderActivity upgradeReaderActivity) {
      this.self = appComponent;
    }
  }

  /**
   * Nested injector for ReaderOperationActivity. Its only member is the dispatching injector.
   */
  private static final class ReaderOperationInjector implements ReaderOperationActivitySubcomponent {

    private final DaggerAppComponent self;

    private ReaderOperationActivity injectMember(ReaderOperationActivity readerOperationActivity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(readerOperationActivity, self.dispatchingInjector());
      return readerOperationActivity;
    }

    @Override public void inject(ReaderOperationActivity arg0) {
      injectMember(arg0);
    }

    private ReaderOperationInjector(DaggerAppComponent appComponent, ReaderOperationActivity readerOperationActivity) {
      this.self = appComponent;
    }
  }

  /**
   * Nested injector for ReaderDetailActivity: the dispatching injector plus the reader service.
   */
  private static final class ReaderDetailInjector implements ReaderDetailActivitySubcomponent {

    private final DaggerAppComponent self;

    /**  member injection methods */
    private ReaderDetailActivity injectActivity(ReaderDetailActivity readerDetailActivity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(readerDetailActivity, self.dispatchingInjector());
      ReaderDetailActivityInjector.injectService(readerDetailActivity, ReaderServiceFactory.provideService());
      return readerDetailActivity;
    }

    @Override public void inject(ReaderDetailActivity arg0) {
      injectActivity(arg0);
    }

    private ReaderDetailInjector(DaggerAppComponent appComponent, ReaderDetailActivity readerDetailActivity) {
      this.self = appComponent;
    }
  }

  /**
   * Nested injector for MainActivity, built with a new ActivityHelper per injection. The BLE
   * device, credential presenter, view and toast helper are cached for as long as this injector
   * lives. For example, if MainActivity is injected twice, two injectors exist with two credential
   * presenters, while the parent's bluetooth warning presenter stays single.
   */
  private static final class MainActivityInjector implements MainActivitySubcomponent {

    /**
     * Raw providers from the factories. They are wrapped by the cached providers below and are not
     * read directly during injection.
     */
    private Provider<BluetoothManagerBleDevice> bluetoothManagerProvider;
    private Provider<SharedPrefsBleDevice> sharedPrefsBleDeviceProvider;
    private Provider<BleDevice> bleDeviceProvider;
    private Provider<MainActivity> activityProvider;
    private Provider<AppCompatActivity> appCompatActivityProvider;
    private Provider<String> activityTitleProvider;
    private Provider<CredentialPresenter> provideCredentialPresenterProvider;
    private Provider<CredentialPresenter.CredentialView> provideViewProvider;
    private Provider<ToastHelper> toastHelperProvider;
    private final DaggerAppComponent self;
    /**
     * Passed to FragmentManagerFactory and ResourcesFactory together with the activity. The field
     * is set before initProviders runs.
     */
    private final ActivityHelper activityHelper;

    /**
     * Builds the compatibility handler from four inputs: the scheduler, the cached BLE device, the
     * shared preferences and a new dialog router. Because the BLE device is cached per injector,
     * repeated calls here reuse it.
     */
    private UiCompatibilityHandler createBluetoothService() {
      return new UiCompatibilityHandler(DeviceCompatibilitySchedulerProvider.provide(), bleDeviceProvider.get(), self.createSharedPreferences(), createMainPresenter());
    }

    /**
     * The router needs the fragment manager, the resources, the cached credential presenter and
     * the activity as the presenter's view. The last two are cached per injector, so routers built
     * here share them.
     */
    private CompatibilityDialogRouter createMainPresenter() {
      return CompatibilityDialogRouterFactory.create(
              createFragmentManager(),
              createResources(),
              provideCredentialPresenterProvider.get(),
              provideViewProvider.get());
    }

    /**
     * Asks the factory, with the activity helper, for the activity's FragmentManager.
     */
    private FragmentManager createFragmentManager() {
      return FragmentManagerFactory.provideFragmentManager(activityHelper, appCompatActivityProvider.get());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initProviders(ActivityHelper notificationModule, MainActivity mainActivity) {
      // Reads the parent's contextProvider through self, so the constructor must set self before
      // calling this method.
      bluetoothManagerProvider = BluetoothManagerBleDeviceFactory.create(self.contextProvider);
      sharedPrefsBleDeviceProvider = SharedPrefsBleDeviceFactory.create(self.contextProvider, bluetoothManagerProvider);
      // The shared-preferences BLE device, which wraps the bluetooth-manager device, is cached and
      // typed as a BleDevice through a raw cast. Only one is made per injector.
      bleDeviceProvider = DoubleCheck.provider((Provider) sharedPrefsBleDeviceProvider);
      activityProvider = InstanceFactory.create(mainActivity);
      appCompatActivityProvider = DoubleCheck.provider((Provider) activityProvider);
      activityTitleProvider = ActivityTitleFactory.create(appCompatActivityProvider);
      // The credential presenter is built from WalletProvider's instance and the activity title,
      // which comes from the cached activity. It is cached for this injector.
      provideCredentialPresenterProvider = DoubleCheck.provider(CredentialPresenterFactory.create(
              WalletProvider.instance(),
              activityTitleProvider));
      // the activity itself serves as the presenter's view
      provideViewProvider = DoubleCheck.provider((Provider) activityProvider);
      // SingleCheck caches the first ToastHelper built for this activity, without locking.
      toastHelperProvider = SingleCheck.provider(ToastHelperFactory.create(appCompatActivityProvider));
    }

    /**
     * Only these five members are set, and no dispatching injector is passed to this activity.
     * createBluetoothService runs first, so the BLE device and credential presenter are created at
     * that point.
     */
    private MainActivity injectActivity(MainActivity mainActivity) {
      MainActivityMembersInjector.injectPresenter(mainActivity, createBluetoothService());
      MainActivityMembersInjector.injectMenuHandler(mainActivity, createRouter());
      MainActivityMembersInjector.injectMessageDisplay(mainActivity, toastHelperProvider.get());
      MainActivityMembersInjector.injectCompatibilityService(mainActivity, DeviceCompatibilitySchedulerProvider.provide());
      MainActivityMembersInjector.injectPermissionManager(mainActivity, self.createDeviceCache());
      return mainActivity;
    }

    /**
     * The menu handler is bound to the activity being injected, and each call makes a new handler.
     */
    private MainMenuHandler createRouter() {
      return new MainMenuHandler(appCompatActivityProvider.get());
    }

    /**
     * Resources are fetched through the activity helper from the activity being injected, for the
     * dialog router.
     */
    private Resources createResources() {
      return ResourcesFactory.provideResources(activityHelper, appCompatActivityProvider.get());
    }

    @Override public void inject(MainActivity arg0) {
      injectActivity(arg0);
    }

    /**
     * The order matters: self and activityHelper are set before initProviders, which reads
     * self.contextProvider.
     */
    private MainActivityInjector(DaggerAppComponent appComponent, ActivityHelper notificationModule, MainActivity mainActivity) {
      this.self = appComponent;
      this.activityHelper = notificationModule;
      initProviders(notificationModule, mainActivity);
    }
  }

  /**
   * Nested injector for ReaderListActivity: the dispatching injector, a new presenter and the
   * cached toast helper.
   */
  private static final class ReaderListInjector implements ReaderListActivitySubcomponent {

    private Provider<ReaderListActivity> activityProvider;

    private Provider<AppCompatActivity> appCompatActivityProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private final DaggerAppComponent self;

    /**
     * The provider setup is the same as in ReaderSettingsInjector: the activity instance is
     * wrapped, cast to AppCompatActivity and cached, and the toast helper is cached with
     * SingleCheck.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initActivityProvider(ReaderListActivity readerListActivity) {
      this.activityProvider = InstanceFactory.create(readerListActivity);
      this.appCompatActivityProvider = DoubleCheck.provider((Provider) this.activityProvider);
      this.toastHelperProvider = SingleCheck.provider(ToastHelperFactory.create(this.appCompatActivityProvider));
    }

    /**  member injection methods */
    private ReaderListActivity injectActivity(ReaderListActivity readerListActivity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(readerListActivity, self.dispatchingInjector());
      ReaderListActivityInjector.injectPresenter(readerListActivity, createPresenter());
      ReaderListActivityInjector.injectNotifier(readerListActivity, toastHelperProvider.get());
      return readerListActivity;
    }

    /**  presenter factory */
    private ReaderListPresenter<ReaderListActivity> createPresenter() {
      // The presenter gets the ReaderListFeatures flag, read at injection time, along with the
      // reader service.
      return new ReaderListPresenter<>(ReaderListFeatures.isEnabled(), ReaderServiceFactory.provideService());
    }

    @Override public void inject(ReaderListActivity arg0) {
      injectActivity(arg0);
    }

    private ReaderListInjector(DaggerAppComponent appComponent, ReaderListActivity readerListActivity) {
      this.self = appComponent;
      initActivityProvider(readerListActivity);
    }
  }

  /**
   * Nested injector for OrganizationListActivity. The activity is wrapped in providers so that the
   * menu handler and toast helper can be bound to it.
   */
  private static final class OrganizationListInjector implements OrganizationListActivitySubcomponent {

    private Provider<OrganizationListActivity> activityProvider;

    private Provider<AppCompatActivity> appCompatActivityProvider;

    private Provider<ToastHelper> toastHelperProvider;

    private final DaggerAppComponent self;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initActivityProvider(OrganizationListActivity organizationListActivity) {
      this.activityProvider = InstanceFactory.create(organizationListActivity);
      this.appCompatActivityProvider = DoubleCheck.provider((Provider) this.activityProvider);
      this.toastHelperProvider = SingleCheck.provider(ToastHelperFactory.create(this.appCompatActivityProvider));
    }

    private OrganizationListActivity injectActivity(OrganizationListActivity organizationListActivity) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(organizationListActivity, self.dispatchingInjector());
      OrganizationListActivityInjector.injectPresenter(organizationListActivity, createPresenter());
      // Sets three helpers: a new action bar styler as the toolbar helper, a MainMenuHandler from
      // createAdapter as the options menu helper, and the cached ToastHelper as the banner helper.
      OrganizationListActivityInjector.injectToolbarHelper(organizationListActivity, ActionBarStylerFactory.newInstance());
      OrganizationListActivityInjector.injectOptionsMenuHelper(organizationListActivity, createAdapter());
      OrganizationListActivityInjector.injectBannerHelper(organizationListActivity, toastHelperProvider.get());
      OrganizationListActivityInjector.injectPermissionManager(organizationListActivity, self.createDeviceCache());
      return organizationListActivity;
    }

    private MainMenuHandler createAdapter() {
      return new MainMenuHandler(appCompatActivityProvider.get());
    }

    /**
     * The presenter is chosen by OrganizationPresenterFactory from the OrganizationListFlags value
     * read at injection time.
     */
    private OrganizationPresenter createPresenter() {
      return OrganizationPresenterFactory.provide(OrganizationListFlags.isEnabled());
    }

    @Override public void inject(OrganizationListActivity arg0) {
      injectActivity(arg0);
    }

    private OrganizationListInjector(DaggerAppComponent appComponent, OrganizationListActivity organizationListActivity) {
      this.self = appComponent;
      initActivityProvider(organizationListActivity);
    }
  }

  /**
   * Nested injector for BluetoothWarningFragment, reached through the dispatcher. It hands out the
   * parent's cached presenter, the same one used by createBaseInjectable.
   */
  private static final class BaseActivityInjector implements BluetoothWarningFragmentSubcomponent {

    private final DaggerAppComponent self;

    /**  member injection methods */
    private BluetoothWarningFragment injectBase(BluetoothWarningFragment bluetoothWarningFragment) {
      DaggerFragment_MembersInjector.injectAndroidInjector(bluetoothWarningFragment, self.dispatchingInjector());
      BluetoothWarningFragmentInjector.injectPresenter(bluetoothWarningFragment, self.bluetoothWarningPresenterProvider.get());
      return bluetoothWarningFragment;
    }

    @Override public void inject(BluetoothWarningFragment arg0) {
      injectBase(arg0);
    }

    private BaseActivityInjector(DaggerAppComponent appComponent, BluetoothWarningFragment bluetoothWarningFragment) {
      this.self = appComponent;
    }
  }

  /**
   * Nested injector for CommercialFirebaseMessagingService. It sets no dispatching injector, only
   * an intent, a PreferenceStore and a LocalBroadcastManager.
   */
  private static final class FcmServiceInjector implements CommercialFirebaseMessagingServiceSubcomponent {

    private final DaggerAppComponent self;

    /**  member injection methods */
    private CommercialFirebaseMessagingService injectService(CommercialFirebaseMessagingService commercialFirebaseMessagingService) {
      CommercialFirebaseMessagingServiceInjector.injectIntent(commercialFirebaseMessagingService, IntentFactory.provideIntent());
      CommercialFirebaseMessagingServiceInjector.injectHelper(commercialFirebaseMessagingService, createNotifier());
      CommercialFirebaseMessagingServiceInjector.injectBroadcastManager(commercialFirebaseMessagingService, createBroadcastManager());
      return commercialFirebaseMessagingService;
    }

    private LocalBroadcastManager createBroadcastManager() {
      // The broadcast manager is obtained from the parent's application context, not from the
      // service.
      return LocalBroadcastManagerFactory.provideBroadcastManager(self.context);
    }

    /**
     * Wraps new shared preferences from the parent in a PreferenceStore, which is then injected as
     * the service's helper.
     */
    private PreferenceStore createNotifier() {
      return new PreferenceStore(self.createSharedPreferences());
    }

    @Override public void inject(CommercialFirebaseMessagingService arg0) {
      injectService(arg0);
    }

    private FcmServiceInjector(DaggerAppComponent appComponent, CommercialFirebaseMessagingService commercialFirebaseMessagingService) {
      this.self = appComponent;
    }
  }

  /**
   * Every builder class from here down follows the same pattern: create rejects a null target with
   * a NullPointerException from Preconditions and then returns a new nested injector bound to the
   * parent.
   */
  private static final class FragmentInjectorFactory implements PermissionFragmentSubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public PermissionFragmentSubcomponent create(PermissionFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FragmentMemberInjector(self, arg0);
    }

    private FragmentInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class CompatibilitySettingsInjectorFactory implements CompatibilitySettingsActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public CompatibilitySettingsActivitySubcomponent create(CompatibilitySettingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CompatibilitySettingsInjector(self, arg0);
    }

    private CompatibilitySettingsInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class BleEnrollInjectorFactory implements BleEnrollReaderActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public BleEnrollReaderActivitySubcomponent create(BleEnrollReaderActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new BleEnrollInjector(self, arg0);
    }

    private BleEnrollInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class ReaderSettingsInjectorFactory implements ReaderSettingsOperationActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public ReaderSettingsOperationActivitySubcomponent create(ReaderSettingsOperationActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ReaderSettingsInjector(self, arg0);
    }

    private ReaderSettingsInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class UpgradeReaderInjectorFactory implements UpgradeReaderActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public UpgradeReaderActivitySubcomponent create(UpgradeReaderActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new UpgradeReaderInjector(self, arg0);
    }

    private UpgradeReaderInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class ReaderOperationInjectorFactory implements ReaderOperationActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public ReaderOperationActivitySubcomponent create(ReaderOperationActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ReaderOperationInjector(self, arg0);
    }

    private ReaderOperationInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class ReaderDetailInjectorFactory implements ReaderDetailActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public ReaderDetailActivitySubcomponent create(ReaderDetailActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ReaderDetailInjector(self, arg0);
    }

    private ReaderDetailInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class MainActivityInjectorFactory implements MainActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public MainActivitySubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // This is the only builder that creates an extra object: a new ActivityHelper for each
      // MainActivity injection.
      return new MainActivityInjector(self, new ActivityHelper(), arg0);
    }

    private MainActivityInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class ReaderListInjectorFactory implements ReaderListActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public ReaderListActivitySubcomponent create(ReaderListActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ReaderListInjector(self, arg0);
    }

    private ReaderListInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class OrganizationListInjectorFactory implements OrganizationListActivitySubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public OrganizationListActivitySubcomponent create(OrganizationListActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OrganizationListInjector(self, arg0);
    }

    private OrganizationListInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class BaseActivityInjectorFactory implements BluetoothWarningFragmentSubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public BluetoothWarningFragmentSubcomponent create(BluetoothWarningFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BaseActivityInjector(self, arg0);
    }

    private BaseActivityInjectorFactory(DaggerAppComponent appComponent) {
      this.self = appComponent;
    }
  }

  private static final class FcmServiceInjectorFactory implements CommercialFirebaseMessagingServiceSubcomponent.Builder {

    private final DaggerAppComponent self;

    @Override public CommercialFirebaseMessagingServiceSubcomponent create(CommercialFirebaseMessagingService arg0) {
      Preconditions.checkNotNull(arg0);
      return new FcmServiceInjector(self, arg0);
    }

    private FcmServiceInjectorFactory(DaggerAppComponent component) {
      this.self = component;
    }
  }

  /**
   * Returned by builder(). Each create call makes a separate component with its own cached
   * presenter and receiver.
   */
  private static final class AppComponentFactory implements AppComponent.Builder {

    @Override
    public AppComponent create(Context context) {
      Preconditions.checkNotNull(context);
      return new DaggerAppComponent(context);
    }
  }
}
