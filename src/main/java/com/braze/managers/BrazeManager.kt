/*
 * Builds and wires the SDK's internal components for one user and API key at construction time;
 * its only public property is userCache. Property initializers and the two init blocks run top to
 * bottom, so each component is created after everything it takes: storage and session objects
 * first, then DataSyncManager, then the managers and request pipeline that take it, and
 * EventProcessor last, which receives many of them. One EventManager, one SessionStore and one
 * ExternalEventPublisher instance are shared by the components that take them. The last init block
 * chooses how userCache and deviceCache are keyed and applies the initial dispatch state under the
 * dispatch manager's lock.
 */
package com.braze.managers

import android.app.AlarmManager
import android.content.Context
import com.braze.communication.CommunicationClient
import com.braze.communication.CommunicationConfig
import com.braze.communication.CommunicationConstants
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.configuration.OfflineUserStorageProvider
import com.braze.dispatch.DispatchCallback
import com.braze.dispatch.DispatchHelper
import com.braze.dispatch.DispatchManager
import com.braze.events.EventManager
import com.braze.events.EventProcessor
import com.braze.events.ExternalEventPublisher
import com.braze.requests.RequestExecutor
import com.braze.requests.RequestFactory
import com.braze.requests.framework.RequestDispatcher
import com.braze.requests.util.RequestHelper
import com.braze.storage.ContentCardStorage
import com.braze.storage.DeviceCache
import com.braze.storage.EventStorage
import com.braze.storage.FeatureFlagStorage
import com.braze.storage.PreferenceStorage
import com.braze.storage.SdkMetadataStorage
import com.braze.storage.SdkMetadataStore
import com.braze.storage.SdkStorage
import com.braze.storage.SessionStore
import com.braze.storage.TriggerStorage
import com.braze.storage.TriggerStore
import com.braze.storage.UserAttributeStorage
import com.braze.storage.UserCache
import com.braze.triggers.managers.TriggerManager

/**
 * The constructor arguments feed the components below. retryEnabled and isOfflineEnabled go to the
 * RequestDispatcher, and isDispatchActive goes to the DispatchManager. offlineUserStorageProvider
 * is read once, for userId.
 */
