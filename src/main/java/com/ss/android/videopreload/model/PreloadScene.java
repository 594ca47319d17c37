/*
 * Gson-mapped scene: a scene name, a max_concurrent_count value and a list of PreloadStep tasks.
 * Only tasks is non-final. concurrentCount has no getter and is read through its public field.
 */
package com.ss.android.videopreload.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PreloadScene {

    @SerializedName("scene")
    public final String scene;

    @SerializedName("max_concurrent_count")
    public final int concurrentCount;

    @SerializedName("tasks")
    public List<PreloadStep> tasks;

    public final String getScene() {
        return this.scene;
    }

    public final List<PreloadStep> getTasks() {
        return this.tasks;
    }

    public PreloadScene(String scene, int concurrentCount, List<PreloadStep> list) {
        this.scene = scene;
        this.concurrentCount = concurrentCount;
        this.tasks = list;
    }
}
