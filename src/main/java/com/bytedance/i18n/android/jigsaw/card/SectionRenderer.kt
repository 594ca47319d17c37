package com.bytedance.i18n.android.jigsaw.card

/**
 * How a section gets its view: a DefaultSectionRenderer inflates the section's layoutId, a
 * SectionView hands over a view made beforehand.
 */
abstract class SectionRenderer

class DefaultSectionRenderer : SectionRenderer()
