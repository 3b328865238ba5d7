package com.dordador.contract.model;

parcelable TaskToSetBrightness;
