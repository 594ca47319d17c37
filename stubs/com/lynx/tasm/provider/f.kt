/*
 * Stands in for the Lynx renderer's resource provider (images, fonts... a template asks for), under
 * the obfuscated name the app's code uses; the renderer can't be had.
 */
package com.lynx.tasm.provider

abstract class f
