/*
 * Loads vvvoice.json from the given directory into a Data holder. A missing or empty skin URL
 * template, or one containing LEGACY_MOJANG_SKIN_HOST, is replaced with DEFAULT_SKIN_URL_TEMPLATE.
 * The result is then written back at once, and callers read it through getData.
 */
package com.github.norlarel.vvvoice.common.config;

import com.github.norlarel.vvvoice.common.config.base.FileConfig;

import java.nio.file.Path;

public final class VvvoiceConfig extends FileConfig {
   public static final String DEFAULT_SKIN_URL_TEMPLATE = "https://skin-host.example/skins/%s.png";

   private static final String LEGACY_MOJANG_SKIN_HOST = "skins.minecraft.net";

   /**
    * This initializer runs after the FileConfig constructor has built the file wrapper, so
    * readData works here and data is set before the constructor body inspects it.
    */
   private final Data data = this.readData(new Data(DEFAULT_SKIN_URL_TEMPLATE));

   public VvvoiceConfig(Path directory) {
      super(directory.resolve("vvvoice.json").toFile());

      String template = this.data.skinUrlTemplate;
      if (template == null || template.isEmpty() || template.contains(LEGACY_MOJANG_SKIN_HOST)) {
         this.data.skinUrlTemplate = DEFAULT_SKIN_URL_TEMPLATE;
      }

      // Saving every time writes the normalized template back, so a rejected value does not
      // survive to the next load.
      this.save();
   }

   public void save() {
      this.save(this.data);
   }

   public Data getData() {
      return this.data;
   }

   public static final class Data {
      private String skinUrlTemplate;

      public Data(String skinUrlTemplate) {
         this.skinUrlTemplate = skinUrlTemplate;
      }

      public String getSkinUrlTemplate() {
         return this.skinUrlTemplate;
      }
   }
}
