/*
 * Checks under Robolectric that DalviraUtils gives empty strings for the user token and name
 * before anything is set, then returns the name, nickname and token passed to its setters.
 */
package com.dalvira.baselib.utils.dalvira;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DalviraUtilsTest {

    @Test
    public void userValuesReadBackWhatWasStored() {
        // An unset value must read back as an empty string, not null.
        assertEquals("", DalviraUtils.getUserToken());
        assertEquals("", DalviraUtils.getUserName());
        DalviraUtils.setUserName("li");
        DalviraUtils.setNickName("xiao li");
        DalviraUtils.setUserToken("t");
        assertEquals("li", DalviraUtils.getUserName());
        assertEquals("xiao li", DalviraUtils.getNickName());
        assertEquals("t", DalviraUtils.getUserToken());
    }
}
