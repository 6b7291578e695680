package androidx.cardview;

public final class R {

   private R() {
   }

   public final static class attr {

      public final static int cardBackgroundColor = 0x7f03007a;
      public final static int cardCornerRadius = 0x7f03007b;
      public final static int cardElevation = 0x7f03007c;
      public final static int cardMaxElevation = 0x7f03007e;
      public final static int cardPreventCornerOverlap = 0x7f03007f;
      public final static int cardUseCompatPadding = 0x7f030080;
      public final static int cardViewStyle = 0x7f030081;
      public final static int contentPadding = 0x7f0300e0;
      public final static int contentPaddingBottom = 0x7f0300e1;
      public final static int contentPaddingLeft = 0x7f0300e3;
      public final static int contentPaddingRight = 0x7f0300e4;
      public final static int contentPaddingTop = 0x7f0300e6;

      private attr() {
      }
   }

   public final static class color {

      public final static int cardview_dark_background = 0x7f050051;
      public final static int cardview_light_background = 0x7f050052;
      public final static int cardview_shadow_end_color = 0x7f050053;
      public final static int cardview_shadow_start_color = 0x7f050054;

      private color() {
      }
   }

   public final static class dimen {

      public final static int cardview_compat_inset_shadow = 0x7f06006f;
      public final static int cardview_default_elevation = 0x7f060070;
      public final static int cardview_default_radius = 0x7f060071;

      private dimen() {
      }
   }

   public final static class style {

      public final static int Base_CardView = 0x7f12000f;
      public final static int CardView = 0x7f1200e7;
      public final static int CardView_Dark = 0x7f1200e8;
      public final static int CardView_Light = 0x7f1200e9;

      private style() {
      }
   }

   public final static class styleable {

      public final static int CardView[] = {0x101013f, 0x1010140, 0x7f03007a, 0x7f03007b, 0x7f03007c, 0x7f03007e, 0x7f03007f, 0x7f030080, 0x7f0300e0, 0x7f0300e1, 0x7f0300e3, 0x7f0300e4, 0x7f0300e6};
      public final static int CardView_android_minHeight = 0x00000001;
      public final static int CardView_android_minWidth = 0x00000000;
      public final static int CardView_cardBackgroundColor = 0x00000002;
      public final static int CardView_cardCornerRadius = 0x00000003;
      public final static int CardView_cardElevation = 0x00000004;
      public final static int CardView_cardMaxElevation = 0x00000005;
      public final static int CardView_cardPreventCornerOverlap = 0x00000006;
      public final static int CardView_cardUseCompatPadding = 0x00000007;
      public final static int CardView_contentPadding = 0x00000008;
      public final static int CardView_contentPaddingBottom = 0x00000009;
      public final static int CardView_contentPaddingLeft = 0x0000000a;
      public final static int CardView_contentPaddingRight = 0x0000000b;
      public final static int CardView_contentPaddingTop = 0x0000000c;

      private styleable() {
      }
   }
}
