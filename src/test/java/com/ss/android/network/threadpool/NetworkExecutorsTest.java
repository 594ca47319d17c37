/*
 * Checks how the shared IO pool applies a ThreadPoolConfig.
 */
package com.ss.android.network.threadpool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetworkExecutorsTest {
    @Test
    public void aConfigResizesThePoolAndNullKeepsIt() {
        NetworkExecutors.Pool pool = NetworkExecutors.getIoExecutor();
        pool.setConfig(new ThreadPoolConfig() {
            @Override
            public int getCorePoolSize() {
                return 9;
            }

            @Override
            public int getMaxPoolSize() {
                return 3;
            }
        });
        // A core size of 9 above a maximum of 3 is expected to end as 3 for both sizes.
        assertEquals(3, pool.getCorePoolSize());
        assertEquals(3, pool.getMaximumPoolSize());

        // A null config leaves the sizes from the last config in place.
        pool.setConfig(null);
        assertEquals(3, pool.getCorePoolSize());
    }
}
