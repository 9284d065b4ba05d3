/*
 * Checks RemoteConfig against values stored in the configPrefs-v2 shared preferences under a unit
 * id. The values are a JSON object whose configs map holds every value as a string. Values written
 * before RemoteConfig is built are read back by the typed getters. Each getter returns the given
 * default for a missing key or for a value that does not parse as its type.
 */
package com.zenvitec.lib.config

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @Test
    fun failedFetchKeepsTheLocalValuesAndTheTypedGettersReadThem() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("configPrefs-v2", Context.MODE_PRIVATE).edit()
            .putString("unit-1", """{"configs":{"title":"hello","count":"42","ratio":"0.25","enabled":"true","broken":"12.5"}}""")
            .commit()
        val remoteConfig = RemoteConfig(context, ConfigParams.Builder("app-1").unitId("unit-1").build())

        // Nothing has been fetched yet, so an update is needed.
        assertTrue(remoteConfig.isUpdateRequired())
        // The config server is not reachable here: the update fails and the stored values stay.
        assertTrue(runCatching { remoteConfig.update().blockingAwait() }.isFailure)
        assertTrue(runCatching { remoteConfig.fetchConfigs().blockingGet() }.isFailure)
        // Both calls failed, so an update is still required.
        assertTrue(remoteConfig.isUpdateRequired())

        assertEquals("hello", remoteConfig.getString("title", "none"))
        assertEquals("none", remoteConfig.getString("missing", "none"))
        assertEquals(42L, remoteConfig.getLong("count", 0L))
        // 12.5 is not a whole number, so getLong returns the default 7.
        assertEquals(7L, remoteConfig.getLong("broken", 7L))
        // The string 0.25 parses as a double; a delta of 0.0 asks for an exact match.
        assertEquals(0.25, remoteConfig.getDouble("ratio", 1.0), 0.0)
        assertTrue(remoteConfig.getBoolean("enabled", false))
    }

    @Test
    fun builderWithoutUnitFallsBackToTheDefaultUnit() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("configPrefs-v2", Context.MODE_PRIVATE).edit()
            .putString(ConfigParams.DEFAULT_UNIT_ID, """{"configs":{"title":"default"}}""")
            .commit()
        // No unitId is set on the builder, so values are read from under
        // ConfigParams.DEFAULT_UNIT_ID.
        val remoteConfig = RemoteConfig(context, ConfigParams.Builder("app-1").build())
        assertEquals("default", remoteConfig.getString("title", "none"))
    }
}
