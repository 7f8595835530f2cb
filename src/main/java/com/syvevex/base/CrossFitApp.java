/*
 * Boots the application. On creation it writes an enabled data-collection setting, registers
 * bundled time-zone rules, initialises the native library loader and builds the Dagger dependency
 * graph. It then loads remote-config defaults from an XML resource and prepares, without starting,
 * the Completable that loads remote config. The component and the last resumed activity are kept
 * in public fields, and the app listens to its own activity lifecycle.
 */
package com.syvevex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import c.k.a.b.l.h;
import c.k.b.l.f.f.e0;
import c.k.b.l.f.f.y;
import c.k.b.z.e;

import com.syvevex.base.di.AppComponent;
import com.syvevex.base.di.BaseModule;
import com.syvevex.base.di.DaggerAppComponent;
import com.syvevex.config.remote.RemoteConfigManager;
import com.syvevex.config.remote.RemoteConfigOnSubscribe;
import com.syvevex.core.api.ApiModule;
import com.syvevex.core.cache.CacheModule;
import com.syvevex.core.database.DatabaseModule;
import com.syvevex.core.helpers.HelpersModule;
import com.syvevex.games.android.R;
import com.syvevex.modules.AppModule;
import com.syvevex.modules.PreferencesModule;
import com.syvevex.modules.ServiceModule;
import com.facebook.soloader.SoLoader;

import io.reactivex.Scheduler;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import p0.b.a.e.b;

