/*
 * Pairs a variant id and weight with a typed value; fields are public, set by the constructor and
 * exposed by getters.
 */
package com.bytedance.experiment.model;

public class ExperimentVariant<T> {
    public String id;
    public double weight;
    public T value;

    public String getId() {
        return id;
    }

    public double getWeight() {
        return weight;
    }

    public T getValue() {
        return value;
    }

    public ExperimentVariant(String id, double weight, T value) {
        this.id = id;
        this.weight = weight;
        this.value = value;
    }
}
