package com.zenrovel.adcash.mediation.archive.fan;

public final class R {

    private R() {}
}
