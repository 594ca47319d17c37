package com.ss.android.utils.context

import androidx.appcompat.app.AppCompatActivity

/**
 * A part of the app that follows the user's state: start-up, login and logout, the main page,
 * foreground and background, the chosen language. Contexts registered under this interface are
 * told each change, highest priority first, by UserContextManager. A context written with the
 * on* callbacks gets login, logout and the main page through the dispatch methods below.
 */
interface IUserContext {
    val priority: Priority

    // A context written with the on* callbacks has nothing to do at start, in the foreground or
    // in the background, and hears the chosen language through onLocaleChanged.
    fun dispatchInit() {
    }

    fun dispatchLogin(userId: Long) {
        onLogin()
        onUserIdChanged(userId)
    }

    fun dispatchLogout() {
        onLogout()
    }

    fun dispatchMainActivityCreated(activity: AppCompatActivity?) {
        attachActivity(activity)
    }

    fun dispatchForeground(enterPage: String, enterFrom: String) {
    }

    fun dispatchBackground(leavePage: String) {
    }

    fun dispatchLanguageSelected(locale: LanguageStringModel) {
        onLocaleChanged(locale)
    }

    // Callbacks of the other form; a context overrides those it needs.
    fun onLogin() {
    }

    fun onUserIdChanged(userId: Long) {
    }

    fun onLogout() {
    }

    fun attachActivity(activity: AppCompatActivity?) {
    }

    fun onLocaleChanged(locale: LanguageStringModel) {
    }

    fun onCountryChanged(countryCode: String) {
    }

    fun onLanguageChanged(preLang: String, currentLang: String) {
    }

    enum class Priority(val value: Int) {
        NORMAL(0),
        PROXY(1)
    }

    enum class Task {
        Init,
        Login,
        Logout,
        MainCreated,
        Foreground,
        Background,
        LanguageSelected
    }

    enum class DispatchState {
        Success,
        Fail
    }

    /**
     * A change waiting to be told to the contexts, with its data (the user id of a login, the page
     * of a foreground or background change, the chosen language).
     */
    class PendingTask(val task: Task, val data: Any?)
}
