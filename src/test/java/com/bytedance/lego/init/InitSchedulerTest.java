/*
 * Builds an init graph by hand and checks which tasks an InitScheduler runs, and in what order,
 * for one period and one process. Marker nodes carry no InitTask and are named after a period with
 * _START or _END. Task nodes depend on markers or on each other through their preaction lists.
 * When run, a task node appends its name to ran and may then throw.
 */
package com.bytedance.lego.init;

import static org.junit.Assert.assertEquals;


import com.bytedance.lego.init.config.InitConfig;
import com.bytedance.lego.init.model.InitActionInfo;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.InitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitSchedulerTest {
    /**
     * Shared by every task of one test. JUnit makes a new instance per test, so each test starts
     * with an empty list, while both schedulers in the second test append to the same list.
     */
    private final List<String> ran = new ArrayList<>();
    private final Map<String, InitActionInfo> graph = new HashMap<>();

    private void marker(String name, String... preactions) {
        graph.put(name, new InitActionInfo(name, true, 0f, Arrays.asList("all"), Collections.<String>emptyList(),
                Arrays.asList(preactions), Arrays.asList(preactions), "init_shceduler_internal_task"));
    }

    private void task(final String name, String process, boolean enable, final boolean fail, String... preactions) {
        graph.put(name, new InitActionInfo(name, enable, 0f, Arrays.asList(process), Collections.<String>emptyList(),
                Arrays.asList(preactions), Arrays.asList(preactions), name, new InitTask() {
            @Override
            public void run() {
                ran.add(name);
                if (fail) {
                    // Thrown after the name is recorded, so Failing still shows up in ran.
                    throw new IllegalStateException(name);
                }
            }
        }));
    }

    @Test
    public void runsEachPeriodsTasksInGraphOrderForThisProcessOnly() {
        marker("APP_ONCREATE2SUPER_START");
        task("Failing", "all", true, true, "APP_ONCREATE2SUPER_START");
        task("AfterFailing", "main", true, false, "Failing");
        task("PushOnly", "push", true, false, "APP_ONCREATE2SUPER_START");
        task("Disabled", "all", false, false, "APP_ONCREATE2SUPER_START");
        marker("APP_ONCREATE2SUPER_END", "AfterFailing", "PushOnly", "Disabled");
        marker("MAIN_ONCREATE2SUPER_START", "APP_ONCREATE2SUPER_END");
        task("MainTask", "main", true, false, "MAIN_ONCREATE2SUPER_START");

        InitConfig config = new InitConfig.Builder(RuntimeEnvironment.getApplication(), true, "id.co.quavinia").a();
        InitScheduler scheduler = new InitScheduler(config, graph);

        scheduler.a(InitPeriod.APP_ONCREATE2SUPER);
        scheduler.b(InitPeriod.APP_ONCREATE2SUPER);
        // Only Failing and AfterFailing are expected here. PushOnly is for the push process,
        // Disabled is switched off, and AfterFailing still runs after the task it depends on
        // throws. MainTask waits for the next period.
        assertEquals(Arrays.asList("Failing", "AfterFailing"), ran);

        scheduler.a(InitPeriod.MAIN_ONCREATE2SUPER);
        assertEquals(Arrays.asList("Failing", "AfterFailing", "MainTask"), ran);
    }

    @Test
    public void aPrivateProcessNodeRunsOnlyInThatProcess() {
        marker("APP_ONCREATE2SUPER_START");
        task("PushFrontier", ":push", true, false, "APP_ONCREATE2SUPER_START");

        new InitScheduler(new InitConfig.Builder(RuntimeEnvironment.getApplication(), true, "id.co.quavinia").a(), graph)
                .a(InitPeriod.APP_ONCREATE2SUPER);
        assertEquals(Collections.emptyList(), ran);

        // The same graph under a config named id.co.quavinia:push: only now is PushFrontier, which
        // is listed for :push, expected to run.
        new InitScheduler(new InitConfig.Builder(RuntimeEnvironment.getApplication(), false, "id.co.quavinia:push").a(), graph)
                .a(InitPeriod.APP_ONCREATE2SUPER);
        assertEquals(Arrays.asList("PushFrontier"), ran);
    }
}
