// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.joey.application;

public class MyLog {

    public static void i(String msg) {
        System.out.println(msg);
    }
}
