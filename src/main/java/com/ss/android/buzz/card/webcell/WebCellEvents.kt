/*
 * Each function is a one-line extension setter on one of three BuzzEvents event types, writing one
 * field: emid sets templateId, etag sets templateMd5, oUrl sets baseUrl, cost sets duration and
 * webcellLen sets htmlLength.
 */
package com.ss.android.buzz.card.webcell

import com.ss.android.buzz.event.BuzzEvents

// The web cell events' fields under the names the cell's holder sets them by.

fun BuzzEvents.WebcellWidgetWebviewCreateTime.emid(id: String) { templateId = id }

/**
 * Takes milliseconds as given; no unit change happens here.
 */
fun BuzzEvents.WebcellWidgetWebviewCreateTime.cost(millis: Long) { duration = millis }

fun BuzzEvents.WebcellWidgetDomReady.emid(id: String) { templateId = id }

/**
 * Accepts null, which passes straight into templateMd5.
 */
fun BuzzEvents.WebcellWidgetDomReady.etag(md5: String?) { templateMd5 = md5 }

fun BuzzEvents.WebcellWidgetDomReady.oUrl(url: String?) { baseUrl = url }

fun BuzzEvents.WebcellWidgetDomReady.cost(millis: Long) { duration = millis }

fun BuzzEvents.WebcellWidgetDomReady.webcellLen(length: Int) { htmlLength = length }

fun BuzzEvents.WebcellWidgetLoadUrlStart.emid(id: String) { templateId = id }

fun BuzzEvents.WebcellWidgetLoadUrlStart.etag(md5: String?) { templateMd5 = md5 }

fun BuzzEvents.WebcellWidgetLoadUrlStart.oUrl(url: String?) { baseUrl = url }

fun BuzzEvents.WebcellWidgetLoadUrlStart.webcellLen(length: Int) { htmlLength = length }
