/*
 * Builds a Context whose resources use the language currently applied through LanguageUtils. wrap
 * first creates a configuration context with that locale, then wraps it in an AppCompat
 * ContextThemeWrapper. That wrapper replaces any override configuration passed to it later with
 * its own configuration, so the locale from the first step is kept.
 */
package com.fennodor.wanyouwifi.utils

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.appcompat.view.ContextThemeWrapper
import com.blankj.utilcode.util.LanguageUtils
import java.util.Locale

object MultiLanguageUtil {
    fun wrap(context: Context): Context {
        val applied: Context = createLocaleContext(context)
        return configAppcompatLanguage(applied)
    }

    fun getAppliedLocale(): Locale {
        return LanguageUtils.getAppliedLanguage()
    }

    fun createLocaleContext(context: Context): Context {
        val current = getAppliedLocale()
        val config = context.resources.configuration
        config.setLocale(current)
        // The list holds only the applied locale, so resources are resolved against that one
        // language.
        config.setLocales(LocaleList(current))
        return context.createConfigurationContext(config)
    }

    // 用 base context 的配置覆盖传入的 overrideConfiguration，保留其中已设置的 locale
    private fun configAppcompatLanguage(base: Context): Context {
        // Read once here, so every later override is replaced with this same configuration, locale
        // included.
        val forcedConfig = base.resources.configuration
        return object : androidx.appcompat.view.ContextThemeWrapper(base, androidx.appcompat.R.style.Theme_AppCompat_Empty) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                if (overrideConfiguration != null) {
                    // setTo copies all of forcedConfig over the caller's values; a null override
                    // is passed on unchanged.
                    overrideConfiguration.setTo(forcedConfig)
                }
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        }
    }
}
