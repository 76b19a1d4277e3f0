/*
 * Converts text into a list of DataRecord tokens using pinyin4j, through one shared instance whose
 * output format is fixed at construction. lookup walks the text once. It buffers characters that
 * have no pinyin and flushes that buffer as a single record whenever a Han character arrives or
 * the text ends. Both methods are synchronized, so lookups from several threads run one at a time
 * over the shared format.
 */
package com.welvelix.common.data;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a text into tokens: each Han character becomes a record of code PINYIN with its pinyin
 * (no tone) as value, each run of other characters a record of code TEXT with the run as label.
 */
public final class PinyinDatabase {
    public static final int TEXT = 1;
    public static final int PINYIN = 2;

    private static PinyinDatabase instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinDatabase() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 comes out as lv, lowercase and without a tone mark.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinDatabase getInstance() {
        if (instance == null) {
            instance = new PinyinDatabase();
        }
        return instance;
    }

    public synchronized ArrayList lookup(String text) {
        ArrayList<DataRecord> records = new ArrayList<DataRecord>();
        StringBuilder run = new StringBuilder();
        // Example: "ab中c" gives TEXT "ab", then PINYIN "中" with value zhong, then TEXT "c". Empty
        // text gives an empty list.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // pinyin4j returns null for characters that are not Han, and an empty array is handled
            // the same way.
            if (pinyin == null || pinyin.length == 0) {
                run.append(c);
                continue;
            }
            // Flushing the pending run first keeps the records in the text's order.
            if (run.length() > 0) {
                records.add(new DataRecord(TEXT, run.toString(), null));
                run.setLength(0);
            }
            // For a character with several readings, only the first one in the array is kept.
            records.add(new DataRecord(PINYIN, String.valueOf(c), pinyin[0]));
        }
        // Flushes a run that ends the text without a Han character after it.
        if (run.length() > 0) {
            records.add(new DataRecord(TEXT, run.toString(), null));
        }
        return records;
    }
}
