/*
 * Plain mutable holder pairing an integer code with a label string and a value string, all exposed
 * as public fields.
 */
package com.welvelix.common.data;

public final class DataRecord {

    public int code;
    public String label;
    public String value;

    public DataRecord() {
    }

    public DataRecord(int code, String label, String value) {
        this.code = code;
        this.label = label;
        this.value = value;
    }
}
