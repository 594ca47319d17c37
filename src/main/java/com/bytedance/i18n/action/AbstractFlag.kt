/*
 * Base class for flag types, holding an enabled switch that defaults to false.
 */
package com.bytedance.i18n.action

abstract class AbstractFlag(val enabled: Boolean = false)
