package com.google.vr.widgets.video;

public final class R {
  public static final class id {
    public static final int back_button = 0x7f0a0182;

    public static final int control_layout = 0x7f0a05fd;

    public static final int divider = 0x7f0a065a;
    public static final int fullscreen_back_button;
    public static final int fullscreen_button;
    public static final int info_button;
    public static final int transition_bottom_frame;
    public static final int transition_frame;
    public static final int transition_icon;
    public static final int transition_question_text;
    public static final int transition_switch_action;
    public static final int transition_text;
    public static final int transition_top_frame;
    public static final int ui_alignment_marker;
    public static final int ui_back_button;

    public static final int ui_settings_button = 0x7f0a1059;

    public static final int vr_mode_button = 0x7f0a10a5;

    public static final int vrwidget_inner_view = 0x7f0a10a6;

    static {
      fullscreen_back_button = 0x7f0a07b8;
      fullscreen_button = 0x7f0a07b9;
      info_button = 0x7f0a093c;
      transition_bottom_frame = 0x7f0a101c;
      transition_frame = 0x7f0a101e;
      transition_icon = 0x7f0a101f;
      transition_question_text = 0x7f0a1022;
      transition_switch_action = 0x7f0a1024;
      transition_text = 0x7f0a1025;
      transition_top_frame = 0x7f0a1026;
      ui_alignment_marker = 0x7f0a1057;
      ui_back_button = 0x7f0a1058;
    }

    private id() {
    }
  }

  public static final class string {
    public static final int back_button_content_description = 0x7f1302bf;
    public static final int cancel_button = 0x7f1302f6;
    public static final int dialog_button_got_it = 0x7f1303be;
    public static final int dialog_button_open_help_center = 0x7f1303bf;
    public static final int dialog_message_incompatible_phone = 0x7f1303c3;
    public static final int dialog_message_no_cardboard = 0x7f1303c4;
    public static final int dialog_title = 0x7f1303c5;
    public static final int dialog_title_incompatible_phone = 0x7f1303c6;
    public static final int dialog_title_vr_core_not_enabled = 0x7f1303c7;
    public static final int dialog_title_vr_core_not_installed = 0x7f1303c8;
    public static final int dialog_title_warning = 0x7f1303c9;
    public static final int dialog_vr_core_not_enabled = 0x7f1303ca;
    public static final int dialog_vr_core_not_installed = 0x7f1303cb;
    public static final int go_to_playstore_button = 0x7f13047f;
    public static final int go_to_vr_listeners_settings_button = 0x7f130480;
    public static final int gvr_vr_mode_component = 0x7f130487;
    public static final int no_browser_text = 0x7f13058f;
    public static final int place_your_phone_into_cardboard = 0x7f1305ef;
    public static final int place_your_viewer_into_viewer_format = 0x7f1305f0;
    public static final int settings_button_content_description = 0x7f130660;
    public static final int setup_button = 0x7f130663;
    public static final int switch_viewer_action = 0x7f130692;
    public static final int switch_viewer_prompt = 0x7f130693;

    private string() {
    }
  }

  public static final class color {
    public static final int alignment_marker_color = 0x7f060021;
    public static final int white_transparent = 0x7f0603b8;

    private color() {
    }
  }

  public static final class drawable {
    public static final int quantum_ic_cardboard_white_24 = 0x7f080619;
    public static final int quantum_ic_close_white_24 = 0x7f08061d;
    public static final int quantum_ic_fullscreen_white_24 = 0x7f080624;
    public static final int quantum_ic_info_white_24 = 0x7f080625;
    public static final int quantum_ic_settings_white_24 = 0x7f080637;

    public static final int rippleable = 0x7f08065a;

    public static final int transition = 0x7f08159a;

    private drawable() {
    }
  }

  public static final class style {

    public static final int ControlButton = 0x7f140132;

    public static final int GvrDialogTheme = 0x7f14016a;

    public static final int NoSystemUI = 0x7f140194;

    public static final int UiButton = 0x7f140377;

    public static final int VrActivityTheme = 0x7f14037f;

    private style() {
    }
  }

  public static final class layout {
    public static final int back_button = 0x7f0d006d;
    public static final int settings_button = 0x7f0d03f6;

    public static final int transition_view = 0x7f0d0460;

    public static final int ui_layer = 0x7f0d0471;

    public static final int ui_layer_with_portrait_support = 0x7f0d0472;

    public static final int ui_view_embed = 0x7f0d0473;

    private layout() {
    }
  }

  public static final class dimen {
    public static final int alignment_marker_height = 0x7f070055;
    public static final int alignment_marker_thickness = 0x7f070056;
    public static final int button_padding = 0x7f070068;

    public static final int transition_bottom_bar_height = 0x7f070361;

    private dimen() {
    }
  }

  private R() {
  }
}
