package com.zenrovel.adcash.mediation.archive.vungle;

public final class R {

    private R() {}
}