internal class BrazeManager(
    applicationContext: Context,
    offlineUserStorageProvider: OfflineUserStorageProvider,
    configurationProvider: BrazeConfigurationProvider,
    externalEventPublisher: ExternalEventPublisher,
    deviceIdProvider: DeviceIdProvider,
    registrationDataProvider: RegistrationDataProvider,
    pushDeliveryManager: PushDeliveryManager,
    retryEnabled: Boolean,
    isDispatchActive: Boolean,
    deviceDataProvider: DeviceDataProvider,
    isOfflineEnabled: Boolean,
) : ManagerComponent {
    private val context = applicationContext
    private val configurationProvider: BrazeConfigurationProvider = configurationProvider
    private val deviceIdProvider = deviceIdProvider
    /**
     * Has no initializer here; it is assigned in the last init block, in whichever user-id branch
     * runs.
     */
    val userCache: UserCache
    private val pushDeliveryManager: PushDeliveryManager = pushDeliveryManager
    private val deviceDataProvider = deviceDataProvider
    private val isOfflineEnabled = isOfflineEnabled

    /**
     * Read once, so every user-scoped store below gets the same id, fixed for the lifetime of this
     * instance.
     */
    private val userId = offlineUserStorageProvider.getUserId()
    /**
     * Captured once from configuration and handed, together with userId, to the storage and
     * manager classes below.
     */
    private val apiKey = configurationProvider.brazeApiKey.value
    private val preferenceStorage = PreferenceStorage(applicationContext)
    private val requestHelper = RequestHelper(applicationContext)
    /**
     * This single instance is passed to nearly every component below, so they all use the same
     * EventManager rather than separate ones.
     */
    private val eventManager = EventManager(preferenceStorage, true)
    /**
     * Shared in the same way. The session, in-app message, event cache, geofence, content card,
     * push and request components all receive this one SessionStore.
     */
    private val sessionStore = SessionStore(applicationContext, apiKey, eventManager)
    private val sessionStorageManager =
        DustMessageManager(
            sessionStore,
            eventManager,
            applicationContext,
            userId,
            apiKey,
        )

    /**
     * Sits between property initializers on purpose. Kotlin runs initializers and init blocks in
     * declaration order, so this runs after sessionStore and eventManager exist and before
     * sdkMetadataStore is built.
     */
    init {
        // constructed only for its side effects; the instance is not kept
        SessionStoreListener(sessionStore, eventManager, applicationContext)
    }

    private val sdkMetadataStore =
        SdkMetadataStore(
            sdkStorage =
                SdkStorage(
                    context = applicationContext,
                    userId = userId,
                    apiKey = apiKey,
                ),
            eventManager = eventManager,
        )
    /**
     * Like userCache, this is left unassigned here and set in the last init block, where the user
     * id decides its arguments.
     */
    private val deviceCache: DeviceCache
    private val dispatchManager =
        DispatchManager(
            applicationContext,
            eventManager,
            dispatchHelper =
                DispatchHelper(
                    context = applicationContext,
                ),
        )
    /**
     * The timeout settings come straight from configuration. The as cast throws if the system
     * returns no AlarmManager, which aborts construction of this class.
     */
    private val sessionManager =
        SessionManager(
            context = applicationContext,
            sdkMetadataStore = sdkMetadataStore,
            eventManager = eventManager,
            externalEventPublisher = externalEventPublisher,
            alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager,
            sessionTimeoutInSeconds =
                configurationProvider.sessionTimeoutSeconds,
            isSessionStartBasedTimeoutEnabled =
                configurationProvider.isSessionStartBasedTimeoutEnabled,
        )
    private val sessionTracker =
        SessionTracker(
            triggerStore =
                TriggerStore(
                    triggerStorage =
                        TriggerStorage(
                            context = applicationContext,
                            userId = userId,
                            apiKey = apiKey,
                        ),
                    eventManager = eventManager,
                ),
        )
    private val inAppMessageManager =
        InAppMessageManager(
            applicationContext = applicationContext,
            apiKey = apiKey,
            userId = userId,
            eventManager = eventManager,
            sessionStore = sessionStore,
        )
    private val contentCardStorage =
        ContentCardStorage(
            context = applicationContext,
            userId = userId,
            apiKey = apiKey,
        )
    private val eventCacheManager =
        EventCacheManager(
            context = applicationContext,
            eventManager = eventManager,
            sessionStore = sessionStore,
        )

    private val featureFlagStorage =
        FeatureFlagStorage(
            context = applicationContext,
            apiKey = apiKey,
            userId = userId,
        )

    private val eventStorage =
        EventStorage(
            context = applicationContext,
            userId = userId,
            apiKey = apiKey,
        )
    /**
     * Built only after every one of its inputs exists. All the initializers below that take
     * dataSyncManager must stay below this one, because initializers run in declaration order.
     */
    private val dataSyncManager =
        DataSyncManager(
            context = applicationContext,
            userId = userId,
            apiKey = apiKey,
            sessionManager = sessionManager,
            eventManager = eventManager,
            configurationProvider = configurationProvider,
            sessionStore = sessionStore,
            sessionTracker = sessionTracker,
            eventCacheManager = eventCacheManager,
            preferenceStorage = preferenceStorage,
            inAppMessageManager = inAppMessageManager,
            pushDeliveryManager = pushDeliveryManager,
            featureFlagStorage = featureFlagStorage,
        )
    // init of classes that depend on DataSyncManager
    private val geofenceManager =
        BrazeGeofenceManager(
            applicationContext = applicationContext,
            apiKey = apiKey,
            dataSyncManager = dataSyncManager,
            brazeConfigurationProvider = configurationProvider,
            sessionStore = sessionStore,
            eventManager = eventManager,
        )

    /**
     * Holds a LocationManager, which is later passed to EventProcessor as its locationManager.
     */
    private val userManager = LocationManager(applicationContext, dataSyncManager, configurationProvider)

    /**
     * Holds the ContentCardsManager, which is later passed to EventProcessor as
     * contentCardsManager.
     */
    private val deviceStore =
        ContentCardsManager(
            context = applicationContext,
            apiKey = apiKey,
            userId = userId,
            eventManager = eventManager,
            externalEventPublisher = externalEventPublisher,
            sessionStore = sessionStore,
            dataSyncManager = dataSyncManager,
        )
    private val pushManager =
        PushNotificationManager(
            context = applicationContext,
            apiKey = apiKey,
            userId = userId,
            eventManager = eventManager,
            externalEventPublisher = externalEventPublisher,
            sessionStore = sessionStore,
            dataSyncManager = dataSyncManager,
        )
    /**
     * This and sdkMetadataStorage must exist before requestDispatcher, because its RequestExecutor
     * takes both of them.
     */
    private val userAttributeStorage =
        UserAttributeStorage(
            applicationContext,
            userId,
            dataSyncManager,
        )

    private val sdkMetadataStorage =
        SdkMetadataStorage(
            applicationContext,
            userId,
            apiKey,
            dataSyncManager,
            "37.0.0",
        )

    private val requestFactory =
        RequestFactory(
            eventManager = eventManager,
            dataSyncManager = dataSyncManager,
        )

    /**
     * The RequestExecutor gets a CommunicationClient configured with the default timeout, plus the
     * shared stores and dataSyncManager. The retry and offline flags come from the constructor.
     */
    private val requestDispatcher =
        RequestDispatcher(
            dispatchCallback =
                DispatchCallback(this),
            requestExecutor =
                RequestExecutor(
                    communicationClient =
                    CommunicationClient(
                        CommunicationConfig(CommunicationConstants.DEFAULT_TIMEOUT),
                    ),
                    eventManager = eventManager,
                    externalEventPublisher = externalEventPublisher,
                    userAttributeStorage = userAttributeStorage,
                    sessionStore = sessionStore,
                    sdkMetadataStorage = sdkMetadataStorage,
                    dataSyncManager = dataSyncManager,
                    requestHelper = requestHelper,
                ),
            retryEnabled = retryEnabled,
            isOfflineEnabled = isOfflineEnabled,
        )

    /**
     * run only returns the TriggerManager it builds. The initializer sits after requestDispatcher,
     * which it takes, and before eventProcessor, which reads its triggerEventSource.
     */
    private val triggerManager = run {
        TriggerManager(
            applicationContext = applicationContext,
            dataSyncManager = dataSyncManager,
            eventManager = eventManager,
            externalEventPublisher = externalEventPublisher,
            configurationProvider = configurationProvider,
            userId = userId,
            apiKey = apiKey,
            requestDispatcher = requestDispatcher,
        )
    }

    /**
     * Assigned at the end of the last init block, because it needs both caches assigned first.
     */
    private val eventProcessor: EventProcessor

    init {
        // When userId equals the empty string, both caches get null for userId and apiKey.
        // Otherwise both get the stored userId and the API key. Each branch assigns both vals,
        // which Kotlin requires before eventProcessor reads them.
        if (userId == "") {
            userCache = UserCache(
                applicationContext = applicationContext,
                registrationDataProvider = registrationDataProvider,
                preferenceStorage = preferenceStorage,
                userId = null,
                apiKey = null,
            )
            deviceCache =
                DeviceCache(
                    applicationContext = applicationContext,
                    userId = null,
                    apiKey = null,
                )
        } else {
            userCache = UserCache(
                applicationContext = applicationContext,
                registrationDataProvider = registrationDataProvider,
                preferenceStorage = preferenceStorage,
                userId = userId,
                apiKey = apiKey,
            )
            deviceCache =
                DeviceCache(
                    applicationContext = applicationContext,
                    userId = userId,
                    apiKey = apiKey,
                )
        }
        // Setting the flag, invoking the listeners, and then starting or stopping all happen under
        // the manager's own lock. Other code that synchronizes on the same object therefore never
        // sees these steps half done.
        synchronized(dispatchManager) {
            dispatchManager.isDispatchActive = isDispatchActive
            dispatchManager.invokeListeners()
            // Both branches act, so the initial state is applied explicitly: true starts
            // dispatching and false stops it.
            if (isDispatchActive) {
                dispatchManager.startDispatching()
            } else {
                dispatchManager.stopDispatching()
            }
        }

        // Built last, because it takes userCache and deviceCache, which are assigned just above.
        // It receives triggerManager twice: once whole and once as its triggerEventSource.
        eventProcessor =
            EventProcessor(
                context = applicationContext,
                locationManager = userManager,
                eventManager = eventManager,
                dataSyncManager = dataSyncManager,
                userCache = userCache,
                deviceCache = deviceCache,
                triggerManager = triggerManager,
                triggerEventSource = triggerManager.triggerEventSource,
                sessionTracker = sessionTracker,
                geofenceManager = geofenceManager,
                externalEventPublisher = externalEventPublisher,
                configurationProvider = configurationProvider,
                sdkMetadataStorage = sdkMetadataStorage,
                eventStorage = eventStorage,
                sessionStore = sessionStore,
                contentCardsManager = deviceStore,
                pushDeliveryManager = pushDeliveryManager,
                pushNotificationManager = pushManager,
            )
    }
}
