/*
 * Resolves the database-view element to select for a Ruby file in the editor. An ActiveRecord
 * model file is matched to a table by the model's table name. The Rails app's db/schema.rb is
 * matched by the table and column calls around the caret. Each lookup walks the project's Rails
 * data sources in order and returns the first element one of them yields.
 */
package org.jetbrains.plugins.ruby.rails.database.impl;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTable;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.util.DasUtil;
import com.intellij.database.view.SelectInDatabaseView;
import com.intellij.ide.FileEditorSelectInContext;
import com.intellij.ide.SelectInContext;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.Optional;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.rails.codeInsight.callTypes.RailsActiveRecordAttributeCallType;
import org.jetbrains.plugins.ruby.rails.model.ActiveRecordModel;
import org.jetbrains.plugins.ruby.rails.model.RailsApp;
import org.jetbrains.plugins.ruby.ruby.interpret.RubyInterpretUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;

@SuppressWarnings("UnstableApiUsage")
public final class RailsSelectInDatabaseViewProvider implements SelectInDatabaseView.Extension {
    @Override
    public @Nullable PsiElement findTarget(@NotNull SelectInContext context, boolean allowSiblings, boolean searchLimitedCapabilitySources) {
        // Sources with limited capabilities are never searched by this provider.
        if (searchLimitedCapabilitySources) return null;

        final Project project = context.getProject();
        final VirtualFile file = context.getVirtualFile();

        // In dumb mode indexes are unavailable, so model and app lookups cannot run; a directory
        // has no PSI file to inspect.
        if (DumbService.isDumb(project) || file.isDirectory()) {
            return null;
        }

        final PsiFile psiFile = PsiManager.getInstance(project).findFile(file);

        // The model check comes first, so a file that is both a model and schema.rb is treated as
        // a model.
        final ActiveRecordModel model = ActiveRecordModel.fromFile(psiFile);
        if (model != null) {
            return findTargetFromModel(project, model);
        }

        final RailsApp app = ObjectUtils.doIfNotNull(psiFile, RailsApp::fromPsiElement);
        // Only the app's own db/schema.rb qualifies; other Ruby files in the app give no target.
        if (app == null || !app.getPaths().findFiles("db", "schema.rb").contains(file)) {
            return null;
        }

        // Only a file-editor context carries a caret, so any other context passes null and gets
        // the default data source.
        return findTargetFromSchemaElement(project, ObjectUtils.doIfCast(context, FileEditorSelectInContext.class,
                ctx -> ctx.getElementAtCaret(false)));
    }

    private static @Nullable PsiElement findTargetFromModel(@NotNull Project project, @NotNull final ActiveRecordModel model) {
        final String tableName = model.getTableName();
        if (tableName == null) {
            return null;
        }

        // Data sources are tried in order, and each table of a source is compared by exact name;
        // the first table the source can turn into a PSI element wins.
        for (DbDataSource ds : RailsDatabaseUtil.getDataSources(project)) {
            ProgressManager.checkCanceled();

            final PsiElement result = DasUtil.getTables(ds).toStream().filter(table -> tableName.equals(table.getName()))
                    .flatMap(table -> Stream.ofNullable(ds.findElement(table)))
                    .findFirst().orElse(null);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Maps the caret to the closest database object: the column if the caret is inside a column
     * definition of a matching table, else that table, else the first data source. Example: caret
     * on t.string "email" inside create_table "users" gives tableName "users" and columnName
     * "email"; if users has an email column, that column is returned, otherwise the users table.
     */
    private static @Nullable PsiElement findTargetFromSchemaElement(@NotNull Project project, @Nullable PsiElement element) {
        if (element != null) {
            final RPossibleCall createTableCall = (RPossibleCall) PsiTreeUtil.findFirstParent(element,
                    p -> RubyPsiUtil.isCallWithCommand(p, "create_table"));

            final RPossibleCall addColumnCall = (RPossibleCall) PsiTreeUtil.findFirstParent(element,
                    p -> RubyPsiUtil.isCallOfType(p, callType -> callType instanceof RailsActiveRecordAttributeCallType));

            // The first argument of create_table is evaluated as a string or symbol; if any step
            // yields nothing the name becomes an empty string, which is then compared with table
            // names.
            final String tableName = Optional.ofNullable(createTableCall)
                    .map(RPossibleCall::getArguments)
                    .map(ContainerUtil::getFirstItem)
                    .map(RubyInterpretUtil::evaluateStringOrSymbolElement)
                    .orElse("");

            final String columnName = Optional.ofNullable(addColumnCall)
                    .map(RPossibleCall::getArguments)
                    .map(ContainerUtil::getFirstItem)
                    .map(RubyInterpretUtil::evaluateStringOrSymbolElement)
                    .orElse("");

            for (DbDataSource ds : RailsDatabaseUtil.getDataSources(project)) {
                ProgressManager.checkCanceled();

                final DasTable dasTable = DasUtil.getTables(ds).find(t -> tableName.equals(t.getName()));
                final DasColumn column = DasUtil.getColumns(dasTable).find(col -> columnName.equals(col.getName()));

                // A matched column is preferred over its table, so the more specific object is
                // selected.
                final PsiElement target = ds.findElement((DasObject) ObjectUtils.coalesce(column, dasTable));
                if (target != null) {
                    return target;
                }
            }
        }

        // Just select the default data source with the root element
        return ContainerUtil.getFirstItem(RailsDatabaseUtil.getDataSources(project));
    }
}
