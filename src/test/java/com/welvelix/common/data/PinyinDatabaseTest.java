/*
 * lookup must split the mixed input into four records. Joining value for code 2 and label
 * otherwise must give the Latin key asserted below.
 */
package com.welvelix.common.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;

public class PinyinDatabaseTest {
    @Test
    public void hanCharactersGiveLatinSortKey() {
        ArrayList tokens = PinyinDatabase.getInstance().lookup("QQ微信 2");
        StringBuilder key = new StringBuilder();
        for (Object o : tokens) {
            DataRecord r = (DataRecord) o;
            key.append(r.code == 2 ? r.value : r.label);
        }
        assertEquals(4, tokens.size());
        assertEquals("QQweixin 2", key.toString());
    }
}
