package com.zenrovel.adcash.mediation.archive.adfit;

public final class R {

    private R() {}
}
