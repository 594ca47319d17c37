/*
 * Firebase JobDispatcher's Job, written here: the first commit holds part of this library, and
 * Maven Central does not serve it. The app calls some of the builder's members by their shrunk
 * names: b(int) is setLifetime (2 = forever), a(int) addConstraint (2 = any network, 4 = charging),
 * b(boolean) setRecurring and a(boolean) setReplaceCurrent.
 */
package com.firebase.jobdispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A job is its own JobParameters, so e() gives its tag.
 */
public class Job implements JobParameters {
    public final Class<? extends JobService> service;
    public final String tag;
    public final Trigger trigger;
    public final int lifetime;
    public final List<Integer> constraints;
    public final boolean recurring;
    public final boolean replaceCurrent;

    /**
     * The values are fixed at build time.
     */
    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        trigger = builder.trigger;
        lifetime = builder.lifetime;
        constraints = builder.constraints;
        recurring = builder.recurring;
        replaceCurrent = builder.replaceCurrent;
    }

    @Override
    public String e() {
        return tag;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private Trigger trigger;
        /**
         * The lifetime is 1 unless b(int) is called.
         */
        private int lifetime = 1;
        private final List<Integer> constraints = new ArrayList<>();
        private boolean recurring;
        private boolean replaceCurrent;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /**
         * Methods with the same name are chosen by argument type, so b(2) sets the lifetime while
         * b(true) sets recurring.
         */
        public Builder b(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        /**
         * Each call adds one more constraint; repeated values are kept.
         */
        public Builder a(int constraint) {
            constraints.add(constraint);
            return this;
        }

        public Builder b(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder a(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Job build() {
            // Only the service and tag are required; a job without a trigger builds with a null
            // trigger.
            if (service == null || tag == null) {
                throw new IllegalStateException("a job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
