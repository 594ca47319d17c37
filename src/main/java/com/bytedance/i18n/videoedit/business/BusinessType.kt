/*
 * An empty abstract base with no members; subclasses are passed to editor setup and support
 * checks.
 */
package com.bytedance.i18n.videoedit.business

abstract class BusinessType
