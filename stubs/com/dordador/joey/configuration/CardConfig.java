// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.joey.configuration;

public class CardConfig {

    private static boolean recovery;

    public static boolean setRecovery(boolean recovery) {
        CardConfig.recovery = recovery;
        return true;
    }
}
