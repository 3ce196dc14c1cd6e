/*
 * Holds shared integer event codes; only a test example is defined.
 */
package com.dalvira.baselib.eventbus;

public class EventCode {


    public static final int EVENT_TEST_EXAMPLE = 0x1001;

}
