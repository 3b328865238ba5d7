package com.dordador.contract.model;

parcelable TaskToKeepScreenOn;
