// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
// No concrete commands exist here, so Jackson cannot read any JSON as a CommandBase.
package com.dordador.joey.xycmd;

import com.dordador.joey.application.MyApp;

public abstract class CommandBase {

    public abstract String execute(MyApp app);
}
