/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): the answer of a template request, the
 * template or a failure code.
 */
package com.bytedance.sdk.bdlynx.template

import com.bytedance.sdk.bdlynx.template.provider.core.TemplateBundle

abstract class TemplateCallback {
    abstract fun onSuccess(template: TemplateBundle)

    abstract fun onFail(code: Int)
}
