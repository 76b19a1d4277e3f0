/*
 * Holds eight plain string fields. Any of them may be null, and FeedbackSender posts a null field
 * as an empty value.
 */
package com.welvelix.common;

/**
 * The fields of one feedback message, as FeedbackSender posts them.
 */
public final class FeedbackData {
    public String appName;
    public String appVersion;
    public String content;
    public String email;
    public String userName;
    public String region;
    public String model;
    public String osVersion;
}
