package com.dordador.joey.aidlset;

parcelable FpgaInfomation;
