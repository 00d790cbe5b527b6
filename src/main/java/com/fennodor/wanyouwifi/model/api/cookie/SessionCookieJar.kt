/*
 * In-memory OkHttp cookie jar: cookiesStore is its only state, filled by saveFromResponse and
 * returned by loadForRequest, and it lasts only as long as the jar instance.
 */
package com.fennodor.wanyouwifi.model.api.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class SessionCookieJar : CookieJar {
    private val pathLogin = "login"
    private val pathRegister = "register"
    private val cookiesStore: MutableList<Cookie> = java.util.ArrayList()
    private val whiteList: List<String> = listOf(pathLogin, pathRegister)
    private fun checkAllCookies() {
        for (cookie in cookiesStore) {
            if (isCookieExpired(cookie)) cookiesStore.remove(cookie)
        }
    }

    /**
     * expiresAt is in epoch milliseconds, so a cookie counts as expired once that time is before
     * the current clock.
     */
    private fun isCookieExpired(cookie: Cookie): Boolean {
        return cookie.expiresAt < System.currentTimeMillis()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return if (!url.encodedPath.startsWith(pathLogin)) cookiesStore else java.util.ArrayList()
    }

    /**
     * Expired cookies are pruned before new ones are appended; a cookie with the same name is
     * added again rather than replaced.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        whiteList.firstNotNullOf {
            if (url.encodedPath.startsWith(it)) {
                checkAllCookies()
                cookiesStore.addAll(cookies)
            }
        }

    }
}
