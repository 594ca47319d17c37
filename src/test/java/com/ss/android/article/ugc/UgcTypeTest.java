/*
 * Checks the lookup and category helpers on UgcType constants in plain JUnit, with no Android
 * runtime. findByPublishType maps a publish type string to a constant, and the category checks,
 * the preview-delete flag and the entrance-tab string are asserted per constant.
 */
package com.ss.android.article.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UgcTypeTest {
    @Test
    public void findByPublishTypeReturnsFirstDeclaredMatchOrNull() {
        // The lookup returns REPOST rather than REPOST_WITH_COMMENT, so the earlier declared
        // constant wins for a shared string.
        assertEquals(UgcType.REPOST, UgcType.Companion.findByPublishType("repost"));
        // The string "album" maps to VIDEO_GALLERY, whose constant name differs from its publish
        // type.
        assertEquals(UgcType.VIDEO_GALLERY, UgcType.Companion.findByPublishType("album"));
        // An unknown string yields null rather than a default constant.
        assertNull(UgcType.Companion.findByPublishType("camera"));
    }

    @Test
    public void categoriesFollowPublishType() {
        assertTrue(UgcType.NEARBY_POST_POETRY.isImageType());
        assertFalse(UgcType.VIDEO_GALLERY.isImageType());
        assertTrue(UgcType.VE_VIDEO_SHOOT.isVideoType());
        assertTrue(UgcType.IMAGE_GALLERY.isOldUgcFormMediaChoose());
        // A camera shot picture is not treated as the old media-choose form, unlike the gallery
        // picker above.
        assertFalse(UgcType.VE_PICTURE_SHOOT.isOldUgcFormMediaChoose());
        assertTrue(UgcType.VE_TEMPLATE_VIDEO.isTemplateType());
        // REPOST_WITH_COMMENT shares "repost" with REPOST.
        assertTrue(UgcType.REPOST_WITH_COMMENT.isRepost());
        assertTrue(UgcType.REPOST_WITHOUT_TEXT.isRepost());
        assertFalse(UgcType.ARTICLE_EDIT.isRepost());
    }

    @Test
    public void previewDeleteIsOffForVideoAndTemplateTypes() {
        assertFalse(UgcType.VE_VIDEO_SHOOT.enablePreviewDelete());
        assertFalse(UgcType.VIDEO_GALLERY.enablePreviewDelete());
        assertFalse(UgcType.VE_TEMPLATE_VIDEO.enablePreviewDelete());
        // The image gallery keeps preview delete, in contrast with the three video and template
        // types above.
        assertTrue(UgcType.IMAGE_GALLERY.enablePreviewDelete());
    }

    @Test
    public void entranceTabMapsByConstantAndUnlistedGiveNone() {
        assertEquals("photo", UgcType.VE_PICTURE_SHOOT.toEntranceTab());
        assertEquals("video", UgcType.VIDEO_GALLERY.toEntranceTab());
        assertEquals("mv", UgcType.VE_TEMPLATE_VIDEO.toEntranceTab());
        assertEquals("text", UgcType.WORD_WITH_PIC.toEntranceTab());
        // Constants without a tab mapping give the string "none", not null; REPOST and LIVE are
        // two such.
        assertEquals("none", UgcType.REPOST.toEntranceTab());
        assertEquals("none", UgcType.LIVE.toEntranceTab());
    }
}
