package com.jalvovel.newscenter.export;

public final class R {

    private R() {
    }

}
