package im.whale.mango.p2p;

public final class R {
    private R() {
    }
}
