package com.zennevia;

public final class R {
  public static final class styleable {
    public static final int AdView_background_color = 2;
    public static final int AdView_refresh_interval = 3;
    public static final int AdView_text_color = 1;
    public static final int AdView_zoneid = 0;
    public static final int[] AdView = {
      0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
    };
  }
  public static final class string {
    public static final int app_name = 0x7f030000;
  }
  public static final class layout {
    public static final int main_hidden = 0x7f020000;
  }
  public static final class id {
    public static final int admodaad = 0x7f040000;
    public static final int go_button = 0x7f040001;
    public static final int response = 0x7f040002;
  }
  public static final class attr {
    public static final int background_color = 0x7f010002;
    public static final int refresh_interval = 0x7f010003;
    public static final int text_color = 0x7f010001;
    public static final int zoneid = 0x7f010000;
  }
}
