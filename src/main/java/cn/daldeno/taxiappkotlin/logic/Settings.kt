/*
 * Holds the app's settings as delegated properties over a private SharedPreferences file named
 * "settings", so values outlive a restart. Each property's Kotlin name is its key: setting company
 * to "X" writes the string "X" under the key "company". A key that was never written reads back as
 * the property's default. cardId is the only setting that is read from Dordador instead of being
 * stored.
 */
package cn.daldeno.taxiappkotlin.logic

import android.content.Context
import android.content.SharedPreferences
import cn.daldeno.taxiappkotlin.TaxiApp
import cn.daldeno.taxiappkotlin.dordadorUtil.Dordador
import cn.daldeno.taxiappkotlin.logic.enumType.CompanyType
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's settings, kept in SharedPreferences so that they survive a restart.
 */
object Settings {
    /**
     * Looked up on every access, so TaxiApp.instance() must be ready before any setting is read or
     * written.
     */
    private val preferences: SharedPreferences
        get() = TaxiApp.instance().getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** The LED card's id, read from the card system's file. */
    val cardId: String
        get() = Dordador.getCardId()

    var appToken by StringSetting("")
    var taxiInfo by StringSetting("")
    var screenSizeX by IntSetting(0)
    var screenSizeY by IntSetting(0)
    var company by StringSetting(CompanyType.DORDADOR.name)
    var downloadUrl by StringSetting("")
    var registerToken by StringSetting("")
    var taxiServiceUrl by StringSetting("")
    var logServiceUrl by StringSetting("")
    var accountId by StringSetting("")
    var taxiBaseUrl by StringSetting("http://fleet-server.example:2346/")

    private class StringSetting(val default: String) : ReadWriteProperty<Settings, String> {
        // The elvis operator covers getString returning null, so a read never yields null.
        override fun getValue(thisRef: Settings, property: KProperty<*>): String =
            preferences.getString(property.name, default) ?: default

        // apply() changes the in-memory value at once and writes it to disk in the background.
        override fun setValue(thisRef: Settings, property: KProperty<*>, value: String) =
            preferences.edit().putString(property.name, value).apply()
    }

    private class IntSetting(val default: Int) : ReadWriteProperty<Settings, Int> {
        override fun getValue(thisRef: Settings, property: KProperty<*>): Int =
            preferences.getInt(property.name, default)

        override fun setValue(thisRef: Settings, property: KProperty<*>, value: Int) =
            preferences.edit().putInt(property.name, value).apply()
    }
}
