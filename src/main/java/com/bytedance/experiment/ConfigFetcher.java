/*
 * Returns the raw response text for an endpoint; ExperimentClient parses it as JSON.
 */
package com.bytedance.experiment;

public interface ConfigFetcher {
    String fetch(String endpoint);
}
