/*
 * Reads Rails table definitions from a SQL schema file so they can be used like a Ruby schema.
 * parseSchema caches per file and rebuilds after the file changes, turning each CREATE TABLE into
 * a definition with one field per declared column. Column types are reduced to Rails type names.
 * parseSchemaVersion reads the version from a file index instead of parsing.
 */
package org.jetbrains.plugins.ruby.rails.database.impl;

import com.intellij.database.model.DasTypeAwareObject;
import com.intellij.database.types.DasTypeSystemBase;
import com.intellij.database.types.DasTypeUtilsKt;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.sql.psi.SqlColumnDefinition;
import com.intellij.sql.psi.SqlCreateTableStatement;
import com.intellij.sql.psi.SqlElement;
import com.intellij.sql.psi.SqlFile;
import com.intellij.util.ObjectUtils;
import com.intellij.util.indexing.FileBasedIndex;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.rails.database.MigrationField;
import org.jetbrains.plugins.ruby.rails.database.RailsSchemaParser;
import org.jetbrains.plugins.ruby.rails.database.RailsTableDefinition;

final class RailsSqlSchemaParser implements RailsSchemaParser {
    @Override
    public @NotNull Map<String, RailsTableDefinition> parseSchema(@NotNull PsiFile psiFile) {
        // The cached map depends only on psiFile, so any edit to the file recomputes it.
        return CachedValuesManager.getCachedValue(psiFile, () -> {
            if (!(psiFile instanceof SqlFile sqlFile)) {
                // A non-SQL file gives an empty map rather than null, so callers can iterate
                // without checks.
                return new CachedValueProvider.Result<>(Collections.emptyMap(), psiFile);
            }

            // LinkedHashMap keeps tables in the order their statements appear.
            final Map<String, RailsTableDefinition> tables = new LinkedHashMap<>();

            // Only CREATE TABLE statements contribute; other DDL is skipped.
            for (SqlElement column : sqlFile.getDdl()) {
                ProgressManager.checkCanceled();

                if (column instanceof SqlCreateTableStatement createTable) {
                    final RailsTableDefinition table = new RailsTableDefinition(createTable);

                    for (final SqlColumnDefinition columnDefinition : createTable.getDeclaredColumns()) {
                        table.addField(new MigrationField(columnDefinition.getName(), getFieldDataType(columnDefinition), columnDefinition));
                    }

                    final String tableName = createTable.getName();
                    if (tableName != null) {
                        // putIfAbsent means the first definition of a name wins when a table is
                        // declared twice.
                        tables.putIfAbsent(tableName, table);
                    }

                    final String tableNameWithSchema = getTableNameWithSchema(createTable);
                    if (tableNameWithSchema != null) {
                        // The same definition is also stored under its schema-qualified name, so
                        // it can be found by either key.
                        tables.putIfAbsent(tableNameWithSchema, table);
                    }
                }
            }

            return new CachedValueProvider.Result<>(tables, psiFile);
        });
    }

    @Override
    public @Nullable String parseSchemaVersion(@NotNull PsiFile psiFile) {
        final Project project = psiFile.getProject();
        final VirtualFile file = PsiUtilCore.getVirtualFile(psiFile);

        // PSI with no backing virtual file cannot be looked up in the index, so it has no version.
        if (file == null) {
            return null;
        }

        return FileBasedIndex.getInstance().getSingleEntryIndexData(RailsSqlSchemaVersionIndex.KEY, file, project);
    }

    /**
     * Reduces a SQL column type to a Rails type name by its category. A missing type element
     * counts as UNKNOWN, and categories with no case here, such as UNKNOWN, give null.
     */
    private static @Nullable String getFieldDataType(@NotNull SqlColumnDefinition columnDefinition) {
        return switch (DasTypeUtilsKt.getCategoryOrUnknown(DasTypeUtilsKt.unwrap(ObjectUtils.coalesce(ObjectUtils.doIfNotNull(columnDefinition.getTypeElement(), DasTypeAwareObject::getDasType),
                DasTypeSystemBase.UNKNOWN)))) {
            case INTEGER -> "integer";
            case REAL -> "float";
            case STRING -> "string";
            case TIME -> "time";
            case DATE -> "date";
            case BOOLEAN -> "boolean";
            case TIMESTAMP -> "timestamp";
            case DATE_TIME -> "datetime";
            default -> null;
        };
    }

    /**
     * Builds a "schema.table" key, for example "public" and "users" give "public.users". It
     * returns null when the statement has no parent or the parent's name is null or empty.
     */
    private static @Nullable String getTableNameWithSchema(@NotNull SqlCreateTableStatement statement) {
        final String schema = statement.getDasParent() != null ? statement.getDasParent().getName() : null;

        if (schema != null && !schema.isEmpty()) {
            return schema + "." + statement.getDasObject().getName();
        }

        return null;
    }
}
