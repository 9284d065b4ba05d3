package com.zenrovel.adcash.mediation.archive.cauly;

public final class R {

    private R() {}
}
