/*
 * Implements ConverterDao on a RoomDatabase by binding ConverterEntity fields into SQL statements
 * and reading rows back into entities. The three write adapters are built once in init and reused
 * by insertAll, delete and update, which run them through performBlocking as writable
 * transactions. findAll and findByAddress prepare their own statements in read-only,
 * non-transactional blocks and close them in finally.
 */
package com.obmetra.wattandsea.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.obmetra.wattandsea.database.entities.ConverterEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class ConverterDao_Impl(
  __db: RoomDatabase,
) : ConverterDao {
  /**
   * Kept so each method can get a connection through performBlocking.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfConverterEntity: EntityInsertAdapter<ConverterEntity>

  private val __deleteAdapterOfConverterEntity: EntityDeleteOrUpdateAdapter<ConverterEntity>

  private val __updateAdapterOfConverterEntity: EntityDeleteOrUpdateAdapter<ConverterEntity>
  init {
    this.__db = __db
    // Bind indices are 1-based and follow the column list in the query: id is 1, name is 2,
    // saved_name is 3 and address is 4.
    this.__insertAdapterOfConverterEntity = object : EntityInsertAdapter<ConverterEntity>() {
      // With OR ABORT, a constraint violation fails the statement, undoes its changes and raises
      // an exception.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `converters` (`id`,`name`,`saved_name`,`address`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConverterEntity) {
        // A nullable id or savedName is bound as SQL NULL rather than skipped, so every
        // placeholder gets a value.
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindText(2, entity.name)
        val _tmpSavedName: String? = entity.savedName
        if (_tmpSavedName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSavedName)
        }
        statement.bindText(4, entity.address)
      }
    }
    // Rows are matched only by id; name and address play no part in a delete.
    this.__deleteAdapterOfConverterEntity = object : EntityDeleteOrUpdateAdapter<ConverterEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `converters` WHERE `id` = ?"

      // An entity whose id is null binds NULL, and id = NULL is never true in SQL, so such a
      // delete removes nothing.
      protected override fun bind(statement: SQLiteStatement, entity: ConverterEntity) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
      }
    }
    // Every column is rewritten from the entity, so fields meant to stay the same must still hold
    // their stored values.
    this.__updateAdapterOfConverterEntity = object : EntityDeleteOrUpdateAdapter<ConverterEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `converters` SET `id` = ?,`name` = ?,`saved_name` = ?,`address` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConverterEntity) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindText(2, entity.name)
        val _tmpSavedName: String? = entity.savedName
        if (_tmpSavedName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSavedName)
        }
        statement.bindText(4, entity.address)
        // The id is bound twice, once as the new value and once in WHERE, so the matched row keeps
        // its id.
        val _tmpId_1: Int? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpId_1.toLong())
        }
      }
    }
  }

  /**
   * The arguments false, true ask for a writable connection inside a transaction, so an exception
   * on any row of the vararg batch rolls back the whole batch.
   */
  public override fun insertAll(vararg converters: ConverterEntity) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfConverterEntity.insert(_connection, converters)
    }
  }

  public override fun delete(converter: ConverterEntity) {
    performBlocking<Unit>(__db, false, true) { _connection ->
      __deleteAdapterOfConverterEntity.handle(_connection, converter)
    }
  }

  /**
   * handleMultiple runs the update once per entity, all inside the same transaction.
   */
  public override fun update(vararg converters: ConverterEntity) {
    performBlocking<Unit>(__db, false, true) { _connection ->
      __updateAdapterOfConverterEntity.handleMultiple(_connection, converters)
    }
  }

  public override fun findAll(): List<ConverterEntity> {
    val _sql: String = "SELECT * FROM converters"
    // The arguments true, false ask for a read-only connection with no transaction, since this
    // method only reads.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name once before the loop, so the column order of SELECT *
        // doesn't matter; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSavedName: Int = getColumnIndexOrThrow(_stmt, "saved_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _result: MutableList<ConverterEntity> = mutableListOf()
        // Each step advances one row, and the loop ends when step returns false, so an empty table
        // yields an empty list.
        while (_stmt.step()) {
          val _item: ConverterEntity
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            // SQLite integers come back as Long and are narrowed to Int to fit the entity's id
            // type.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSavedName: String?
          if (_stmt.isNull(_columnIndexOfSavedName)) {
            _tmpSavedName = null
          } else {
            _tmpSavedName = _stmt.getText(_columnIndexOfSavedName)
          }
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          _item = ConverterEntity(_tmpId,_tmpName,_tmpSavedName,_tmpAddress)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override fun findByAddress(address: String): ConverterEntity? {
    val _sql: String = "SELECT * FROM converters WHERE address = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, address)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSavedName: Int = getColumnIndexOrThrow(_stmt, "saved_name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _result: ConverterEntity?
        if (_stmt.step()) {
          _result = run {
            val _tmpId: Int?
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            }
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpSavedName: String?
            if (_stmt.isNull(_columnIndexOfSavedName)) {
              _tmpSavedName = null
            } else {
              _tmpSavedName = _stmt.getText(_columnIndexOfSavedName)
            }
            val _tmpAddress: String
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
            ConverterEntity(_tmpId,_tmpName,_tmpSavedName,_tmpAddress)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Room uses this list for type converter classes, and this DAO needs none.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