public final class CrossFitApp extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate once the graph is built; null before that.
     */
    public AppComponent component;
    /**
     * Updated on each resume and left alone by every other callback, so it holds the last activity
     * resumed.
     */
    public Activity currentActivity;

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onCreate() {
        super.onCreate();
        // Turn on Crashlytics data collection and persist the choice
        y crashlyticsCore = c.k.a.c.a.y(c.k.b.v.a.a).a;
        // Always TRUE here, so each collectionEnabled != null test below passes. The override flag
        // is cleared, the resolved value is TRUE, and the preference is written as true rather
        // than removed.
        Boolean collectionEnabled = Boolean.TRUE;
        e0 arbiter = crashlyticsCore.b;
        // Holding the lock keeps the flag update, the preference write and the inner state change
        // together for other code locking the same object.
        synchronized (arbiter) {
            if (collectionEnabled != null) {
                arbiter.f = false;
            }
            Boolean resolvedEnabled;
            if (collectionEnabled != null) {
                resolvedEnabled = collectionEnabled;
            } else {
                arbiter.b.a();
                resolvedEnabled = arbiter.a(arbiter.b.a_4);
            }
            arbiter.g = resolvedEnabled;
            SharedPreferences.Editor editor = arbiter.a.edit();
            if (collectionEnabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // commit writes synchronously, so the setting is stored before startup continues.
            editor.commit();
            synchronized (arbiter.c) {
                if (arbiter.b()) {
                    if (!arbiter.e) {
                        arbiter.d.b(null);
                        arbiter.e = true;
                    }
                } else if (arbiter.e) {
                    arbiter.d = new h<>();
                    arbiter.e = false;
                }
            }
        }
        // Register the time-zone rules bundled in the assets, only once
        if (!c.l.b.a.a.getAndSet(true)) {
            InputStream stream = null;
            p0.b.a.e.a provider;
            try {
                // A missing or unreadable asset stops startup with an IllegalStateException; the
                // stream is closed in finally either way.
                stream = getAssets().open("org/threeten/bp/TZDB.dat");
                provider = new p0.b.a.e.a(stream);
            } catch (IOException exception) {
                throw new IllegalStateException("TZDB.dat missing from assets.", exception);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            k0.b.y.a.Q(provider, "provider");
            b.d(provider);
            b.a_4.add(provider);
        }
        SoLoader.init(this, false);
        // The three modules that need the application, plus the context, are set right before the
        // checks, so no must-be-set exception can fire here; the four argument-free modules get
        // default instances.
        DaggerAppComponent.Builder builder = new DaggerAppComponent.Builder(null);
        builder.appModule = new AppModule(this);
        builder.baseModule = new BaseModule(this);
        builder.preferencesModule = new PreferencesModule(this);
        builder.serviceModule = new ServiceModule(this);
        builder.context = this;
        if (builder.preferencesModule == null) {
            throw new IllegalStateException(PreferencesModule.class.toString() + " must be set");
        } else if (builder.baseModule == null) {
            throw new IllegalStateException(BaseModule.class.toString() + " must be set");
        } else if (builder.appModule == null) {
            throw new IllegalStateException(AppModule.class.toString() + " must be set");
        } else {
            if (builder.cacheModule == null) {
                builder.cacheModule = new CacheModule();
            }
            if (builder.databaseModule == null) {
                builder.databaseModule = new DatabaseModule();
            }
            if (builder.apiModule == null) {
                builder.apiModule = new ApiModule();
            }
            if (builder.helpersModule == null) {
                builder.helpersModule = new HelpersModule();
            }
            if (builder.context != null) {
                // The graph must exist before the remote-config manager can be taken from it
                // below.
                this.component = new DaggerAppComponent(builder, null);
                registerActivityLifecycleCallbacks(this);
                RemoteConfigManager remoteConfigManager = this.component.remoteConfigManager();
                c.k.b.z.f remoteConfig = remoteConfigManager.remoteConfig;
                Context context = remoteConfig.a;
                // Read the key/value entries of the remote config defaults XML
                HashMap defaults = new HashMap();
                try {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                        // Walks pull-parser events until END_DOCUMENT (1). START_TAG (2) remembers
                        // the element name, TEXT (4) fills key or value, and END_TAG (3) clears
                        // the name and, at the end of an entry, stores the pair.
                        int next = xml.getEventType();
                        String tagName = null;
                        String key = null;
                        String value = null;
                        while (next != 1) {
                            if (next == 2) {
                                tagName = xml.getName();
                            } else if (next == 3) {
                                // A pair is kept only when both parts were seen, and both are
                                // reset so one entry's text cannot leak into the next. For
                                // example, an entry with key a and value 1 maps a to "1", and a
                                // later entry with key a replaces it.
                                if (xml.getName().equals("entry")) {
                                    if (!(key == null || value == null)) {
                                        defaults.put(key, value);
                                    }
                                    value = null;
                                    key = null;
                                }
                                tagName = null;
                            } else if (next == 4 && tagName != null) {
                                // The hash test is followed by an equals check on the name, so
                                // only text inside elements named key or value is captured.
                                int hashCode = tagName.hashCode();
                                if (hashCode != 106079) {
                                    if (hashCode == 111972721 && tagName.equals("value")) {
                                        value = xml.getText();
                                    }
                                } else if (tagName.equals("key")) {
                                    key = xml.getText();
                                }
                            }
                            next = xml.next();
                        }
                    }
                } catch (XmlPullParserException | IOException unused) {
                }
                try {
                    new JSONObject();
                    c.k.b.z.l.f defaultsContainer = new c.k.b.z.l.f(new JSONObject(defaults), c.k.b.z.l.f.f, new JSONArray(), new JSONObject());
                    remoteConfig.f.c(defaultsContainer).p(e.a_4);
                } catch (JSONException exception) {
                    c.k.a.b.c.a.y(null);
                }
                // Builds a cold Completable that runs the remote-config work on the subscribeOn
                // scheduler and delivers its result on the observeOn one. Nothing subscribes here,
                // so no load starts until a consumer subscribes to loadCompletable.
                RemoteConfigOnSubscribe onSubscribe = new RemoteConfigOnSubscribe(remoteConfigManager);
                CompletableCreate created = new CompletableCreate(onSubscribe);
                Scheduler scheduler = k0.b.z.a.b;
                Objects.requireNonNull(scheduler, "scheduler is null");
                CompletableSubscribeOn subscribedOn = new CompletableSubscribeOn(created, scheduler);
                Scheduler observeScheduler = k0.b.t.b.a.a();
                remoteConfigManager.loadCompletable = new CompletableObserveOn(subscribedOn, observeScheduler);
                return;
            }
            // Reached only if context is null, which cannot happen after it was assigned above.
            throw new IllegalStateException(Context.class.toString() + " must be set");
        }
    }
}
