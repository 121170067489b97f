package com.weltafen.evrobex.sdk.ads;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int btn_end_gradient_color = 2131034249;
    public static final int btn_start_gradient_color = 2131034250;
    public static final int dialog_wallet_install_download_button_text_color = 2131034251;
    public static final int transparent = 2131034252;
    public static final int white = 2131034253;
  }

  public static final class drawable {
    private drawable() {}

    public static final int background_card = 2131165334;
    public static final int dialog_wallet_install_download_button_background = 2131165335;
    public static final int dialog_wallet_install_empty_image = 2131165336;
    public static final int dialog_wallet_install_graphic = 2131165337;
    public static final int dialog_wallet_install_icon = 2131165338;
    public static final int dialog_wallet_install_parent_background = 2131165339;
    public static final int dialog_wallet_install_shape_color_normal = 2131165340;
    public static final int dialog_wallet_install_shape_color_pressed = 2131165341;
    public static final int gradient_progress = 2131165342;
  }

  public static final class layout {
    private layout() {}

    public static final int install_dialog_activity = 2131361857;
    public static final int loading_dialog_install = 2131361858;
    public static final int wallet_install_dialog = 2131361859;
  }

  public static final class bool {
    private bool() {}

    public static final int dialog_wallet_install_has_image = 2130968581;
  }

  public static final class string {
    private string() {}

    public static final int app_wallet_install = 2131492985;
    public static final int app_wallet_install_wallet_from_ads = 2131492986;
    public static final int app_wallet_install_wallet_from_iab = 2131492987;
    public static final int app_wallet_skip = 2131492988;
    public static final int app_wallet_wallet_missing = 2131492989;
    public static final int poa_wallet_not_installed_notification_body = 2131492990;
    public static final int poa_wallet_not_installed_notification_title = 2131492991;
  }

  public static final class id {
    private id() {}

    public static final int dialog_wallet_install_button_cancel = 2131230991;
    public static final int dialog_wallet_install_button_download = 2131230992;
    public static final int dialog_wallet_install_image_graphic = 2131230993;
    public static final int dialog_wallet_install_image_icon = 2131230994;
    public static final int dialog_wallet_install_text_message = 2131230995;
    public static final int progressBar = 2131230997;
    public static final int loading_dialog_install = 2131361858;
  }
}
