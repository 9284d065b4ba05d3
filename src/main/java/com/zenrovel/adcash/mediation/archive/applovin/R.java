package com.zenrovel.adcash.mediation.archive.applovin;

public final class R {

    private R() {}
}
