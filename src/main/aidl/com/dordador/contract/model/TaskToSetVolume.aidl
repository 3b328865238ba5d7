package com.dordador.contract.model;

parcelable TaskToSetVolume;
