// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.joey.uart;

import com.dordador.joey.aidlset.FpgaInfomation;

import java.util.ArrayList;
import java.util.List;

public class SerialUart {

    private static final SerialUart instance = new SerialUart();

    private final List<FpgaInfomation> cardsInfo = new ArrayList<>();

    public static SerialUart getInstance() {
        return instance;
    }

    /** Mutable: whoever runs the stand-in adds the receiving cards here. */
    public List<FpgaInfomation> getCardsInfo() {
        return cardsInfo;
    }
}
