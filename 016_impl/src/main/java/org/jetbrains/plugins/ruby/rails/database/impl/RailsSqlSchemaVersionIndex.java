package org.jetbrains.plugins.ruby.rails.database.impl;

import com.intellij.util.indexing.DataIndexer;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.io.DataExternalizer;
import com.intellij.util.io.EnumeratorIntegerDescriptor;
import com.intellij.util.io.EnumeratorStringDescriptor;
import com.intellij.util.io.KeyDescriptor;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Single-entry index of SQL schema files: the schema's version, the latest one its INSERT INTO schema_migrations
 * statements record.
 */
public final class RailsSqlSchemaVersionIndex extends FileBasedIndexExtension<Integer, String> {
  public static final ID<Integer, String> KEY = ID.create("rails.sql.schema.version");

  private static final Pattern MIGRATIONS_INSERT =
    Pattern.compile("INSERT\\s+INTO\\s+(?:\\w+\\.)?\"?schema_migrations\"?\\s*\\(\\s*\"?version\"?\\s*\\)\\s*VALUES([^;]*)",
                    Pattern.CASE_INSENSITIVE);
  private static final Pattern VERSION = Pattern.compile("'(\\d+)'");

  @Override
  public @NotNull ID<Integer, String> getName() {
    return KEY;
  }

  @Override
  public @NotNull DataIndexer<Integer, String, FileContent> getIndexer() {
    return content -> {
      String latest = null;
      Matcher insert = MIGRATIONS_INSERT.matcher(content.getContentAsText());
      while (insert.find()) {
        Matcher version = VERSION.matcher(insert.group(1));
        while (version.find()) {
          String v = version.group(1);
          if (latest == null || v.length() > latest.length() || v.length() == latest.length() && v.compareTo(latest) > 0) latest = v;
        }
      }
      return latest == null ? Map.of() : Map.of(0, latest);
    };
  }

  @Override
  public @NotNull KeyDescriptor<Integer> getKeyDescriptor() {
    return EnumeratorIntegerDescriptor.INSTANCE;
  }

  @Override
  public @NotNull DataExternalizer<String> getValueExternalizer() {
    return EnumeratorStringDescriptor.INSTANCE;
  }

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public @NotNull FileBasedIndex.InputFilter getInputFilter() {
    return file -> file.getName().endsWith(".sql");
  }

  @Override
  public boolean dependsOnFileContent() {
    return true;
  }
}
