/*
 * Holds one activity result and its callback until RetainedStateActivity dispatches it on resume.
 */
package com.welvelix.common;

import android.content.Intent;

final class PendingResult
{
    ResultCallback listener;
    int requestCode;
    int resultCode;
    Intent data;
}
