package com.zenrovel.adcash.platform.provider.mezzo;

public final class R {

    private R() {
    }
}
