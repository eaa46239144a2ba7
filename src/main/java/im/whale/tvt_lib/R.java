package im.whale.tvt_lib;

public final class R {
  private R() { }
}
