/*
 * Two string constants used as parameter keys, each equal to its own name.
 */
package com.evvovo.xplayer.constants;

public interface IntentParams
{
    String INTENT_PARAM = "INTENT_PARAM";
    String ADVER_PARAM = "ADVER_PARAM";
}
