/*
 * Holds one experiment definition: a name, a ratio, an implementation label, a key list and typed
 * variants, all public and mutable, with plain getters.
 */
package com.bytedance.experiment.model;

public class ExperimentConfig<T> {
    public String name;
    public double ratio;
    public ExperimentVariant<T>[] variants;
    public String implementation;
    public String[] keys;

    public String getName() {
        return name;
    }

    public double getRatio() {
        return ratio;
    }

    public ExperimentVariant<T>[] getVariants() {
        return variants;
    }

    public String getImplementation() {
        return implementation;
    }

    public String[] getKeys() {
        return keys;
    }

    /**
     * Variants come last as varargs so callers can list them inline; both arrays are stored as
     * given, not copied.
     */
    public ExperimentConfig(
            String name,
            double ratio,
            String implementation,
            String[] keys,
            ExperimentVariant<T>... variants) {
        this.name = name;
        this.ratio = ratio;
        this.implementation = implementation;
        this.keys = keys;
        this.variants = variants;
    }
}
