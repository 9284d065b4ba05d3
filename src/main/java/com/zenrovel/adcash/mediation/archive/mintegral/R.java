package com.zenrovel.adcash.mediation.archive.mintegral;

public final class R {

    private R() {}
}
