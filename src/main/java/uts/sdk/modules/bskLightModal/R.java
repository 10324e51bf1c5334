package uts.sdk.modules.bskLightModal;

public final class R {
    private R() {
    }

}
