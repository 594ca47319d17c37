/*
 * Maps each AlbumMediaType ordinal to a case number for switch statements: VIDEO to 1, IMAGE to 2.
 * Any other constant keeps the array default of 0.
 */
package com.ss.android.buzz.photoviewer;

import com.ss.android.buzz.profile.album.AlbumMediaType;

public final class AlbumMediaTypeSwitchMap {
    public static final int[] $SwitchMap$com$ss$android$buzz$profile$album$AlbumMediaType = new int[AlbumMediaType.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$profile$album$AlbumMediaType[AlbumMediaType.VIDEO.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$profile$album$AlbumMediaType[AlbumMediaType.IMAGE.ordinal()] = 2;
    }
}
