/*
 * Stands in for the Lynx renderer's timings of one render (LynxPerfMetric); the stand-in renderer
 * measures only how long decoding the template and drawing the first screen took, in ms.
 */
package com.lynx.tasm

class LynxPerfMetric(val tasmBinaryDecode: Double?, val renderPage: Double?)
