// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.joey.ledset;

import com.dordador.joey.aidlset.FpgaInfomation;

import java.util.ArrayList;
import java.util.List;

public class NetAndFpga {

    public ArrayList<FpgaInfomation> getFpgaInfomation(List<FpgaInfomation> cardsInfo) {
        return new ArrayList<>(cardsInfo);
    }
}
