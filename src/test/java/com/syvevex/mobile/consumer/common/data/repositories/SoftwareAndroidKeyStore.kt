/*
 * Registers a JCA provider named AndroidKeyStore with two engines: a KeyStore and an AES
 * KeyGenerator. Both work on one in-memory alias-to-key map. The generator stores each key under
 * the alias from its KeyGenParameterSpec, and the store hands it back by that alias.
 * startSettingsKoin installs this provider first and then starts Koin with the settings,
 * environment and tools the encrypted settings depend on. That order lets the key exist before
 * anything reads settings.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.DispatcherProviderImpl
import com.syvevex.mobile.consumer.common.NativeEventBridge
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import kotlinx.serialization.json.Json
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric has no AndroidKeyStore. This installs a provider of that name whose keys are software
 * AES keys kept in memory, so MasterKeys can create its key from a KeyGenParameterSpec and Tink can
 * encrypt with it. Call before anything opens the encrypted settings.
 */
object SoftwareAndroidKeyStore {
    /**
     * This map is shared by AesGenerator and Store, and it lives as long as the object. install()
     * clears it, so each install starts with no keys.
     */
    private val keys = HashMap<String, Key>()

    fun install() {
        // Security outlives Robolectric's sandboxes: drop a provider another sandbox left behind.
        Security.removeProvider("AndroidKeyStore")
        keys.clear()
        // addProvider appends the provider at the end of the JCA list.
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "software AndroidKeyStore for tests") {
            init {
                // Overriding newInstance returns a fresh Store directly, so the JCA never has to
                // load the class by name.
                putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = Store()
                })
                // KeyGenerator.getInstance("AES", "AndroidKeyStore") reaches this service.
                putService(object : Service(this, "KeyGenerator", "AES", AesGenerator::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = AesGenerator()
                })
            }
        })
    }

    class AesGenerator : KeyGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // A spec of any other type fails this cast with a ClassCastException.
            spec = params as KeyGenParameterSpec
        }

        /**
         * Without a spec there is no alias to store under and no size, so this form of init is
         * refused.
         */
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")

        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")

        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(spec.keySize) }.generateKey().also { keys[spec.keystoreAlias] = it }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * The key object is kept exactly as given, under its alias.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Raw key bytes and certificate entries are refused, because the map only holds Key
         * objects.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * The aliases are copied first, so the enumeration does not change if the map changes
         * later.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * KeyStore.load must be called before a keystore can be used, so loading and storing
         * succeed and do nothing.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}

/** Installs the software keystore and starts Koin with what the settings and the environment need. */
fun startSettingsKoin() {
    // The provider must be installed before Koin builds anything that opens the encrypted
    // settings.
    SoftwareAndroidKeyStore.install()
    startKoin {
        modules(module {
            single<Context> { RuntimeEnvironment.getApplication() }
            // The "settings-test" file keeps these preferences apart from the ones other test
            // setups use.
            single<SharedPreferences> { get<Context>().getSharedPreferences("settings-test", Context.MODE_PRIVATE) }
            single { SettingsDelegate() }
            single { Json { ignoreUnknownKeys = true } }
            single { DispatcherProviderImpl() }
            single { NativeEventBridge() }
            single { CloudTools() }
            single<CommonEnvironmentRepository> { AndroidEnvironmentRepository() }
        })
    }
}
