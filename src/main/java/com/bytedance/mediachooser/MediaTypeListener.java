/*
 * Single callback that receives the chosen MediaChooserType.
 */
package com.bytedance.mediachooser;

public interface MediaTypeListener {
    void onChooserTypeSelected(MediaChooserType type);
    //选择类型
}
