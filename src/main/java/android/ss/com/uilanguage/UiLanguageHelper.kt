package android.ss.com.uilanguage

/**
 * Posted on the default EventBus once a new UI language is set, so that open pages redraw.
 */
class UiLanguageHelper
