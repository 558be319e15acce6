package com.ixrelor.pangolin;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int app_name=0x7f090009;
  }

  public static final class id {
    private id() {}

    public static final int ll_update=0x7f06000b;

    public static final int tv_agree = 0x7f0600a2;

    public static final int tv_cancel = 0x7f0600a3;

    public static final int tv_confirm = 0x7f0600a4;

    public static final int tv_des = 0x7f0600a5;

    public static final int tv_no_agree = 0x7f0600a6;

    public static final int tv_title = 0x7f0600a7;

    public static final int wv = 0x7f0600a8;
  }

  public static final class style {
    private style() {}

    /**
     * 隐私显示dialog的主题
     */
    public static final int dialog_splash=0x7f0a000b;
  }

  public static final class layout {
    private layout() {}

    /**
     * 隐私的布局
     */
    public static final int privacy=0x7f080001;

    /**
     * 隐私政策的布局
     */
    public static final int splash_dialog=0x7f080002;
  }

  public static final class drawable {
    private drawable() {}

    /**
     * 默认的闪屏
     */
    public static final int default_slogan=0x7f050007;

    /**
     * 弹框的圆角背景
     */
    public static final int round_bg=0x7f050008;

    /**
     * 隐私弹窗按钮的背景
     */
    public static final int round_btn_bg=0x7f050009;

    /**
     * 隐私弹窗右按钮的背景
     */
    public static final int round_right_btn_bg=0x7f05000a;
  }

  public static final class color {
    private color() {}

    /**
     * 不同意按钮的文字颜色
     */
    public static final int disagree_grey=0x7f03000d;
  }
}
