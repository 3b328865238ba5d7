// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.joey.xycmd;

public class TempCommand {

    public String id;
}
