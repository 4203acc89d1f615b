package com.obmetra.wattandsea

import androidx.core.content.FileProvider
import com.obmetra.wattandsea.database.AppDatabase
import com.obmetra.wattandsea.database.AppDatabaseSingleton
import com.obmetra.wattandsea.managers.WattAndSeaManager
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/**
 * Robolectric keeps one class loader for all tests, so the app's singletons outlive the App
 * instance each test gets. This rule gives every test the state that a fresh start has.
 */
class AppTestRule : ExternalResource() {
    override fun before() {
        // Screens subscribe to the bus on a new thread; here at once, so no event is missed.
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication() as App
        // appPrefs caches the first App's Prefs in its lazy; point it at this App's.
        val prefsDelegate = Class.forName("com.obmetra.wattandsea.AppKt").getDeclaredField("appPrefs\$delegate")
        prefsDelegate.isAccessible = true
        val lazyPrefs = prefsDelegate.get(null)
        setStatic(lazyPrefs.javaClass.getDeclaredField("_value"), lazyPrefs, App.prefs)
        val database = AppDatabaseSingleton::class.java.getDeclaredField("instance")
        database.isAccessible = true
        (database.get(AppDatabaseSingleton) as AppDatabase?)?.close()
        setStatic(database, AppDatabaseSingleton, null)
        setStatic(WattAndSeaManager::class.java.getDeclaredField("isRunning"), null, false)
        // No servo or pump frame is fresh from an earlier test.
        for (frameTime in listOf("serFrameTime", "pumpFrameTime")) {
            setStatic(WattAndSeaManager::class.java.getDeclaredField(frameTime), null, Calendar.getInstance().apply { timeInMillis = 0 })
        }
        // FileProvider caches its roots, which are this test's folders, for the whole class loader.
        val fileProviderRoots = FileProvider::class.java.getDeclaredField("sCache")
        fileProviderRoots.isAccessible = true
        (fileProviderRoots.get(null) as HashMap<*, *>).clear()
        WattAndSeaSingleton.apply {
            isConnecting = false
            isConnected = false
            currentDevice = null
            converters.clear()
        }
        check(App.prefs != null && app.wattAndSeaManager != null)
    }

    override fun after() {
        (RuntimeEnvironment.getApplication() as App).wattAndSeaManager.stop()
        RxJavaPlugins.reset()
    }

    private fun setStatic(field: java.lang.reflect.Field, owner: Any?, value: Any?) {
        field.isAccessible = true
        field.set(owner, value)
    }
}
