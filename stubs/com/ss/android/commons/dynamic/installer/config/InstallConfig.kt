// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.commons.dynamic.installer.config

/**
 * The features the app declares at [com.ss.android.commons.dynamic.installer.DynamicInstaller.init]:
 * each feature is its own module plus the modules it depends on.
 */
class InstallConfig(private val features: MutableMap<String, FeatureConfig>) {
    fun feature(name: String): FeatureConfig = features.getOrPut(name) { FeatureConfig(name) }
}

class FeatureConfig(val name: String) {
    private val dependencies = LinkedHashSet<String>()

    fun addDependencies(names: List<String>) {
        synchronized(dependencies) { dependencies.addAll(names) }
    }

    /** The modules to install for this feature: its dependencies first, then itself. */
    fun moduleNames(): List<String> = synchronized(dependencies) { (dependencies + name).toList() }
}
