package com.cyveno.common.utils;

import com.miterel.driver.mylib.util.TRTSLog;

/**
 * The shared library's name for TRTSLog: the same debug switch and e(String).
 */
public class ProjectLog extends TRTSLog {
}
