/*
 * Room schema migrations, each a Migration object that moves the database from one version to the
 * next by running raw SQL. Room can chain consecutive steps to cover a version range, so each step
 * assumes the schema left by the one before it. Several steps drop and recreate tables, which
 * discards their rows. Most steps wrap their SQL in try/catch, so an SQLiteException is logged and
 * the upgrade continues.
 */
package com.dradavia.wallet.model.db.local.migrations

import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

private const val TRANSACTION_TABLE_NAME = "TransactionDtoEntity"
private const val AMOUNTS_LIST_TABLE_NAME = "AnalyticsBalanceDto"
private const val CURRENCY_TABLE_NAME = "Currency"
private const val ATTEMPT_REGISTRATION_NAME = "AttemptRegistrationDto"

val MIGRATION_24_25 = object : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Removes every row but keeps the table and its schema.
        database.execSQL("DELETE FROM TransactionDtoEntity")
    }
}

val MIGRATION_25_26 = object : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Inserts one fixed Currency row. The column list must match the Currency table at version
        // 25, and `order` is backticked because it is an SQL keyword.
        database.execSQL(
            "INSERT INTO Currency (title, fullName, isSelect, numWallet, `order`) \n                VALUES ('DOGE', 'dogecoin', 0, 0, 7)"
        )
    }
}

val MIGRATION_37_38 = object : Migration(37, 38) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // IF EXISTS already makes a missing table a no-op, so the catch only logs other SQLite
            // errors.
            database.execSQL("DROP TABLE IF EXISTS $TRANSACTION_TABLE_NAME")
        } catch (e: SQLiteException) {
            Log.d("LOG_TAG", "$TRANSACTION_TABLE_NAME table not found")
        }
    }
}

val MIGRATION_38_39 = object : Migration(38, 39) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("DROP TABLE IF EXISTS $ATTEMPT_REGISTRATION_NAME")
        } catch (e: SQLiteException) {
            Log.d("LOG_TAG", "$ATTEMPT_REGISTRATION_NAME table not found")
        }
    }
}
val MIGRATION_41_42 = object : Migration(41, 42) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Existing rows get the empty-string default; SQLite cannot add a NOT NULL column
            // unless a default is given.
            database.execSQL("ALTER TABLE $AMOUNTS_LIST_TABLE_NAME ADD COLUMN platform TEXT NOT NULL DEFAULT ''")
        } catch (e: SQLiteException) {
            Log.d("LOG_TAG", "$AMOUNTS_LIST_TABLE_NAME table not found")
        }
    }
}
val MIGRATION_42_43 = object : Migration(42, 43) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Recreates Currency without an isSelect column, so all currency rows are lost. The
            // CREATE text must match the schema Room expects at version 43.
            database.execSQL("DROP TABLE IF EXISTS $CURRENCY_TABLE_NAME")
            database.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`title` TEXT NOT NULL, `fullName` TEXT NOT NULL, `numWallet` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`title`))")
        } catch (e: SQLiteException) {
            Log.d("LOG_TAG", "$TRANSACTION_TABLE_NAME table not found")
        }
    }
}
val MIGRATION_43_44 = object : Migration(43, 44) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("DROP TABLE IF EXISTS $CURRENCY_TABLE_NAME")
            // Recreates Currency again, this time with isSelect, and once more discards the
            // existing rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`title` TEXT NOT NULL, `fullName` TEXT NOT NULL, `isSelect` INTEGER NOT NULL, `numWallet` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`title`))")
        } catch (e: SQLiteException) {
            Log.d("LOG_TAG", "$TRANSACTION_TABLE_NAME table not found")
        }
    }
}
