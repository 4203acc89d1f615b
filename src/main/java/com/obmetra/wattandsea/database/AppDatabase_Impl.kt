/*
 * Builds and checks the version-1 schema. createAllTables makes the converters table, its address
 * index and Room's master row; onOpen starts invalidation tracking; onValidateSchema compares the
 * live table with the expected TableInfo. The DAO is created lazily from this database, and the
 * tracker, clear and type-converter hooks all name the one converters table.
 */
package com.obmetra.wattandsea.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.obmetra.wattandsea.database.dao.ConverterDao
import com.obmetra.wattandsea.database.dao.ConverterDao_Impl
import kotlin.reflect.KClass

/**
 * Room's generated form of AppDatabase: Room.databaseBuilder instantiates it by name. It creates
 * the `converters` table and its unique address index, as ConverterEntity describes them.
 */
@Suppress("UNCHECKED_CAST")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first converterDao() call and reused afterwards; Kotlin's default lazy is
   * synchronized, so concurrent first calls still share one instance.
   */
  private val _converterDao: Lazy<ConverterDao> = lazy {
    ConverterDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The same string is passed as both hash arguments and written into room_master_table below,
    // so a schema change has to change all three together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "4f2732a14e070be747599d00dffcd3ba", "4f2732a14e070be747599d00dffcd3ba") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The id column has no NOT NULL, which is why validation expects it to be nullable with
        // primary-key position 1; saved_name is the only other nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `converters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `saved_name` TEXT, `address` TEXT NOT NULL)")
        // At most one converter row can exist per address.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_converters_address` ON `converters` (`address`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at id 42 however often the tables are created.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f2732a14e070be747599d00dffcd3ba')")
      }

      // Only converters is dropped; room_master_table stays.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `converters`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Needed on every open so that observers of the converters table are told about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsConverters: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, affinity, not-null, primary-key position (0 when the column is not
        // part of the key), default value and origin.
        _columnsConverters.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverters.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverters.put("saved_name", TableInfo.Column("saved_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConverters.put("address", TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConverters: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConverters: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the index statement in createAllTables: unique, on address, ascending.
        _indicesConverters.add(TableInfo.Index("index_converters_address", true, listOf("address"), listOf("ASC")))
        val _infoConverters: TableInfo = TableInfo("converters", _columnsConverters, _foreignKeysConverters, _indicesConverters)
        val _existingConverters: TableInfo = read(connection, "converters")
        // TableInfo equality covers columns, foreign keys and indices, so a missing index or a
        // changed nullability alone fails validation, and the message shows the expected table and
        // then the one found.
        if (!_infoConverters.equals(_existingConverters)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |converters(com.obmetra.wattandsea.database.entities.ConverterEntity).
              | Expected:
              |""".trimMargin() + _infoConverters + """
              |
              | Found:
              |""".trimMargin() + _existingConverters)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "converters")
  }

  public override fun clearAllTables() {
    // false tells Room the tables declare no foreign keys, which matches the empty foreign-key set
    // in onValidateSchema.
    super.performClear(false, "converters")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Room reads this map to find the type converters that ConverterDao_Impl needs.
    _typeConvertersMap.put(ConverterDao::class, ConverterDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // No auto-migration specs, and createAutoMigrations below likewise returns an empty list.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun converterDao(): ConverterDao = _converterDao.value
}
