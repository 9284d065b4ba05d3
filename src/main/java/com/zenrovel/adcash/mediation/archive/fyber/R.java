package com.zenrovel.adcash.mediation.archive.fyber;

public final class R {

    private R() {}
}
