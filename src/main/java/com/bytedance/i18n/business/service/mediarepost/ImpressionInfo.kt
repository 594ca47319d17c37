/*
 * Holds an id, a timestamp and an impression id, all read-only.
 */
package com.bytedance.i18n.business.service.mediarepost

class ImpressionInfo(val sourceId :Long,val timestamp : Long,val impr_id : String)
