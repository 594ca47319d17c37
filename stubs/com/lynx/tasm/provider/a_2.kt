/*
 * Stands in for the Lynx renderer's template provider (loads a template's bytes by url), under the
 * obfuscated name the app's code uses; the renderer can't be had.
 */
package com.lynx.tasm.provider

abstract class a_2
