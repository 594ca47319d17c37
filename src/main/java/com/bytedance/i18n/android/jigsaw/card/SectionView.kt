/*
 * Lets a section use an already built view in place of inflating its layoutId.
 */
package com.bytedance.i18n.android.jigsaw.card

import android.view.View

class SectionView constructor(val view: View) : SectionRenderer( )
