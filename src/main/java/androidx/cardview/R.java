package androidx.cardview;

public final class R {

  private R() {
  }

  public static final class attr {
    public static final int cardBackgroundColor = 0x7f0400b2;
    public static final int cardCornerRadius = 0x7f0400b3;
    public static final int cardElevation = 0x7f0400b4;
    public static final int cardMaxElevation = 0x7f0400b6;
    public static final int cardPreventCornerOverlap = 0x7f0400b7;
    public static final int cardUseCompatPadding = 0x7f0400b8;
    public static final int cardViewStyle = 0x7f0400b9;
    public static final int contentPadding = 0x7f04015c;
    public static final int contentPaddingBottom = 0x7f04015d;
    public static final int contentPaddingLeft = 0x7f04015f;
    public static final int contentPaddingRight = 0x7f040160;
    public static final int contentPaddingTop = 0x7f040162;

    private attr() {
    }
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f0600ba;
    public static final int cardview_light_background = 0x7f0600bb;
    public static final int cardview_shadow_end_color = 0x7f0600bc;
    public static final int cardview_shadow_start_color = 0x7f0600bd;

    private color() {
    }
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f0700a0;
    public static final int cardview_default_elevation = 0x7f0700a1;
    public static final int cardview_default_radius = 0x7f0700a2;

    private dimen() {
    }
  }

  public static final class style {
    public static final int Base_CardView = 0x7f150017;
    public static final int CardView = 0x7f15012b;
    public static final int CardView_Dark = 0x7f15012c;
    public static final int CardView_Light = 0x7f15012d;

    private style() {
    }
  }

  public static final class styleable {
    public static final int CardView_android_minHeight = 0x00000001;
    public static final int CardView_android_minWidth = 0x00000000;
    public static final int CardView_cardBackgroundColor = 0x00000002;
    public static final int CardView_cardCornerRadius = 0x00000003;
    public static final int CardView_cardElevation = 0x00000004;
    public static final int CardView_cardMaxElevation = 0x00000005;
    public static final int CardView_cardPreventCornerOverlap = 0x00000006;
    public static final int CardView_cardUseCompatPadding = 0x00000007;
    public static final int CardView_contentPadding = 0x00000008;
    public static final int CardView_contentPaddingBottom = 0x00000009;
    public static final int CardView_contentPaddingLeft = 0x0000000a;
    public static final int CardView_contentPaddingRight = 0x0000000b;
    public static final int CardView_contentPaddingTop = 0x0000000c;
    public static final int[] CardView = new int[] {
      0x0101013f,
      0x01010140,
      0x7f0400b2,
      0x7f0400b3,
      0x7f0400b4,
      0x7f0400b6,
      0x7f0400b7,
      0x7f0400b8,
      0x7f04015c,
      0x7f04015d,
      0x7f04015f,
      0x7f040160,
      0x7f040162
    };

    private styleable() {
    }
  }
}
