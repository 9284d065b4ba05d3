package com.zenrovel.adcash.platform.library.printout;

public final class R {

    private R() {}
}
