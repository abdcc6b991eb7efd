/*
 * Keeps two empty marker files, saved.game and notification.game, inside the directory given as
 * prefix; whether a file exists is what signals a saved game or pending notifications.
 */
package com.garlenex.core.helper;

import java.io.File;
import java.io.IOException;

public final class SaveFileUtils {
   /**
    * I/O failures are printed to standard output and not rethrown, and an already existing file is
    * left as it is.
    */
   public static void createSavedFile(String prefix) {
      File saved = new File(prefix + "/saved.game");
      try {
         saved.createNewFile();
      } catch (IOException e) {
         System.out.println("error creating file" + e.getMessage());
      }
   }

   public static boolean hasSavedFile(String prefix) {
      File saved = new File(prefix + "/saved.game");
      return saved.exists();
   }

   public static void createNotificationFile(String prefix) {
      File saved = new File(prefix + "/notification.game");
      try {
         saved.createNewFile();
      } catch (IOException e) {
         System.out.println("error creating file" + e.getMessage());
      }
   }

   public static void deleteNotificationFile(String prefix) {
      File saved = new File(prefix + "/notification.game");
      // The boolean result of delete is ignored, so a missing file is not treated as an error.
      saved.delete();
   }

   public static boolean hasNotificationFile(String prefix) {
      File saved = new File(prefix + "/notification.game");
      return saved.exists();
   }
}
