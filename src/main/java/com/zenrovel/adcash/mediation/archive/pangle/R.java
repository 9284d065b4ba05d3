package com.zenrovel.adcash.mediation.archive.pangle;

public final class R {

    private R() {}
}
