package com.MitaVan.MahjongSoul.resources;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}
    public static final int icon_notification = 0x7f0700df;
  }

  public static final class string {
    private string() {}
    public static final int app_id = 0x7f0e004e;
    public static final int default_web_client_id = 0x7f0e007d;
    public static final int fcm_fallback_notification_channel_label = 0x7f0e0083;
    public static final int firebase_database_url = 0x7f0e0084;
    public static final int game_services_project_id = 0x7f0e0085;
    public static final int gcm_defaultSenderId = 0x7f0e0087;
    public static final int google_api_key = 0x7f0e0088;
    public static final int google_app_id = 0x7f0e0089;
    public static final int google_crash_reporting_api_key = 0x7f0e008a;
    public static final int google_storage_bucket = 0x7f0e008b;
    public static final int project_id = 0x7f0e00a3;
    public static final int server_client_id = 0x7f0e00a5;
  }
}
