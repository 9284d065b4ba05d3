package com.zenrovel.adcash.mediation.archive.unity;

public final class R {

    private R() {}
}
