package com.bytedance.i18n.service

import kotlin.reflect.KClass

// The first implementation of the service type, from ServiceFactory.
fun <T : Any> Class<T>.loadFirst(): T = ServiceFactory.getService(this)

fun <T : Any> KClass<T>.loadFirst(): T = ServiceFactory.getService(java)

fun <T : Any> Class<T>.service(): T = ServiceFactory.getService(this)

// The first implementation of the service type, as a top-level call.
fun <T : Any> getService(type: Class<T>): T = ServiceFactory.getService(type)
