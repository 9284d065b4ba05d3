package com.zenrovel.adcash.mediation.archive.lorrera;

public final class R {

    private R() {}
}
