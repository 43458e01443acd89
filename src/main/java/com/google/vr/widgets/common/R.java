package com.google.vr.widgets.common;

public final class R {
  public static final class id {
    public static final int control_layout = 0x7f0a05fd;
    public static final int fullscreen_back_button;
    public static final int fullscreen_button;
    public static final int info_button;

    public static final int vr_mode_button = 0x7f0a10a5;

    public static final int vrwidget_inner_view = 0x7f0a10a6;

    static {
      fullscreen_back_button = 0x7f0a07b8;
      fullscreen_button = 0x7f0a07b9;
      info_button = 0x7f0a093c;
    }

    private id() {
    }
  }

  public static final class drawable {
    public static final int quantum_ic_cardboard_white_24 = 0x7f080619;
    public static final int quantum_ic_close_white_24 = 0x7f08061d;
    public static final int quantum_ic_fullscreen_white_24 = 0x7f080624;
    public static final int quantum_ic_info_white_24 = 0x7f080625;

    private drawable() {
    }
  }

  public static final class style {

    public static final int ControlButton = 0x7f140132;

    private style() {
    }
  }

  public static final class layout {
    public static final int ui_view_embed = 0x7f0d0473;

    private layout() {
    }
  }

  public static final class dimen {
    public static final int button_padding = 0x7f070068;

    private dimen() {
    }
  }

  private R() {
  }
}
