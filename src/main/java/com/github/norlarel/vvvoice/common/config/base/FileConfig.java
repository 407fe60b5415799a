/*
 * Base for JSON-backed settings: the SGsonFile created in the constructor serves both readData,
 * which hands a defaults object to the file reader, and save, which writes an object to the file.
 */
package com.github.norlarel.vvvoice.common.config.base;

import com.github.norlarel.vvvoice.common.sgson.SGsonFile;

import java.io.File;

public abstract class FileConfig {
   private final SGsonFile gsonFile;

   public FileConfig(File file) {
      this.gsonFile = new SGsonFile(file);
   }

   public <O> void save(O object) {
      this.gsonFile.writeJsonFile(object);
   }

   public <O> O readData(O defaults) {
      return this.gsonFile.fromJsonToObject(defaults);
   }
}
