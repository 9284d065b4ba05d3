package com.zenrovel.adcash.platform.library;

public final class R {

    private R() {}
}
