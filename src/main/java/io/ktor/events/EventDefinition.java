/*
 * One class implements several unrelated callback interfaces: Crashlytics settings parsing, a
 * no-op log store and event logger, Gson collection factories, a SessionManager provider, a JCA
 * engine factory and measurement flag readers. The integer id set at construction picks the
 * behaviour in construct, getInstance and zza. The two extra constructors fix the id at 26 and 20
 * and keep nothing from their arguments. No method shares state with another besides that id.
 */
package io.ktor.events;

import android.os.Bundle;
import android.util.Log;

import androidx.media3.extractor.mp4.BoxParser$StriData;

import coil.util._GifUtils;

import com.google.android.gms.dynamite.zzn;
import com.google.android.gms.internal.measurement.zzpb;
import com.google.android.gms.internal.measurement.zzpd;
import com.google.android.gms.internal.measurement.zzph;
import com.google.android.gms.internal.measurement.zzpi;
import com.google.android.gms.internal.measurement.zzpj;
import com.google.android.gms.internal.measurement.zzqo;
import com.google.android.gms.internal.measurement.zzqq;
import com.google.android.gms.measurement.internal.zzge;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.crypto.tink.subtle.EngineWrapper;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.metadata.FileLogStore;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.google.firebase.perf.session.SessionManager;
import com.google.gson.internal.ObjectConstructor;

import io.ktor.util.date.Month$Companion;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.inject.Provider;

import okhttp3.Request$Builder;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventDefinition implements zzge, EngineWrapper, AnalyticsEventLogger, FileLogStore, SettingsJsonTransform, Provider, ObjectConstructor {
    public static EventDefinition INSTANCE;
    public static EventDefinition singleton;
    public final int $r8$classId;

    public EventDefinition(int classId) {
        this.$r8$classId = classId;
    }

    @Override // com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform
    public Settings buildFromJson(Month$Companion companion, JSONObject json) throws JSONException {
        json.optInt("settings_version", 0);
        // Missing keys fall back to defaults: 3600 s cache, 10 uploads per minute, backoff base
        // 1.2 and a 60 s backoff step.
        int cacheDuration = json.optInt("cache_duration", 3600);
        double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        // Without a "session" object, an empty JSONObject is parsed, so the event limit falls back
        // to 8.
        zzn sessionData = json.has("session") ? new zzn(json.getJSONObject("session").optInt("max_custom_exception_events", 8), 2) : new zzn(new JSONObject().optInt("max_custom_exception_events", 8), 2);
        // Unlike the other keys, "features" has no fallback: getJSONObject throws JSONException
        // when it is missing.
        JSONObject features = json.getJSONObject("features");
        // Defaults turn report collection on and ANR and build-id collection off.
        BoxParser$StriData featureFlags = new BoxParser$StriData(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        // Expiry is expires_at when present, otherwise now plus the cache duration in ms; the 3600
        // s default gives 3,600,000 ms, one hour ahead. The 1000L keeps the multiplication in long
        // arithmetic.
        return new Settings(json.has("expires_at") ? json.optLong("expires_at") : (cacheDuration * 1000L) + System.currentTimeMillis(), sessionData, featureFlags, uploadRate, backoffBase, backoffStepSeconds);
    }

    @Override // com.google.firebase.crashlytics.internal.metadata.FileLogStore
    public void closeLogFile() {
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        // Id 21 yields a TreeSet, id 22 an ArrayList, and any other id a TreeMap.
        int i = this.$r8$classId;
        if (i == 21) {
            return new TreeSet();
        }
        if (i != 22) {
            return new TreeMap();
        }
        return new ArrayList();
    }

    @Override // javax.inject.Provider
    public Object get() {
        SessionManager instance = SessionManager.getInstance();
        _GifUtils.checkNotNullFromProvides(instance);
        return instance;
    }

    @Override // com.google.crypto.tink.subtle.EngineWrapper
    public Object getInstance(String algorithm, java.security.Provider provider) throws NoSuchAlgorithmException {
        // Id 13 creates a KeyAgreement and every other id a Mac; a null provider means the default
        // JCA provider lookup is used.
        if (this.$r8$classId != 13) {
            return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
        }
        return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
    }

    @Override // com.google.firebase.crashlytics.internal.metadata.FileLogStore
    public String getLogAsString() {
        // No log is kept, so there is never content to return.
        return null;
    }

    @Override // com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
    public void logEvent(Bundle bundle) {
        // The bundle is always dropped; a note is written only when debug level (3) logging is
        // enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override // com.google.firebase.crashlytics.internal.metadata.FileLogStore
    public void writeToLog(String message, long timestamp) {
    }

    /**
     * The coordinates are not stored; only id 26 is kept.
     */
    public EventDefinition(float x, float y) {
        this.$r8$classId = 26;
    }

    /**
     * The builder is not stored; only id 20 is kept.
     */
    public EventDefinition(Request$Builder builder) {
        this.$r8$classId = 20;
    }

    // Each case reads zzgi.zzbs first so the flag registry is initialized before the value is read.
    @Override // com.google.android.gms.measurement.internal.zzge
    public Object zza() {
        // Ids 1 to 10 each return one measurement flag: id 1 from zzqq after touching zzqo, ids 2
        // to 10 from zzpd after touching zzpb. Any other id returns a boolean flag from zzpj.
        switch (this.$r8$classId) {
            case 1: {
                List keys = zzgi.zzbs;
                zzqo.zza.get();
                // Long flags are narrowed with an int cast, which keeps only the low 32 bits; ids
                // 2, 8 and 9 do the same.
                return Integer.valueOf((int) ((Long) zzqq.zzd.zzb()).longValue());
            }
            case 2: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return Integer.valueOf((int) ((Long) zzpd.zzs.zzb()).longValue());
            }
            case 3: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return (Long) zzpd.zzaa.zzb();
            }
            case 4: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return (String) zzpd.zzf.zzb();
            }
            case 5: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return (String) zzpd.zzZ.zzb();
            }
            case 6: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return (Long) zzpd.zzi.zzb();
            }
            case 7: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return (String) zzpd.zzj.zzb();
            }
            case 8: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return Integer.valueOf((int) ((Long) zzpd.zzag.zzb()).longValue());
            }
            case 9: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return Integer.valueOf((int) ((Long) zzpd.zzU.zzb()).longValue());
            }
            case 10: {
                List keys = zzgi.zzbs;
                zzpb.zza.get();
                return (Boolean) zzpd.zzc.zzb();
            }
            default: {
                List keys = zzgi.zzbs;
                // The default branch reads the zzph holder's instance as a zzpi before it reads
                // the zzpj flag.
                zzpi instance = (zzpi) zzph.zza.zzb.instance;
                return (Boolean) zzpj.zzb.zzb();
            }
        }
    }
}
