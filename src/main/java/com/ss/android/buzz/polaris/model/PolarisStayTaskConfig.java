package com.ss.android.buzz.polaris.model;

/**
 * The page-stay task config the server sends under "ug_zplan_stay_task_config".
 */
public class PolarisStayTaskConfig {
}
