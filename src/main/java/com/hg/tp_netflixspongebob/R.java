package com.hg.tp_netflixspongebob;

public final class R {

   private R() {
   }

   public final static class drawable {

      public final static int ic_stat_onesignal_default = 0x7f0703f2;
      public final static int icon_large = 0x7f0703fd;
      public final static int tp_notif_icon = 0x7f07043d;

      private drawable() {
      }
   }

   public final static class raw {

      public final static int tp_notif_sound = 0x7f100000;

      private raw() {
      }
   }

   public final static class string {

      public final static int default_web_client_id = 0x7f110098;
      public final static int gcm_defaultSenderId = 0x7f1100e9;
      public final static int google_app_id = 0x7f1100f8;

      private string() {
      }
   }

   public final static class xml {

      public final static int network_security_config = 0x7f140002;

      private xml() {
      }
   }
}
