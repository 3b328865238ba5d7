package com.dordador.joey.aidlset;

parcelable ThresholdRange;
