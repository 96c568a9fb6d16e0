package org.jetbrains.plugins.ruby.rails.database.impl

import com.intellij.database.psi.DbDataSource
import com.intellij.database.psi.DbPsiFacade
import com.intellij.database.view.SelectInDatabaseView
import com.intellij.ide.FileEditorSelectInContext
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.sql.psi.SqlCreateTableStatement
import com.intellij.sql.psi.SqlFile
import com.intellij.util.indexing.FileBasedIndex
import org.jetbrains.plugins.ruby.RubyPsi.Companion.named
import org.jetbrains.plugins.ruby.RubyPsi.Companion.psi
import org.jetbrains.plugins.ruby.RubyPsi.Companion.rubyFile
import org.jetbrains.plugins.ruby.rails.codeInsight.callTypes.RailsActiveRecordAttributeCallType
import org.jetbrains.plugins.ruby.rails.database.RailsSchemaParser
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class RailsDatabaseTest {
  @TempDir
  lateinit var dir: Path
  private lateinit var project: Project

  @BeforeEach
  fun start() {
    ApplicationManager.setApplication(Application(javaClass.classLoader))
    project = ProjectImpl(dir)
  }

  private fun write(path: String, text: String = ""): VirtualFile {
    val file = dir.resolve(path)
    Files.createDirectories(file.parent)
    return LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(file, text))!!
  }

  private fun sql(path: String, text: String) = SqlFile(project, write(path, text), text)

  @Test
  fun `SQL schema is read into table definitions by name and schema name, with Rails column types`() {
    val schema = sql("db/structure.sql", """
      SET statement_timeout = 0;
      CREATE TABLE public.users (id bigint NOT NULL, email character varying, admin boolean, score real, born_on date,
        wakes_at time without time zone, created_at timestamp(6) without time zone, seen datetime, avatar bytea);
      CREATE TABLE "archive"."users" (id integer);
      CREATE TABLE posts (id integer, body text);
      CREATE INDEX index_users_on_email ON public.users USING btree (email);
      INSERT INTO "schema_migrations" (version) VALUES ('20240101000000'), ('20240301000000'), ('20231201000000');
    """.trimIndent())
    val parser = ExtensionPointName.create<RailsSchemaParser>("org.jetbrains.plugins.ruby.rails.schemaParser").extensionList.single()

    val tables = parser.parseSchema(schema)
    assertEquals(listOf("users", "public.users", "archive.users", "posts"), tables.keys.toList())
    assertSame(tables["public.users"], tables["users"])
    assertEquals(listOf("id" to "integer", "email" to "string", "admin" to "boolean", "score" to "float", "born_on" to "date",
                        "wakes_at" to "time", "created_at" to "timestamp", "seen" to "datetime", "avatar" to null),
                 tables.getValue("users").fields.map { it.name to it.type })
    assertSame(tables, parser.parseSchema(schema))
    assertTrue(parser.parseSchema(rubyFile(project, write("db/schema.rb"))).isEmpty())

    assertNull(parser.parseSchemaVersion(schema))
    FileBasedIndex.getInstance().indexFile(schema)
    assertEquals("20240301000000", parser.parseSchemaVersion(schema))
  }

  @Test
  fun `select in database view finds a model's table and the column or table at the caret in db schema rb`() {
    write("config/application.rb")
    val tables = sql("db/structure.sql", "CREATE TABLE admin_users (id integer, email varchar(255)); CREATE TABLE api_keys (id integer)")
      .ddl.filterIsInstance<SqlCreateTableStatement>()
    val facade = DbPsiFacade.getInstance(project)
    facade.addDataSource(DbDataSource(project, "empty", listOf()))
    facade.addDataSource(DbDataSource(project, "development", tables))
    val provider = SelectInDatabaseView.EP_NAME.extensionList.single()
    fun target(file: org.jetbrains.plugins.ruby.ruby.lang.psi.RFile, caret: PsiElement?, limited: Boolean = false): PsiElement? {
      PsiManager.getInstance(project).addFile(file)
      return provider.findTarget(FileEditorSelectInContext(file, caret), false, limited)
    }

    val model = rubyFile(project, write("app/models/admin_user.rb"), psi(RCompoundStatement::class, named(RClass::class, "AdminUser")))
    assertSame(tables[0], target(model, null))
    assertSame(tables[1], target(rubyFile(project, write("app/models/api_key.rb"), named(RClass::class, "APIKey")), null))
    assertNull(target(model, null, limited = true))

    // create_table "admin_users" do |t| t.string :email end
    val columnName = psi(RPsiElement::class, answers = mapOf("getText" to ":email"))
    val column = psi(RPossibleCall::class, columnName, answers = mapOf("getCommand" to "string", "getArguments" to listOf(columnName),
                                                                       "getCallType" to RailsActiveRecordAttributeCallType()))
    val tableName = psi(RPsiElement::class, answers = mapOf("getText" to "\"admin_users\""))
    val createTable = psi(RPossibleCall::class, tableName, column,
                          answers = mapOf("getCommand" to "create_table", "getArguments" to listOf(tableName), "getCallType" to null))
    val schema = rubyFile(project, write("db/schema.rb"), createTable)
    assertSame(tables[0].declaredColumns[1], target(schema, columnName))
    assertSame(tables[0], target(schema, tableName))
    assertEquals("empty", (target(schema, null) as DbDataSource).name)
    assertNull(target(rubyFile(project, write("lib/tasks.rb"), named(RClass::class, "Tasks")), null))
  }
}
